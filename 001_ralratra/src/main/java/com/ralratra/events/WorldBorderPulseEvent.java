/*
 * Makes the world border of the player's current world pulse five times: every 3 s it is set to 60
 * and 1.5 s later back to the size read when trigger ran, with one final reset at 18 s. Each
 * change is timed by the thread below and applied through the server's execute.
 */
package com.ralratra.events;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_2561;
import net.minecraft.class_2784;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class WorldBorderPulseEvent {

    private static final ScheduledExecutorService SCHED =
        Executors.newSingleThreadScheduledExecutor();

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2784 border = world.method_8621();
        double originalSize = border.method_11965();

        player.method_7353(class_2561.method_43470("§c§lthe world is closing in"), true);

        // Pulse i shrinks at i×3000 ms and restores at i×3000+1500, so the last pulse runs at 12 s
        // and 13.5 s.
        for (int i = 0; i < 5; i++) {
            SCHED.schedule(() -> {
                world.method_8503().execute(() -> border.method_11969(60.0));
            }, (long) i * 3000, TimeUnit.MILLISECONDS);

            SCHED.schedule(() -> {
                world.method_8503().execute(() -> border.method_11969(originalSize));
            }, (long) i * 3000 + 1500, TimeUnit.MILLISECONDS);
        }

        SCHED.schedule(() -> {
            world.method_8503().execute(() -> border.method_11969(originalSize));
        }, 18000, TimeUnit.MILLISECONDS);
    }
}
