// Stand-in for Minecraft's ClickableWidget: a widget with a place on the screen and a label.
package net.minecraft;

public abstract class class_339 implements class_364 {
    /**
     * Fixed here; the game's widgets can be moved.
     */
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private class_2561 message;
    /** Whether it can be used; the stand-in's menus turn off what it has nothing behind. */
    public boolean active = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }
}
