/*
 * Teleports a player ten times in a row, half a second apart, each time to a random spot 5 to 30
 * blocks from where they stand at that moment, placed on the top surface of that column. Like the
 * other events, the delay runs on a scheduler thread and the teleport itself runs on the server
 * thread.
 */
package com.ralratra.events;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;

public class RandomTeleportSpamEvent {

    /**
     * Its thread is a daemon thread, so pending teleports do not keep the JVM alive at shutdown.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    private static final Random RNG = new Random();

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();

        for (int i = 0; i < 10; i++) {
            // Jumps run at 0, 500, ..., 4500 ms; each measures from the player's current position,
            // so jumps chain and can drift up to 300 blocks.
            SCHED.schedule(() -> {
                world.method_8503().execute(() -> {
                    if (player.method_31481()) return;

                    double angle = RNG.nextDouble() * 2 * Math.PI;
                    double dist = 5 + RNG.nextDouble() * 25;

                    double nx = player.method_23317() + Math.cos(angle) * dist;
                    double nz = player.method_23321() + Math.sin(angle) * dist;
                    // Height comes from the heightmap at the target's own column, so the player lands
                    // on the top surface rather than at their own height.
                    double ny = world.method_8624(class_2902.class_2903.field_13203, (int) Math.floor(nx), (int) Math.floor(nz));

                    // Zero velocity and the player's own yaw and pitch are passed, so only
                    // position changes.
                    player.method_61275(new class_5454(
                            world, new class_243(nx, ny, nz), class_243.field_1353,
                            player.method_36454(), player.method_36455(), class_5454.field_52245
                    ));
                });
            }, i * 500L, TimeUnit.MILLISECONDS);
        }
    }
}
