package com.ralratra.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_7923;

/**
 * "The Wrong Recipe" — produces a random item stack.
 *
 * Picks any registered item except air, with a count of 1 to 4
 * limited by the item's max stack size.
 */
public class WrongRecipeEvent {

    private static final Random RNG = new Random();
    private static List<class_1792> ALL_ITEMS = null;

    public static class_1799 randomItem() {
        // The item list is built once, on the first call, and reused afterwards.
        if (ALL_ITEMS == null) {
            ALL_ITEMS = new ArrayList<>();
            for (class_1792 item : class_7923.field_41178) {
                if (item != class_1802.field_8162) // skip air
                    ALL_ITEMS.add(item);
            }
        }
        class_1792 picked = ALL_ITEMS.get(RNG.nextInt(ALL_ITEMS.size()));
        // Example: an item with max stack 1 always gives 1, and one with max stack 16 gives 1 to
        // 4.
        int count = 1 + RNG.nextInt(Math.min(4, picked.method_7854().method_7914()));
        return new class_1799(picked, count);
    }
}
