// Stand-in for Minecraft's ChestBlockEntity: a chest's 27 slots.
package net.minecraft;

import java.util.Arrays;

public class class_2595 extends class_2586 {
    private final class_1799[] slots = new class_1799[27];

    public class_2595(class_2338 pos, class_2680 state) {
        super(pos, state);
        Arrays.fill(slots, class_1799.field_8037);
    }

    public int method_5439() { return slots.length; }
    public class_1799 method_5438(int slot) { return slots[slot]; }
    /**
     * Only sets the slot; the game also caps count, marks dirty.
     */
    public void method_5447(int slot, class_1799 stack) { slots[slot] = stack; }
    public void method_5448() { Arrays.fill(slots, class_1799.field_8037); }

    @Override
    public String toString() {
        return "chest " + Arrays.stream(slots).filter(s -> !s.method_7960()).toList();
    }
}
