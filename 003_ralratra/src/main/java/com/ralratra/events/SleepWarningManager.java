/*
 * Keeps a per-player count of sleep attempts in a static map, along with a fixed list of
 * escalating warning texts. A missing entry reads as zero, so the first increment returns 1, and
 * reset drops the entry so counting starts over.
 */
package com.ralratra.events;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Counts sleep attempts per player.
 */
public class SleepWarningManager {

    private static final Map<UUID, Integer> counts = new HashMap<>();

    // Chat warnings, in order of attempts
    public static final String[] WARNINGS = {
            "§cYou cannot sleep. Sleeping on this mod is not allowed.",
            "§cNot allowed action.",
            "§cStop. That's not allowed.",
            "§c§lLast warning..."
    };

    /**
     * Set to 5, one past the number of warnings.
     */
    public static final int SLEEP_TRIGGER_ATTEMPT = 5;

    public static int increment(UUID playerId) {
        int next = counts.getOrDefault(playerId, 0) + 1;
        counts.put(playerId, next);
        return next;
    }

    public static int getCount(UUID playerId) {
        return counts.getOrDefault(playerId, 0);
    }

    public static void reset(UUID playerId) {
        // After this, getCount returns 0 again.
        counts.remove(playerId);
    }
}
