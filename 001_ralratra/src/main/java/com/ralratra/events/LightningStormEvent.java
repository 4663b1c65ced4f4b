package com.ralratra.events;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

/**
 * Spawns a timed burst of lightning around one player; each bolt is placed on the server thread,
 * never on the scheduler thread.
 */
public class LightningStormEvent {
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();
    private static final Random RNG = new Random();

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        // Spawn 20 lightning bolts over 10 seconds near player
        for (int i = 0; i < 20; i++) {
            // Delays are i * 500 ms, so 20 bolts run from 0 to 9500 ms; the world is captured
            // now, so bolts stay in that world if the player changes dimension.
            SCHED.schedule(() -> {
                world.method_8503().execute(() -> {
                    // Stops placing bolts once the player entity is removed, for example after a
                    // disconnect.
                    if (player.method_31481()) return;
                    double angle = RNG.nextDouble() * Math.PI * 2;
                    // Distance falls between 3 and 15 blocks, so no bolt lands directly on the
                    // player.
                    double dist = 3 + RNG.nextDouble() * 12;
                    double bx = player.method_23317() + Math.cos(angle) * dist;
                    double bz = player.method_23321() + Math.sin(angle) * dist;
                    class_1538 bolt = class_1299.field_6112.method_5883(world, class_3730.field_16461);
                    if (bolt != null) {
                        bolt.method_5808(bx, player.method_23318(), bz, 0, 0);
                        bolt.method_29498(false);
                        world.method_8649(bolt);
                    }
                });
            }, i * 500L, TimeUnit.MILLISECONDS);
        }
    }
}
