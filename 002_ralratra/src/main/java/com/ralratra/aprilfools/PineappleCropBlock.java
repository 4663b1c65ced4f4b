/*
 * A four-stage crop whose AGE property decides its outline shape, whether it takes random ticks,
 * and whether using it harvests. Random ticks raise AGE one step at a time, with a 1 in 8 chance
 * each, until it reaches 3. Using a crop at age 3 drops pineapples and a crown item and replaces
 * the block with class_2246.field_10124. At younger ages the use returns field_5811. method_9558
 * limits placement to a fixed list of floor blocks directly below.
 */
package com.ralratra.aprilfools;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2498;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3620;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class PineappleCropBlock extends class_2248 {

    /**
     * The code treats AGE as 0 to 3: it indexes the four SHAPES entries directly, and growth stops
     * at 3.
     */
    public static final class_2758 AGE = class_2741.field_12497;

    /**
     * Outlines per age, in sixteenths of a block. Age 0 is an 8x4x8 box centred on the base. Each
     * stage is wider and taller, up to a 14x16x14 box at age 3.
     */
    private static final class_265[] SHAPES = {
        class_2248.method_9541(4, 0, 4, 12, 4, 12),
        class_2248.method_9541(3, 0, 3, 13, 8, 13),
        class_2248.method_9541(2, 0, 2, 14, 12, 14),
        class_2248.method_9541(1, 0, 1, 15, 16, 15)
    };

    public PineappleCropBlock(class_4970.class_2251 settings) {
        super(settings);
        // New blocks start at AGE 0, so a freshly placed crop has the smallest shape and takes
        // random ticks.
        method_9590(method_9595().method_11664().method_11657(AGE, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(AGE);
    }

    @Override protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 ctx) {
        return SHAPES[state.method_11654(AGE)];
    }
    /**
     * Random ticks are requested only below age 3, so a ripe crop stops ticking.
     */
    @Override protected boolean method_9542(class_2680 state) {
        return state.method_11654(AGE) < 3;
    }

    @Override protected void method_9514(class_2680 state, class_3218 world,
            class_2338 pos, class_5819 random) {
        int age = state.method_11654(AGE);
        // On average 8 random ticks per stage, so about 24 from age 0 to ripe.
        if (age < 3 && random.method_43048(8) == 0)
            world.method_8652(pos, state.method_11657(AGE, age + 1), 2);
    }

    @Override protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
            class_1657 player, class_3965 hit) {
        int age = state.method_11654(AGE);
        if (age >= 3) {
            // nextInt(2) returns 0 or 1, so the harvest is 1 or 2 pineapples plus exactly one
            // crown, after which the crop block is replaced.
            method_9577(world, pos, new class_1799(AprilFoolsItems.PINEAPPLE,
                    1 + world.field_9229.method_43048(2)));
            method_9577(world, pos, new class_1799(AprilFoolsBlocks.PINEAPPLE_CROWN_ITEM, 1));
            world.method_8501(pos, class_2246.field_10124.method_9564());
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    @Override protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2680 floor = world.method_8320(pos.method_10074());
        // The block below must be one of these eight; anything else makes placement invalid.
        return floor.method_27852(class_2246.field_10362)
            || floor.method_27852(class_2246.field_10219)
            || floor.method_27852(class_2246.field_10566)
            || floor.method_27852(class_2246.field_10253)
            || floor.method_27852(class_2246.field_10520)
            || floor.method_27852(class_2246.field_28685)
            || floor.method_27852(class_2246.field_37576)
            || floor.method_27852(class_2246.field_37547);
    }

    public static class_4970.class_2251 defaultSettings() {
        return class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16010)
                .method_9634().method_9640().method_9618()
                .method_9626(class_2498.field_17580);
    }
}
