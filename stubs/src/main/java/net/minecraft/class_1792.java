// Stand-in for Minecraft's Item: a kind of item, with its stack size, components and the game's
// calls into it when used (food is eaten over its use time).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1792 {
    private final int maxCount;
    final class_4174 food;
    final Map<class_9331<?>, Object> components;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.food = settings.food;
        this.components = settings.components;
    }

    public class_1799 method_7854() { return new class_1799(this); }
    public int method_7882() { return maxCount; }

    public class_2561 method_63680() {
        Object name = components.get(class_9334.field_50239);
        if (name instanceof class_2561 text) return text;
        class_2960 id = class_7923.field_41178.method_10221(this);
        return class_2561.method_43470(id == null ? "item" : id.method_12832());
    }

    /** Using food starts eating it; other items do nothing by default. */
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (food == null) return class_1269.field_5811;
        user.method_6019(hand);
        return class_1269.field_21466;
    }

    public int method_7881(class_1799 stack, class_1309 user) { return food != null ? 32 : 0; }

    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (food != null && user instanceof class_1657 player) {
            player.method_7344().method_7585(food.nutrition(), food.saturation());
            // Creative players use one up too, unlike Minecraft.
            stack.method_7934(1);
        }
        return stack;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    /** The settings an item is made with. */
    public static class class_1793 {
        int maxCount = 64;
        class_4174 food;
        final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
        /**
         * Key ignored; Minecraft needs it and fails to build the item without one.
         */
        public class_1793 method_63686(class_5321<class_1792> key) { return this; }
        public class_1793 method_19265(class_4174 food) { this.food = food; return this; }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
