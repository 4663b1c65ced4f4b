package com.ralratra.items;

import com.ralratra.RalraTra;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1843;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4174;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

/**
 * Registers all custom items added by the horror mod.
 */
public class HorrorItemRegistry {

    /** The sandwich item. */
    public static final class_1792 SANDWICH = register("sandwich",
            new class_1792(new class_1792.class_1793()
                    .method_63686(class_5321.method_29179(class_7924.field_41197,
                            class_2960.method_60655("ralratra", "sandwich")))
                    .method_19265(new class_4174.class_4175().method_19238(8).method_19237(1.5f).method_19242())));

    /** Stack of Revenge on it items with custom name. */
    public static final class_1792 REVENGE_ON_IT = register("revenge_on_it",
            new class_1792(new class_1792.class_1793()
                    .method_63686(class_5321.method_29179(class_7924.field_41197,
                            class_2960.method_60655("ralratra", "revenge_on_it")))
                    .method_7889(16)
                    .method_57349(class_9334.field_50239, class_2561.method_43470("Revenge on it."))));

    /** Instructions book item – a written book with preset content. */
    public static final class_1792 INSTRUCTIONS_BOOK = register("instructions_book",
            new class_1843(new class_1792.class_1793()
                    .method_63686(class_5321.method_29179(class_7924.field_41197,
                            class_2960.method_60655("ralratra", "instructions_book")))
                    .method_7889(1)
                    .method_57349(class_9334.field_50239, class_2561.method_43470("Instructions"))
                    .method_57349(class_9334.field_49606, InstructionsBookHelper.createContent())));

    /** Unknown Spawn item - spawn the mysterious Unknown entity (3 blocks in front of the player). */
    public static final class_1792 UNKNOWN_SPAWN = register("unknown_spawn",
            new UnknownSpawnItem(new class_1792.class_1793()
                    .method_63686(class_5321.method_29179(class_7924.field_41197,
                            class_2960.method_60655("ralratra", "unknown_spawn")))
                    .method_7889(1)
                    .method_57349(class_9334.field_50239, class_2561.method_43470("Unknown Spawn"))));

    /**
     * Registers the item under the "ralratra" namespace with the given id. That id must match the
     * registry key set in the item's settings, or the key and the registered name disagree.
     */
    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("ralratra", id), item);
    }

    /**
     * Adds the creative-tab entries. Call this once during mod init. Every call adds another
     * listener, so a second call would add duplicate tab entries.
     */
    public static void register() {
        // Touching this class here also runs the static field initialisers, so all four items are
        // registered by the time this line logs.
        RalraTra.LOGGER.info("Registering Horror items...");

        // Add the sandwich to the vanilla Food & Drinks creative tab
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41061).register(entries ->
                entries.addAfter(class_1802.field_8741, new class_1799(SANDWICH))
        );

        // Add the unknown spawn item to the Spawn Eggs creative tab
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).register(entries ->
            entries.method_45420(new class_1799(UNKNOWN_SPAWN))
        );
    }
}
