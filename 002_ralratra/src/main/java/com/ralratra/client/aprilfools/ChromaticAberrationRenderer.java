package com.ralratra.client.aprilfools;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Chromatic aberration effect — colored distortion bands around screen edges.
 */
@Environment(EnvType.CLIENT)
public class ChromaticAberrationRenderer {

    private static boolean active = false;

    public static void setActive(boolean value) { active = value; }
    public static boolean isActive() { return active; }

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        if (!active) return;

        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        // Band width scales with screen width but never drops below 4 pixels; a 1920-wide screen
        // gives 32.
        int shift = Math.max(4, w / 60);

        // Red edge on left
        context.method_25294(0, 0, shift * 3, h, 0x55FF0000);
        // Faint red edge on right
        context.method_25294(w - shift, 0, w, h, 0x22FF0000);
        // Blue band on right
        context.method_25294(w - shift * 3, 0, w, h, 0x550000FF);

        // Faint blue strip on left
        context.method_25294(0, 0, shift, h, 0x220000FF);

        // Green line down the center
        int cx = w / 2;
        // A 2-pixel strip centred on w/2; the alpha byte 0x11 keeps it very faint.
        context.method_25294(cx - 1, 0, cx + 1, h, 0x1100FF00);
    }
}
