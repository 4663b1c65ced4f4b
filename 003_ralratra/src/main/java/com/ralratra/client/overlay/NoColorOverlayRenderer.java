package com.ralratra.client.overlay;

import com.ralratra.client.handler.NoColorHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Renders the HUD overlay for the No Color effect: a dark fill followed by
 * a faint white wash, giving a washed-out look while the effect is active.
 */
@Environment(EnvType.CLIENT)
public class NoColorOverlayRenderer {

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        if (!NoColorHandler.isActive()) return;
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;

        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        // The dark fill is drawn first and then the white wash on top; swapping the order changes
        // the final tint.
        context.method_25294(0, 0, w, h, 0xBF000000);
        context.method_25294(0, 0, w, h, 0x40FFFFFF);
    }
}
