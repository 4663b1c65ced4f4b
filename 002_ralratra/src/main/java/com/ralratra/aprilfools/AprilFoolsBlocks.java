/*
 * Builds the three plant blocks from their own classes' defaultSettings, giving each a key from
 * key(). register() then registers each block under "ralratra". It also creates a class_1747 for
 * each block with a stack limit of 64 and stores these in the static item fields. Those item
 * fields stay null until register() has run, so any code that reads them earlier must check for
 * null, as AprilFoolsItems.PINEAPPLE does.
 */
package com.ralratra.aprilfools;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class AprilFoolsBlocks {

    // ── Block registrations ──────────────────────────────────────────────────
    public static final StrawberryBushBlock STRAWBERRY_BUSH = new StrawberryBushBlock(
        StrawberryBushBlock.defaultSettings()
            .method_63500(key("strawberry_bush")));

    public static final CherryBushBlock CHERRY_BUSH = new CherryBushBlock(
        CherryBushBlock.defaultSettings()
            .method_63500(key("cherry_bush")));

    public static final PineappleCropBlock PINEAPPLE_CROP = new PineappleCropBlock(
        PineappleCropBlock.defaultSettings()
            .method_63500(key("pineapple_crop")));

    // ── Item registrations (set at register()) ───────────────────────────────
    public static class_1792 STRAWBERRY_SEED_ITEM;
    /**
     * These are null until register() runs, and they are assigned there in the same order as the
     * blocks.
     */
    public static class_1792 CHERRY_SEED_ITEM;
    public static class_1792 PINEAPPLE_CROWN_ITEM;

    /**
     * The key given to the settings must use the same name later passed to regBlock, for example
     * "cherry_bush" under "ralratra", so rename both together.
     */
    private static class_5321<class_2248> key(String name) {
        return class_5321.method_29179(class_7924.field_41254,
            class_2960.method_60655("ralratra", name));
    }

    /**
     * The seed and crown items get names of their own, such as "strawberry_seed" for the
     * "strawberry_bush" block, so their ids never collide with the block ids.
     */
    public static void register() {
        // Register blocks and their matching seed/crown items
        regBlock("strawberry_bush", STRAWBERRY_BUSH);
        regBlock("cherry_bush",     CHERRY_BUSH);
        regBlock("pineapple_crop",  PINEAPPLE_CROP);

        STRAWBERRY_SEED_ITEM  = regBlockItem("strawberry_seed", STRAWBERRY_BUSH);
        CHERRY_SEED_ITEM      = regBlockItem("cherry_seed",     CHERRY_BUSH);
        PINEAPPLE_CROWN_ITEM  = regBlockItem("pineapple_crown", PINEAPPLE_CROP);
    }

    private static void regBlock(String name, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("ralratra", name), block);
    }

    /**
     * The item key and the registered id are both built from the same name, so they always match.
     * The item is returned so register() can store it in a static field.
     */
    private static class_1792 regBlockItem(String name, class_2248 block) {
        class_1747 item = new class_1747(block, new class_1792.class_1793()
            .method_7889(64)
            .method_63686(class_5321.method_29179(class_7924.field_41197,
                class_2960.method_60655("ralratra", name))));
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("ralratra", name), item);
        return item;
    }
}
