/*
 * Sends the player a camera-shake payload at once, then queues three delayed calls to method_64397
 * on the player, each with a damage source taken from the world. They pass 1.0 at 600 ms, 1.0 at
 * 1200 ms and 2.0 at 1800 ms. The scheduler thread only waits; each call runs through the server's
 * execute.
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

public class EnoughEvent {

    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    public static void trigger(class_3222 player) {
        // The world is captured here, so all three later tasks use this world and its server
        // rather than looking them up again from the player.
        class_3218 world = player.method_51469();

        ServerPlayNetworking.send(player, new CameraShakePayload(5.0f, 100));

        SCHEDULER.schedule(() -> {
            world.method_8503().execute(() -> {
                class_1282 dmg = world.method_48963().method_48830();
                player.method_64397(world, dmg, 1.0f);
            });
        }, 600, TimeUnit.MILLISECONDS);

        SCHEDULER.schedule(() -> {
            world.method_8503().execute(() -> {
                class_1282 dmg = world.method_48963().method_48830();
                player.method_64397(world, dmg, 1.0f);
            });
        }, 1200, TimeUnit.MILLISECONDS);

        SCHEDULER.schedule(() -> {
            world.method_8503().execute(() -> {
                class_1282 dmg = world.method_48963().method_48830();
                player.method_64397(world, dmg, 2.0f);
            });
        }, 1800, TimeUnit.MILLISECONDS);
    }
}
