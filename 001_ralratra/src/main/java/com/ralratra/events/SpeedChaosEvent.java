/*
 * Swaps a player between two strong status effects every three seconds for thirty seconds, then
 * clears both. Each change runs on the server thread and is skipped if the player has been
 * removed.
 */
package com.ralratra.events;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class SpeedChaosEvent {

    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();

        for (int i = 0; i < 10; i++) {
            boolean isSpeed = (i % 2 == 0);
            // Steps run at 0, 3, ..., 27 seconds, and isSpeed alternates from true at step 0 to
            // false at step 9.
            SCHED.schedule(() -> {
                world.method_8503().execute(() -> {
                    if (player.method_31481()) return;
                    // Each effect lasts 80 ticks, four seconds at 20 ticks per second, longer than
                    // the three-second gap. Removing both first keeps only one of the two active
                    // at a time.
                    player.method_6016(class_1294.field_5904);
                    player.method_6016(class_1294.field_5909);
                    if (isSpeed) {
                        // Amplifier 9 is level 10; the flags turn off ambient and particles but
                        // keep the icon.
                        player.method_6092(new class_1293(class_1294.field_5904, 80, 9, false, false, true));
                    } else {
                        player.method_6092(new class_1293(class_1294.field_5909, 80, 9, false, false, true));
                    }
                });
            }, i * 3L, TimeUnit.SECONDS);
        }

        // The last effect, applied at 27 seconds, would run out at 31 seconds anyway; this removes
        // both at that time.
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                if (player.method_31481()) return;
                player.method_6016(class_1294.field_5904);
                player.method_6016(class_1294.field_5909);
            });
        }, 31, TimeUnit.SECONDS);
    }
}
