package com.ralratra.aprilfools;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_141;
import net.minecraft.class_219;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_55;
import net.minecraft.class_77;

/**
 * Hooks into cherry leaf block drops to give a small chance of dropping fresh cherries.
 * An extra loot pool is added so cherries appear occasionally.
 */
public class AprilFoolsLootHandler {

    // The vanilla cherry leaves drop table identifier
    private static final class_2960 CHERRY_LEAVES =
        class_2960.method_60656("blocks/cherry_leaves");

    /**
     * This listener sees every loot table as it loads and returns at once for all but cherry
     * leaves.
     */
    public static void register() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // Only modify the cherry leaves loot table
            if (!key.method_29177().equals(CHERRY_LEAVES)) return;

            // Add a 5% chance to drop 1 fresh cherry
            class_55 bonus = class_55.method_347()
                .method_356(class_219.method_932(0.05f))
                .method_351(class_77.method_411(AprilFoolsItems.CHERRY)
                    .method_438(class_141.method_621(class_44.method_32448(1f))))
                .method_355();

            // The bonus is added as its own pool, so it rolls alongside the existing drops instead
            // of replacing them. At 0.05, about one break in twenty gives exactly one cherry.
            tableBuilder.pool(bonus);
        });
    }
}
