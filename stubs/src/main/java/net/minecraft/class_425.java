// Stand-in for Minecraft's SplashOverlay: the loading screen drawn while resources load.
package net.minecraft;

public class class_425 {
    private final class_310 client;

    public class_425(class_310 client) {
        this.client = client;
    }

    /**
     * No progress bar or fade here; the game's overlay draws both.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int w = client.method_22683().method_4486(), h = client.method_22683().method_4502();
        context.method_25294(0, 0, w, h, 0xFFEF323D);
        context.method_25290(class_10799.field_56883, class_2960.method_60655("minecraft", "textures/gui/title/mojangstudios.png"),
                w / 2 - 120, h / 2 - 30, 0f, 0f, 240, 60, 256, 64);
    }
}
