// Stand-in for Minecraft's KeyBinding: a key, whether it is held, and the presses not yet handled.
package net.minecraft;

public class class_304 {
    private final String boundKey;
    private boolean pressed;
    private int clicks;

    public class_304(String boundKey) {
        this.boundKey = boundKey;
    }

    public boolean method_1434() {
        return pressed;
    }

    /** The host presses or releases the key. */
    public void setPressed(boolean down) {
        if (down && !pressed) clicks++;
        pressed = down;
    }

    /** Takes one press not yet handled. */
    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public String boundKey() {
        return boundKey;
    }
}
