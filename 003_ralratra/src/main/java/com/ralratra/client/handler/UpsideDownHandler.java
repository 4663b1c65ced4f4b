/*
 * Holds a static upside-down timer: trigger sets an end time, 30 seconds by default and unclamped,
 * and isActive switches it off at the first check after that.
 */
package com.ralratra.client.handler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class UpsideDownHandler {

    private static boolean active = false;
    private static long endTimeMs = 0;

    public static void trigger(int seconds) {
        active = true;
        endTimeMs = System.currentTimeMillis() + (seconds * 1000L);
    }

    public static void trigger() {
        trigger(30);
    }

    public static boolean isActive() {
        if (active && System.currentTimeMillis() > endTimeMs) {
            active = false;
        }
        return active;
    }
}
