/*
 * Covers the whole scaled window with an opaque black rectangle on every render call, but only
 * while BlindHandler reports an active state and a world is loaded.
 */
package com.ralratra.client.overlay;

import com.ralratra.client.handler.BlindHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class BlindOverlayRenderer {

    private static final long FADE_MS = 500;

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        if (!BlindHandler.isActive()) return;

        class_310 client = class_310.method_1551();
        // With no world loaded there is no game view to cover, so the method returns before
        // reading the window size.
        if (client.field_1687 == null) return;

        long remaining = BlindHandler.remainingSeconds() * 1000L
            + (System.currentTimeMillis() % 1000);

        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        // Full black screen
        context.method_25294(0, 0, w, h, 0xFF000000);
    }
}
