// Stand-in for Minecraft's AccessibilityOptionsScreen: toggles that step through their values,
// and sliders the stand-in shows but does not move.
package net.minecraft;

public class class_4189 extends class_437 {
    private final class_437 parent;

    /**
     * The options are ignored: each toggle starts at its first value and changes no setting,
     * whereas the game's screen reads and writes them.
     */
    public class_4189(class_437 parent, class_315 options) {
        super(class_2561.method_43470("Accessibility Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int left = field_22789 / 2 - 155, right = field_22789 / 2 + 5;
        toggle("Narrator", left, 32, "OFF", "Narrates All", "Narrates Chat", "Narrates System");
        toggle("Show Subtitles", right, 32, "OFF", "ON");
        toggle("High Contrast", left, 56, "OFF", "ON");
        toggle("Monochrome Logo", right, 56, "OFF", "ON");
        toggle("View Bobbing", left, 80, "ON", "OFF");
        toggle("Hide Sky Flashes", right, 80, "OFF", "ON");
        button("Text Background Opacity: 50%", left, 104, 150, null);
        button("Distortion Effects: 100%", right, 104, 150, null);
        button("FOV Effects: 100%", left, 128, 150, null);
        button("Darkness Pulsing: 100%", right, 128, 150, null);
        button("Damage Tilt: 100%", left, 152, 150, null);
        button("Accessibility Guide", left, field_22790 - 27, 150, null);
        button("Done", right, field_22790 - 27, 150, b -> field_22787.method_1507(parent));
    }

    private void toggle(String name, int x, int y, String... values) {
        int[] shown = {0};
        button(name + ": " + values[0], x, y, 150,
                b -> b.method_25355(class_2561.method_43470(name + ": " + values[shown[0] = (shown[0] + 1) % values.length])));
    }
}
