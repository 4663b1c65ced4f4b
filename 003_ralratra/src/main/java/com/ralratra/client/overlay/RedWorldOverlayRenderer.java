/*
 * Tints the whole screen blood red while active, with a pulsing strength and darker border strips
 * and corners. activate records the start time only when switching from inactive, and deactivate
 * just stops drawing. renderOverlay multiplies a 1.2 s linear fade-in by a sine pulse to get a
 * master factor. It scales every layer's alpha by that factor and paints the layers in order:
 * tint, darkening, edge strips, then corners on top.
 */
package com.ralratra.client.overlay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class RedWorldOverlayRenderer {

    private static boolean active = false;
    private static long startTime = 0;
    private static final long FADE_IN_MS = 1200;

    public static void activate() {
        // Calling activate while already active keeps the original start time, so repeated calls
        // do not restart the fade-in.
        if (!active) {
            active = true;
            startTime = System.currentTimeMillis();
        }
    }

    public static void deactivate() {
        active = false;
    }

    public static boolean isActive() {
        return active;
    }

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        if (!active) return;

        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;

        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        long now = System.currentTimeMillis();
        long elapsed = now - startTime;

        // Fade in over 1.2 seconds
        float fadeIn = Math.min(1.0f, elapsed / (float) FADE_IN_MS);

        // Pulsing intensity (0.7 – 1.0)
        float pulse = 0.7f + 0.3f * (float) ((Math.sin(now / 1000.0 * Math.PI) + 1.0) / 2.0);
        // The sine completes a cycle every 2 s, so pulse swings between 0.7 and 1.0. At 600 ms
        // fadeIn is 0.5, so master ranges from 0.35 to 0.5.
        float master = fadeIn * pulse;

        // ── Full-screen blood tint (semi-transparent dark red) ─────────────
        int tintAlpha = (int) (0x7F * master);          // max ~50% opacity
        // At master 1.0 the alpha is 127, about half opacity; at master 0.35 it is 44.
        int tintColor = (tintAlpha << 24) | 0x8B0000;   // dark blood red
        context.method_25294(0, 0, w, h, tintColor);

        // ── Slight overall darkening ──────────────────────────────────────
        int vignetteAlpha = (int) (0x22 * master);
        int vc = (vignetteAlpha << 24) | 0x000000;
        context.method_25294(0, 0, w, h, vc);

        // ── Dark red border strips, a quarter of the smaller screen side ──
        int edgeSize = Math.min(w, h) / 4;
        int edgeAlpha = (int) (160 * master);
        int ec = (edgeAlpha << 24) | 0x200000;

        // Top strip
        context.method_25294(0, 0, w, edgeSize, ec);
        // Bottom strip
        context.method_25294(0, h - edgeSize, w, h, ec);
        // Left strip (excluding already-drawn corners)
        context.method_25294(0, edgeSize, edgeSize, h - edgeSize, ec);
        // Right strip
        context.method_25294(w - edgeSize, edgeSize, w, h - edgeSize, ec);

        // ── Darker corners ────────────────────────────────────────────────
        int cornerAlpha = (int) (0x55 * master);
        int cc = (cornerAlpha << 24) | 0x000000;
        // The corner squares reuse the strip thickness, so each one lands exactly on a strip
        // overlap and darkens it a second time.
        int cSize = edgeSize;

        // Top-left
        context.method_25294(0, 0, cSize, cSize, cc);
        // Top-right
        context.method_25294(w - cSize, 0, w, cSize, cc);
        // Bottom-left
        context.method_25294(0, h - cSize, cSize, h, cc);
        // Bottom-right
        context.method_25294(w - cSize, h - cSize, w, h, cc);
    }
}
