// Stand-in for Minecraft's BlockEntity: data kept with a block.
package net.minecraft;

public class class_2586 {
    protected final class_2338 pos;

    public class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos;
    }

    /**
     * This does nothing here; Minecraft marks the block's chunk for saving.
     */
    public void method_5431() {
    }
}
