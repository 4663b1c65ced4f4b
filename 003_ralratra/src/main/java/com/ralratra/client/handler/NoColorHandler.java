/*
 * Keeps a static on/off flag and a deadline for a timed effect; trigger sets the deadline from the
 * wall clock, and isActive clears the flag the first time it is read after the deadline.
 */
package com.ralratra.client.handler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client-side state for the timed "No Color" effect.
 */
@Environment(EnvType.CLIENT)
public class NoColorHandler {

    private static boolean active = false;
    private static long endTimeMs = 0;

    public static void trigger(int seconds) {
        active = true;
        // Multiplying by 1000L makes the sum long, so large second counts cannot overflow int; a
        // zero or negative count gives a deadline that has already passed.
        endTimeMs = System.currentTimeMillis() + seconds * 1000L;
    }

    public static boolean isActive() {
        if (active && System.currentTimeMillis() > endTimeMs) active = false;
        return active;
    }

    public static long remainingSeconds() {
        if (!active) return 0;
        return Math.max(0, (endTimeMs - System.currentTimeMillis()) / 1000L);
    }
}
