// Stand-in for Minecraft's Window: a window of a fixed size and GUI scale.
package net.minecraft;

public class class_1041 {
    private final int width;
    private final int height;
    private final int scale;

    public class_1041(int width, int height, int scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    public int method_4486() {
        // Rounds down; Minecraft rounds up.
        return width / scale;
    }

    public int method_4502() {
        return height / scale;
    }
}
