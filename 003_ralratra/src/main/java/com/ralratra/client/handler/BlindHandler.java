/*
 * Holds a static client-side blindness timer: trigger sets an end time, while isActive and
 * remainingSeconds compare it with the wall clock.
 */
package com.ralratra.client.handler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class BlindHandler {

    private static boolean active = false;
    private static long endTimeMs = 0;
    public static final int MAX_SECONDS = 10;

    public static void trigger(int seconds) {
        // Only the top is clamped, so trigger(25) lasts 10 seconds; zero or negative values expire
        // at the next check.
        int clamped = Math.min(seconds, MAX_SECONDS);
        active = true;
        endTimeMs = System.currentTimeMillis() + clamped * 1000L;
    }

    public static boolean isActive() {
        if (active && System.currentTimeMillis() > endTimeMs) active = false;
        return active;
    }

    public static long remainingSeconds() {
        if (!active) return 0L;
        return Math.max(0L, (endTimeMs - System.currentTimeMillis()) / 1000L);
    }
}
