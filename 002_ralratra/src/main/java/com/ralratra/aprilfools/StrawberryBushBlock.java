/*
 * A bush with AGE 0 to 3 that grows with a 1 in 5 chance per random tick and can be picked again
 * and again. Picking at age 2 or 3 drops strawberries and sets AGE back to 1 instead of removing
 * the block, so the bush regrows from there. It follows the same pattern as PineappleCropBlock,
 * but with wider shapes, a faster growth chance, a lower harvest age and a seven-block floor list.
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
import net.minecraft.class_2766;
import net.minecraft.class_3218;
import net.minecraft.class_3620;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class StrawberryBushBlock extends class_2248 {

    public static final class_2758 AGE = class_2741.field_12497;

    /**
     * Outlines in sixteenths of a block. Age 0 is 10x4x10; ages 1 to 3 are 14 wide and 8, 12, then
     * 16 tall.
     */
    private static final class_265[] SHAPES = {
        class_2248.method_9541(3, 0, 3, 13, 4, 13),
        class_2248.method_9541(1, 0, 1, 15, 8, 15),
        class_2248.method_9541(1, 0, 1, 15, 12, 15),
        class_2248.method_9541(1, 0, 1, 15, 16, 15)
    };

    public StrawberryBushBlock(class_4970.class_2251 settings) {
        super(settings);
        // New bushes start at AGE 0, the smallest shape.
        method_9590(method_9595().method_11664().method_11657(AGE, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(AGE);
    }

    @Override protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 ctx) {
        return SHAPES[state.method_11654(AGE)];
    }
    @Override protected boolean method_9542(class_2680 state) {
        // Ticking stops at age 3, but picking resets AGE to 1, so ticks resume after each harvest.
        return state.method_11654(AGE) < 3;
    }

    @Override protected void method_9514(class_2680 state, class_3218 world,
            class_2338 pos, class_5819 random) {
        int age = state.method_11654(AGE);
        // A 1 in 5 chance per random tick, so on average about 5 ticks per stage.
        if (age < 3 && random.method_43048(5) == 0)
            world.method_8652(pos, state.method_11657(AGE, age + 1), 2);
    }

    @Override protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
            class_1657 player, class_3965 hit) {
        int age = state.method_11654(AGE);
        // Age 2 already yields fruit, so a bush reset to 1 needs one growth step before it can be
        // picked again.
        if (age >= 2) {
            // Picking drops berries and resets the bush to age 1
            int count = 1 + world.field_9229.method_43048(2);
            method_9577(world, pos, new class_1799(AprilFoolsItems.STRAWBERRY, count));
            // Unlike the pineapple, the block stays in place and only AGE changes.
            world.method_8652(pos, state.method_11657(AGE, 1), 2);
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 below = pos.method_10074();
        class_2680 floor = world.method_8320(below);
        // Seven floor blocks are accepted. The list overlaps the pineapple's but has field_28681
        // where that one has field_37576 and field_37547.
        return floor.method_27852(class_2246.field_10219)
            || floor.method_27852(class_2246.field_10566)
            || floor.method_27852(class_2246.field_10253)
            || floor.method_27852(class_2246.field_10520)
            || floor.method_27852(class_2246.field_10362)
            || floor.method_27852(class_2246.field_28685)
            || floor.method_27852(class_2246.field_28681);
    }

    /**
     * Compared with the pineapple settings, this uses a different map colour (field_16004), an
     * extra method_51368 call and a different sound group; the same three chained calls sit
     * between them.
     */
    public static class_4970.class_2251 defaultSettings() {
        return class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16004)
                .method_51368(class_2766.field_12654)
                .method_9634().method_9640().method_9618()
                .method_9626(class_2498.field_17579);
    }
}
