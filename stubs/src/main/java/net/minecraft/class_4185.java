// Stand-in for Minecraft's ButtonWidget: a labelled button that runs its action when pressed.
package net.minecraft;

public class class_4185 extends class_339 {
    private final PressAction onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, PressAction onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(message, onPress);
    }

    /** The player clicks it. */
    public void press() {
        if (active) onPress.onPress(this);
    }

    @FunctionalInterface
    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static class Builder {
        private final class_2561 message;
        private final PressAction onPress;
        private int x, y, width = 150, height = 20;

        private Builder(class_2561 message, PressAction onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
