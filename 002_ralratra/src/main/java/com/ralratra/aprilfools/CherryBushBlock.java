/*
 * A plant block with four growth stages, where AGE selects its outline from SHAPES. On each
 * method_9514 call, a bush below age 3 has a one-in-six chance to move up one age. Interacting
 * with a bush at age 2 or 3 drops 1 to 3 CHERRY items and sets it back to age 1. method_9558
 * accepts a position only when the block beneath is one of seven listed blocks. defaultSettings()
 * returns settings without a key, and AprilFoolsBlocks adds the key before building the block.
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

public class CherryBushBlock extends class_2248 {

    /**
     * AGE indexes SHAPES directly, so every age the code can reach needs an entry. Growth here
     * stops at 3, which is the last index.
     */
    public static final class_2758 AGE = class_2741.field_12497;

    /**
     * Outlines grow with age, from 4 to 12 across and 5 high at age 0 up to 1 to 15 across and 16
     * high at age 3.
     */
    private static final class_265[] SHAPES = {
        class_2248.method_9541(4, 0,  4, 12,  5, 12),
        class_2248.method_9541(2, 0,  2, 14,  9, 14),
        class_2248.method_9541(1, 0,  1, 15, 13, 15),
        class_2248.method_9541(1, 0,  1, 15, 16, 15),
    };

    public CherryBushBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state is age 0, which a bush uses unless a state with another age is given.
        method_9590(method_9595().method_11664().method_11657(AGE, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Without AGE in this builder, the AGE reads and writes in the other methods would have no
        // such property to work on.
        builder.method_11667(AGE);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPES[state.method_11654(AGE)];
    }

    /**
     * Returns true only below age 3. method_9514 also checks age < 3 on its own, so a full bush is
     * never aged past 3.
     */
    @Override
    protected boolean method_9542(class_2680 state) { return state.method_11654(AGE) < 3; }

    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        int age = state.method_11654(AGE);
        // A bush moves up one age only when method_43048(6) gives 0, and the flag 2 is passed with
        // the new state.
        if (age < 3 && random.method_43048(6) == 0)
            world.method_8652(pos, state.method_11657(AGE, age + 1), 2);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
                                  class_1657 player, class_3965 hit) {
        int age = state.method_11654(AGE);
        // Ages 2 and 3 both give fruit. Ages 0 and 1 return field_5811 and leave the state
        // unchanged.
        if (age >= 2) {
            // method_43048(3) gives a value from 0 to 2, so the count runs from 1 to 3; a roll of
            // 2, for example, drops 3 cherries.
            int count = 1 + world.field_9229.method_43048(3);
            method_9577(world, pos, new class_1799(AprilFoolsItems.CHERRY, count));
            // The bush is reset to age 1 rather than 0, so a single growth step brings it back to
            // 2 and makes it pickable again.
            world.method_8652(pos, state.method_11657(AGE, 1), 2);
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        // Only the block directly beneath is checked, and it is compared against each of the seven
        // listed blocks with method_27852.
        class_2338 below = pos.method_10074();
        class_2680 floorState = world.method_8320(below);
        return floorState.method_27852(class_2246.field_10219)
            || floorState.method_27852(class_2246.field_10566)
            || floorState.method_27852(class_2246.field_10253)
            || floorState.method_27852(class_2246.field_10520)
            || floorState.method_27852(class_2246.field_10362)
            || floorState.method_27852(class_2246.field_28685)
            || floorState.method_27852(class_2246.field_28681);
    }

    /**
     * The settings carry no key here, and AprilFoolsBlocks adds one with method_63500 before
     * calling the constructor.
     */
    public static class_4970.class_2251 defaultSettings() {
        return class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16030)
            .method_51368(class_2766.field_12654)
            .method_9634()
            .method_9640()
            .method_9618()
            .method_9626(class_2498.field_17579);
    }
}
