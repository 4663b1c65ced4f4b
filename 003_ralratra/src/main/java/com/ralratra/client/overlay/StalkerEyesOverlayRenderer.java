/*
 * Draws one texture over the whole screen each frame at an opacity that callers set through
 * setAlpha. The texture is tinted white with the stored alpha in the top byte of the color.
 */
package com.ralratra.client.overlay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class StalkerEyesOverlayRenderer {

    private static final class_2960 EYES_SCARY =
            class_2960.method_60655("ralratra", "ralratra/eyes_scary");

    private static float currentAlpha = 0f;

    public static void setAlpha(float alpha) {
        // Clamps the value into 0..1, so the alpha byte computed in renderOverlay stays within
        // 0..255.
        currentAlpha = Math.max(0f, Math.min(1f, alpha));
    }

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        // Values at or below 0.001 skip drawing entirely.
        if (currentAlpha <= 0.001f) return;

        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        // Blanc avec alpha
        int a = Math.round(currentAlpha * 255f);
        // For example, alpha 0.5 rounds to 128, giving the color 0x80FFFFFF.
        int color = (a << 24) | 0xFFFFFF;

        context.method_52707(class_10799.field_56883, EYES_SCARY, 0, 0, w, h, color);
    }
}
