/*
 * Sends a CameraShakePayload to the player at once, then queues three later calls of method_64397
 * on that player, at 600, 1200 and 1800 ms with amounts 1, 1 and 2. Each delayed task runs on
 * SCHEDULER only long enough to hand its work to the server through execute, so the hit itself is
 * applied on the server's thread.
 */
package com.ralratra.events;

import com.ralratra.network.CameraShakePayload;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * triggers a camera shake on the player, followed by a quick series of
 * generic damage hits.
 */
public class EnoughEvent {

    /**
     * One thread shared by every trigger; its tasks only wait out a delay, then queue work on the
     * server.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        ServerPlayNetworking.send(player, new CameraShakePayload());
        // Each delay is counted from this call, not from the previous hit, so the three hits land
        // 600 ms apart.
        SCHEDULER.schedule(() ->
                world.method_8503().execute(() -> {
                    class_1282 dmg = world.method_48963().method_48830();
                    player.method_64397(world, dmg, 1.0f);
                }), 600, TimeUnit.MILLISECONDS);
        SCHEDULER.schedule(() ->
                world.method_8503().execute(() -> {
                    class_1282 dmg = world.method_48963().method_48830();
                    player.method_64397(world, dmg, 1.0f);
                }), 1200, TimeUnit.MILLISECONDS);
        SCHEDULER.schedule(() ->
                world.method_8503().execute(() -> {
                    class_1282 dmg = world.method_48963().method_48830();
                    player.method_64397(world, dmg, 2.0f);
                }), 1800, TimeUnit.MILLISECONDS);
    }
}
