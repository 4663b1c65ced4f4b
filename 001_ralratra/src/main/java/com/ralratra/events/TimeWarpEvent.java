package com.ralratra.events;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class TimeWarpEvent {

    private static final ScheduledExecutorService SCHED =
        Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        MinecraftServer server = world.method_8503();

        // 20 cycles — alternates between two times, changing every 500ms = ~10 seconds total
        // Noon = 6000, Midnight = 18000
        long originalTime = world.method_8532();

        player.method_7353(class_2561.method_43470("§c§owhat's happening to the sky"), true);

        // Schedule 20 time toggles, 500ms apart
        for (int i = 0; i < 20; i++) {
            // Even steps set noon (6000) and odd steps midnight (18000) of the current day; step i
            // fires at i*500 ms, so the last toggle is at 9.5 s.
            long t = (i % 2 == 0) ? 6000L : 18000L;
            SCHED.schedule(
                () -> server.execute(() -> world.method_29199(originalTime - originalTime % 24000 + t)),
                i * 500L, TimeUnit.MILLISECONDS
            );
        }

        // Restore original time AFTER all toggles
        SCHED.schedule(
            () -> server.execute(() -> world.method_29199(originalTime)),
            11000L, TimeUnit.MILLISECONDS
        );
    }
}
