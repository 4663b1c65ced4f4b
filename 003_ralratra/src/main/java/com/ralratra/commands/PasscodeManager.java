package com.ralratra.commands;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Store of authorised players (those who entered the correct passcode).
 */
public class PasscodeManager {

    /**
     * Synchronised so that calls from different threads cannot corrupt the set. It is held only in
     * memory.
     */
    private static final Set<UUID> UNLOCKED =
            Collections.synchronizedSet(new HashSet<>());

    /** The correct passcode. */
    static final String CORRECT = "PASSCODE_PLACEHOLDER";

    public static boolean isUnlocked(UUID uuid) {
        return UNLOCKED.contains(uuid);
    }

    /**
     * Try to unlock the player with the given input.
     *
     * @return true if the passcode was correct (and the player is now unlocked)
     */
    public static boolean tryUnlock(UUID uuid, String input) {
        // Surrounding whitespace is ignored and case must match. Unlocking again leaves the set
        // unchanged.
        if (CORRECT.equals(input.trim())) {
            UNLOCKED.add(uuid);
            return true;
        }
        return false;
    }

    /** Forgets every unlocked player. */
    public static void clearAll() {
        UNLOCKED.clear();
    }
}
