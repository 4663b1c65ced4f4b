/*
 * Every 20 calls, or on demand through forceSync, sets the overworld clock from the machine's
 * local time while keeping the current day count, and skips when
 * server.method_3760().method_14574() is not 1.
 */
package com.ralratra.events;

import java.time.LocalTime;

import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class RealTimeClockEvent {

    private static int tickCounter = 0;
    private static final int SYNC_INTERVAL = 20;

    public static void tick(MinecraftServer server) {
        tickCounter++;
        if (tickCounter < SYNC_INTERVAL) return;
        tickCounter = 0;
        forceSync(server);
    }

    public static void forceSync(MinecraftServer server) {
        if (server.method_3760().method_14574() != 1) return;
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        if (overworld == null) return;

        LocalTime now = LocalTime.now();
        long secondsOfDay = now.toSecondOfDay();
        // Real midnight maps to game time 18000
        long mcTime = (long)((secondsOfDay / 86400.0) * 24000.0 + 18000.0) % 24000;
        // Integer division keeps only whole days, so the new value changes the time of day and
        // leaves the day count as it was.
        long currentDay = overworld.method_75260() / 24000L;

        overworld.method_29199(currentDay * 24000L + mcTime);
    }
}
