// Stand-in for Minecraft's PlayerInventory: 36 slots, the first nine the hotbar.
package net.minecraft;

public class class_1661 {
    private final class_1657 player;
    private final class_1799[] slots = new class_1799[36];
    public int selected;

    public class_1661(class_1657 player) {
        this.player = player;
        java.util.Arrays.fill(slots, class_1799.field_8037);
    }

    /**
     * Minecraft's also counts armor and offhand.
     */
    public int method_5439() { return slots.length; }
    public class_1799 method_5438(int slot) { return slots[slot]; }
    public void method_5447(int slot, class_1799 stack) { slots[slot] = stack; }

    /** Adds the stack to stacks of the same item and components, then to empty slots; false if some is left. */
    public boolean method_7394(class_1799 stack) {
        // From slot 0; Minecraft's tries the selected slot first.
        for (int i = 0; i < slots.length && !stack.method_7960(); i++) {
            class_1799 s = slots[i];
            if (!s.method_7960() && s.canStackWith(stack)) {
                int move = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                s.method_7939(s.method_7947() + move);
                stack.method_7934(move);
            }
        }
        for (int i = 0; i < slots.length && !stack.method_7960(); i++) {
            if (slots[i].method_7960()) {
                slots[i] = stack.method_7972();
                stack.method_7939(0);
            }
        }
        return stack.method_7960();
    }

    /** Adds the stack; what does not fit is dropped at the player's feet. */
    public void method_7398(class_1799 stack) {
        if (!method_7394(stack)) {
            class_1937 world = player.method_73183();
            world.method_8649(new class_1542(world, player.method_23317(), player.method_23318(), player.method_23321(), stack));
        }
    }
}
