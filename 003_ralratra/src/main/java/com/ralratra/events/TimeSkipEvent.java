package com.ralratra.events;

import com.ralratra.sounds.HorrorSounds;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Time Skip
 *
 * Time jumps forward by a huge amount (6000-14000 ticks) without warning.
 * Player looks at the sky in confusion.
 * Then a message appears: "where did the time go."
 *
 * A brief darkness effect covers the moment of the skip.
 */
public class TimeSkipEvent {

    private static final ScheduledExecutorService SCHED =
            Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });

    /**
     * Only acts in the overworld, and works on that world's clock.
     */
    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        if (!world.method_27983().equals(class_1937.field_25179)) return;

        // Before the skip - brief darkness
        player.method_6092(new class_1293(
                class_1294.field_5919, 60, 1, false, false, true));
        world.method_8396(null, player.method_24515(),
                HorrorSounds.CAVE2, class_3419.field_15250, 1f, 1.8f);

        // Skip at ~2.8s (during darkness flash)
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                if (player.method_31481()) return;
                // Always forward. For example, if current is 5000 and skip is 10000, newTime is
                // 15000. If current is 20000, newTime is 30000, 6000 into the next day.
                long current = world.method_8532() % 24000;
                // The skip ranges from 6000 up to just under 14000 ticks.
                long skip    = 6000 + (long)(Math.random() * 8000);
                long newTime = current + skip;
                world.method_29199(world.method_8532() - current + newTime);

                // Message shortly after the skip
                SCHED.schedule(() -> {
                    world.method_8503().execute(() -> {
                        if (player.method_31481()) return;
                        player.method_7353(class_2561.method_43470("§8where did the time go."), false);
                    });
                }, 500, TimeUnit.MILLISECONDS);
            });
        }, 2800, TimeUnit.MILLISECONDS);
    }
}
