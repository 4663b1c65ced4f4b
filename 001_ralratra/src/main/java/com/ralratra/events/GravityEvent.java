package com.ralratra.events;

import com.ralratra.network.UpsideDownPayload;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Launches the player upward with levitation.
 * After 5 seconds slow falling is applied for the descent.
 */
public class GravityEvent {

    /**
     * This is a single daemon thread shared by all triggers. It only schedules tasks, and the
     * effect itself is applied on the server thread.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();

        // Send upside-down visual effect to the client
        ServerPlayNetworking.send(player, new UpsideDownPayload(10));

        // Launch upward with Levitation 10 for 4 seconds
        player.method_6092(new class_1293(class_1294.field_5902, 80, 9, false, false, true));

        // After 5 seconds apply slow falling on the server thread
        SCHED.schedule(() -> {
            // Status effects must be changed on the server thread, so the delayed task is handed
            // back to the server instead of running on the scheduler thread.
            world.method_8503().execute(() -> {
                // This skips players removed during the 5-second delay, for example after
                // disconnecting or changing dimension.
                if (!player.method_31481()) {
                    // The duration is 100 ticks, so slow falling lasts 5 seconds at amplifier 0.
                    player.method_6092(new class_1293(class_1294.field_5906, 100, 0, false, false, true));
                }
            });
        }, 5, TimeUnit.SECONDS);
    }
}
