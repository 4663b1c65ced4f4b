/*
 * Defines three edible items as anonymous class_1792 subclasses that override the same three
 * methods. method_7836 starts use in the given hand, and method_7881 returns 32. method_7861 does
 * its work only on the side where method_8608 is false and only for a class_1657 user: it feeds
 * the player, adds effects and removes one from the stack. PINEAPPLE also hands back a crown item
 * taken from AprilFoolsBlocks. settings() and reg() build the key and the registry id from the
 * same name, and register() must pass the names used when the fields were built.
 */
package com.ralratra.aprilfools;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class AprilFoolsItems {

    // ── Item definitions ─────────────────────────────────────────────────────

    /** Fresh Strawberry — food plus a status effect. */
    public static final class_1792 STRAWBERRY = new class_1792(settings("strawberry")) {
        // Returns 32 for every stack and user, and all three items use this same value.
        @Override public int method_7881(class_1799 s, class_1309 u) { return 32; }

        @Override
        public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
            // If the user is not a class_1657, or method_8608 is true, the stack is returned
            // untouched and nothing is consumed.
            if (!world.method_8608() && user instanceof class_1657 p) {
                // Passes 3 and 0.8f to method_7585, while PINEAPPLE passes 5 and 0.6f instead.
                p.method_7344().method_7585(3, 0.8f);
                // Effect field_5924 with 200 and 1. Every effect in this file passes false, true,
                // true as its last three arguments.
                p.method_6092(new class_1293(
                    class_1294.field_5924, 200, 1, false, true, true));
                // The stack is shrunk after the effects are applied, so the caller gets back the
                // same stack object with one fewer item.
                stack.method_7934(1);
            }
            return stack;
        }

        @Override
        public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
            // Use starts in the given hand whatever the world side or stack, and field_21466 is
            // returned every time.
            user.method_6019(hand);
            return class_1269.field_21466;
        }
    };

    /** Fresh Cherry — food plus two status effects. */
    public static final class_1792 CHERRY = new class_1792(settings("cherry")) {
        @Override public int method_7881(class_1799 s, class_1309 u) { return 32; }

        @Override
        public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
            if (!world.method_8608() && user instanceof class_1657 p) {
                p.method_7344().method_7585(3, 0.8f);
                p.method_6092(new class_1293(
                    class_1294.field_5924, 200, 1, false, true, true));
                // CHERRY adds this second effect, field_5904 with 300 and 0, after the same
                // field_5924 effect that STRAWBERRY gives.
                p.method_6092(new class_1293(
                    class_1294.field_5904, 300, 0, false, true, true));
                stack.method_7934(1);
            }
            return stack;
        }

        @Override
        public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
            user.method_6019(hand);
            return class_1269.field_21466;
        }
    };

    /**
     * Pineapple — eating it applies two negative effects and adds the
     * Pineapple Crown item to the player's inventory.
     */
    public static final class_1792 PINEAPPLE = new class_1792(settings("pineapple")) {
        @Override public int method_7881(class_1799 s, class_1309 u) { return 32; }

        @Override
        public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
            if (!world.method_8608() && user instanceof class_1657 p) {
                // These amounts are larger than the other two fruits use, 5 and 0.6f against 3 and
                // 0.8f, and both effects that follow use 0 as their second number.
                p.method_7344().method_7585(5, 0.6f);
                p.method_6092(new class_1293(class_1294.field_5916, 100, 0, false, true, true));
                p.method_6092(new class_1293(class_1294.field_5909, 200, 0, false, true, true));
                // Give the crown item back (only once the block items are registered)
                if (AprilFoolsBlocks.PINEAPPLE_CROWN_ITEM != null) {
                    // A new one-item stack is built on each bite. The result of method_7398 is not
                    // checked, so what becomes of the crown when it cannot be added is left to
                    // that call.
                    class_1799 crown = new class_1799(AprilFoolsBlocks.PINEAPPLE_CROWN_ITEM, 1);
                    p.method_31548().method_7398(crown);
                }
                // The pineapple is removed only after the crown has been offered, and it is
                // removed even when the crown item is null.
                stack.method_7934(1);
            }
            return stack;
        }

        @Override
        public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
            user.method_6019(hand);
            return class_1269.field_21466;
        }
    };

    // ── Registration ─────────────────────────────────────────────────────────

    public static void register() {
        // Each name must equal the one given to settings() for that field; for example
        // "strawberry" is used in both places.
        reg("strawberry", STRAWBERRY);
        reg("cherry",     CHERRY);
        reg("pineapple",  PINEAPPLE);
    }

    /**
     * Each item gets a key in "ralratra" whose name must match the one later passed to reg for
     * that item, plus a stack limit of 64.
     */
    private static class_1792.class_1793 settings(String name) {
        return new class_1792.class_1793()
            .method_7889(64)
            .method_63686(class_5321.method_29179(class_7924.field_41197,
                class_2960.method_60655("ralratra", name)));
    }

    /**
     * Registers the item in field_41178 under the id "ralratra:name". Calling it twice with the
     * same name would register that id twice.
     */
    private static void reg(String name, class_1792 item) {
        class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("ralratra", name), item);
    }
}
