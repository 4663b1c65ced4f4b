package com.ralratra.commands;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Tracks which players have entered the correct passcode this session.
 * Thread-safe via a synchronized set.
 */
public class PasscodeManager {

    /** UUIDs of players who have used the correct passcode. Resets on server restart. */
    private static final Set<UUID> UNLOCKED = Collections.synchronizedSet(new HashSet<>());

    /** The correct passcode. */
    public static final String CORRECT = "4kSPECIALhorror_exe";

    /** @return true if this player has already entered the correct passcode this session */
    public static boolean isUnlocked(UUID uuid) {
        return UNLOCKED.contains(uuid);
    }

    /**
     * Tries the supplied passcode against the correct one (case-sensitive).
     * @return true if correct and flags the player as unlocked
     */
    public static boolean tryUnlock(UUID uuid, String input) {
        // Only surrounding whitespace is ignored; a null input throws here instead of returning
        // false.
        if (CORRECT.equals(input.trim())) {
            // Adding an already unlocked player changes nothing, as the set keeps one entry per
            // UUID.
            UNLOCKED.add(uuid);
            return true;
        }
        return false;
    }

    /**
     * Relocks every player at once; there is no per-player removal.
     */
    public static void clearAll() {
        UNLOCKED.clear();
    }
}
