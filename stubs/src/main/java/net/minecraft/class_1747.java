// Stand-in for Minecraft's BlockItem: the item of a block, which places it.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    /** Places the block against the hit side where there is room and it can stand; one item is used. */
    public class_1269 place(class_1937 world, class_3965 hit, class_1799 stack) {
        // Always beside; Minecraft's may replace the hit block.
        class_2338 pos = hit.blockPos().method_10093(hit.side());
        class_2680 state = block.method_9564();
        if (!world.method_8320(pos).method_26215() || !block.method_9558(state, world, pos)) return class_1269.field_5814;
        world.method_8501(pos, state);
        stack.method_7934(1);
        host.Console.print("[place] " + state + " at " + pos);
        return class_1269.field_5812;
    }
}
