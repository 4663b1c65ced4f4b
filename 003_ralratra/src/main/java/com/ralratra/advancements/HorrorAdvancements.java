package com.ralratra.advancements;

import net.minecraft.class_167;
import net.minecraft.class_2960;
import net.minecraft.class_2985;
import net.minecraft.class_3222;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;

/**
 * Grants horror-themed advancements from server-side code.
 *
 * <p>{@link #grant} fulfills EVERY criterion of the target advancement at once
 * through the vanilla advancement tracker.
 */
public class HorrorAdvancements {

    /**
     * Each id lives in the "ralratra" namespace and must match an advancement the server has
     * loaded, or grant silently does nothing.
     */
    public static final class_2960 UNFORGETTABLE_PLACE =
            class_2960.method_60655("ralratra", "unforgettable_place");
    public static final class_2960 HORRIFYING_EXPERIENCE =
            class_2960.method_60655("ralratra", "horrifying_experience");
    public static final class_2960 INTERACTION =
            class_2960.method_60655("ralratra", "interaction");
    public static final class_2960 PRO_HUNTER =
            class_2960.method_60655("ralratra", "pro_hunter");
    public static final class_2960 MASTER_HUNTER =
            class_2960.method_60655("ralratra", "master_hunter");
    public static final class_2960 PREDATOR =
            class_2960.method_60655("ralratra", "predator");

    /**
     * Fulfills every criterion of {@code id} for the given player. No-op if
     * already complete or if the advancement id is unknown on the server.
     */
    public static void grant(class_3222 player, class_2960 id) {
        // The advancement list is read from the player's own server, so this works on any world
        // the player is in.
        MinecraftServer server = player.method_51469().method_8503();
        class_8779 entry = server.method_3851().method_12896(id);
        // An unknown id returns early instead of failing, so a missing advancement file never
        // breaks the caller.
        if (entry == null) return;

        class_2985 tracker = player.method_14236();
        class_167 progress = tracker.method_12882(entry);
        // Returning early on an already completed advancement avoids repeated award calls on every
        // trigger.
        if (progress.method_740()) return;

        // Every criterion is awarded in turn, so multi-criterion advancements complete in one call
        // no matter how many criteria they have.
        for (String criterion : progress.method_731()) {
            tracker.method_12878(entry, criterion);
        }
    }
}
