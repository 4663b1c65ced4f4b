// Stand-in for Minecraft's OptionsScreen: the options menu, leading to its sub-screens.
package net.minecraft;

public class class_429 extends class_437 {
    private final class_437 parent;
    private final class_315 options;

    public class_429(class_437 parent, class_315 options) {
        super(class_2561.method_43470("Options"));
        this.parent = parent;
        this.options = options;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int left = field_22789 / 2 - 155, right = field_22789 / 2 + 5, y = field_22790 / 6 + 18;
        // FOV is a label with the current value; the game draws a slider here.
        button("FOV: " + options.method_41808().method_41753(), left, y - 24, 150, null);
        button("Music & Sounds...", left, y, 150, null);
        button("Video Settings...", right, y, 150, null);
        button("Controls...", left, y + 24, 150, null);
        button("Language...", right, y + 24, 150, b -> field_22787.method_1507(new class_426(this, options)));
        button("Accessibility Settings...", left, y + 48, 150, b -> field_22787.method_1507(new class_4189(this, options)));
        button("Done", field_22789 / 2 - 100, field_22790 / 6 + 144, 200, b -> field_22787.method_1507(parent));
    }
}
