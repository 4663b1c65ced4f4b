/*
 * Drops 60 random item stacks from the sky around one player, one every 80 ms over about 4.7
 * seconds. Timing runs on a shared single-thread scheduler, but each drop is handed to the world's
 * server executor, so the world is only changed from that executor.
 */
package com.ralratra.events;

import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class ItemRainEvent {

    /**
     * Shared by every trigger call; overlapping rains queue their drops on this one thread.
     */
    private static final ScheduledExecutorService SCHED =
        Executors.newSingleThreadScheduledExecutor();
    private static final Random RNG = new Random();

    private static final List<class_1799> POOL = List.of(
        new class_1799(class_1802.field_8477, 64),
        new class_1799(class_1802.field_8831, 64),
        new class_1799(class_1802.field_8626, 1),
        new class_1799(class_1802.field_8511, 32),
        new class_1799(class_1802.field_8606, 16),
        new class_1799(class_1802.field_8786, 8),
        new class_1799(class_1802.field_8281, 64),
        new class_1799(class_1802.field_8110, 32),
        new class_1799(class_1802.field_8891, 1),
        new class_1799(class_1802.field_8137, 1),
        new class_1799(class_1802.field_8635, 16),
        new class_1799(class_1802.field_17518, 4),
        new class_1799(class_1802.field_8689, 32),
        new class_1799(class_1802.field_8067, 16),
        new class_1799(class_1802.field_8777, 16)
    );

    /** Launches a rain of items above the player over about 5 seconds. */
    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        // Task i fires after i*80 ms, so delays run from 0 to 4720 ms.
        for (int i = 0; i < 60; i++) {
            SCHED.schedule(() -> world.method_8503().execute(() -> {
                if (player.method_31481()) return;
                double angle = RNG.nextDouble() * Math.PI * 2;
                // Distance is 0 to 15 blocks from the player, at a uniform random angle.
                double dist  = RNG.nextDouble() * 15;
                double bx = player.method_23317() + Math.cos(angle) * dist;
                double bz = player.method_23321() + Math.sin(angle) * dist;
                // (int) truncates toward zero, so a bx of -3.7 samples column -3, not -4; the drop
                // starts 20 to 29 blocks above that heightmap top.
                double by = world.method_8624(
                    class_2902.class_2903.field_13202,
                    (int)bx, (int)bz) + 20 + RNG.nextInt(10);
                // Copies the template so the POOL stacks themselves never enter the world.
                class_1799 stack = POOL.get(RNG.nextInt(POOL.size())).method_7972();
                class_1542 item = new class_1542(world, bx, by, bz,
                    stack, 0, -0.1, 0);
                item.method_6982(40);
                world.method_8649(item);
            }), i * 80L, TimeUnit.MILLISECONDS);
        }
    }
}
