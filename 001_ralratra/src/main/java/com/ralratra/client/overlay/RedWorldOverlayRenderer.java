package com.ralratra.client.overlay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Renders a red-tinted fullscreen overlay during the Red World event.
 */
@Environment(EnvType.CLIENT)
public class RedWorldOverlayRenderer {

    /**
     * Single client-wide flag; activate and deactivate just set it, so repeated calls are harmless
     * and the overlay stays until deactivate runs.
     */
    private static boolean active = false;

    public static void activate() { active = true; }
    public static void deactivate() { active = false; }
    public static boolean isActive() { return active; }

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        if (!active) return;

        class_310 client = class_310.method_1551();
        // With no world loaded there is no scene to tint, so nothing is drawn even while active.
        if (client.field_1687 == null) return;

        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        // Deep red tint over the whole screen
        context.method_25294(0, 0, w, h, 0x8C8B0000);

        // Translucent black layer to darken the scene further
        context.method_25294(0, 0, w, h, 0x33000000);
    }
}
