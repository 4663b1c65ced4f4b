/*
 * Gives the player a status effect for 160 ticks and schedules eleven beats. Each beat is a camera
 * shake plus a sound at the player's position at that moment, run on the server thread through
 * execute.
 */
package com.ralratra.events;

import com.ralratra.network.CameraShakePayload;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class HeartbeatEvent {

    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();

        player.method_6092(new class_1293(class_1294.field_5916, 160, 0, false, false, true));

        // Offsets in ms come in pairs 150 to 450 ms apart, with pair starts spreading out (0, 750,
        // 1900, 3300, 5200). A single beat ends the run at 8000 ms, the effect's 160 ticks at 20
        // ticks per second.
        long[] beats = { 0, 150, 750, 950, 1900, 2100, 3300, 3600, 5200, 5650, 8000 };
        for (long delay : beats) {
            SCHED.schedule(() -> {
                world.method_8503().execute(() -> {
                    // A beat that finds method_31481 true sends no shake or sound; each later beat
                    // checks again.
                    if (player.method_31481()) return;
                    ServerPlayNetworking.send(player, new CameraShakePayload(5.0f, 100));
                    world.method_8396(null, player.method_24515(), class_3417.field_38068, class_3419.field_15250, 1.2f, 0.8f);
                });
            }, delay, TimeUnit.MILLISECONDS);
        }
    }
}
