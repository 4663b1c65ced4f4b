/*
 * Every tenth call to tick walks each player's inventory and gives a random custom name to any
 * stack whose item differs from the one last recorded for that slot. A per-player map from slot
 * index to item serves as the snapshot. processPlayer compares each slot against it and updates
 * it, so a stack is named once per change of item rather than on every pass. Stacks already
 * carrying the hr_named flag in their custom data are only recorded and never renamed.
 * onDisconnect drops a player's snapshot; without that call the entry stays in the map.
 */
package com.ralratra.events;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.server.MinecraftServer;

public class RandomItemNameEvent {

    /**
     * tick runs the scan only when the counter is a multiple of this, so with one call per server
     * tick the scan happens every 10 ticks.
     */
    private static final int CHECK_INTERVAL = 10;
    private static final String NAMED_TAG   = "hr_named";

    private static final char[] CHARS;
    static {
        String src = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789@#$%^&*!?~<>[]{}";
        CHARS = src.toCharArray();
    }

    private static final Random RNG = new Random();

    /**
     * Keyed by player UUID, the inner map goes from slot index to the item seen there on the last
     * scan; it is a plain HashMap, so every call must come from one thread.
     */
    private static final Map<UUID, Map<Integer, class_1792>> snapshots = new HashMap<>();

    private static int tickTimer = 0;

    public static void tick(MinecraftServer server) {
        tickTimer++;
        if (tickTimer % CHECK_INTERVAL != 0) return;
        for (class_3222 player : server.method_3760().method_14571())
            processPlayer(player);
    }

    public static void onDisconnect(UUID uuid) { snapshots.remove(uuid); }

    private static void processPlayer(class_3222 player) {
        Map<Integer, class_1792> snap = snapshots.computeIfAbsent(player.method_5667(), k -> new HashMap<>());
        class_1661 inv = player.method_31548();
        int size = inv.method_5439();

        for (int i = 0; i < size; i++) {
            class_1799 stack = inv.method_5438(i);
            // Clearing the entry means the next item put here counts as new, even if it is the
            // same item as before.
            if (stack.method_7960()) { snap.remove(i); continue; }
            // The item is recorded so a flagged stack moved into this slot is never compared and
            // renamed on a later pass.
            if (isAlreadyNamed(stack)) { snap.put(i, stack.method_7909()); continue; }
            class_1792 currentItem = stack.method_7909();
            class_1792 prevItem    = snap.get(i);
            // Items are compared by identity. A slot with no entry gives null here, so its stack
            // is named, which covers every unflagged stack on a player's first scan.
            if (prevItem != currentItem) {
                applyRandomName(stack);
                snap.put(i, currentItem);
            }
        }
    }

    private static boolean isAlreadyNamed(class_1799 stack) {
        class_9279 comp = stack.method_58694(net.minecraft.class_9334.field_49628);
        if (comp == null) return false;
        // Reads a boolean under the flag key from the custom-data component; a missing key yields
        // false through the Optional.
        return comp.method_57461().method_10577(NAMED_TAG).orElse(false);
    }

    private static void applyRandomName(class_1799 stack) {
        // nextInt(9) gives 0 to 8, so names are 6 to 14 characters long.
        int len = 6 + RNG.nextInt(9);
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            sb.append(CHARS[RNG.nextInt(CHARS.length)]);

        stack.method_57379(net.minecraft.class_9334.field_49631,
                class_2561.method_43470(sb.toString())
                        .method_27694(s -> s.method_10978(false)));

        // The flag is merged into any existing custom data, so other keys are kept, and written
        // back; isAlreadyNamed checks this flag to stop renaming.
        class_9279 comp = stack.method_58694(net.minecraft.class_9334.field_49628);
        class_2487 existing = comp != null ? comp.method_57461() : new class_2487();
        existing.method_10556(NAMED_TAG, true);
        stack.method_57379(
                net.minecraft.class_9334.field_49628,
                class_9279.method_57456(existing));
    }
}
