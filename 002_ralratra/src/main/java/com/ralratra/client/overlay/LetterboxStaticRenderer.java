package com.ralratra.client.overlay;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Renders the "letterbox static push" effect — three screen-space effects
 * that fire together:
 *
 * 1. LETTERBOX BARS: Horizontal black bars at the top and bottom of the screen
 *    for the whole duration of the effect.
 *
 * 2. STATIC NOISE: Random static noise at full strength for the first 20% of
 *    the effect, then fading out linearly until the end.
 *
 * 3. WHITE FLASH: A white flash over the whole screen that fades out during
 *    the first 200ms.
 */
@Environment(EnvType.CLIENT)
public class LetterboxStaticRenderer {

    private static boolean active = false;
    private static long startTimeMs    = 0;
    private static long durationMs     = 0;

    // Reseeded from nanoTime on every draw so the noise pattern keeps changing
    private static final Random RNG = new Random();

    /**
     * The effect is timed by wall clock, not game ticks, so it keeps running while ticks stall.
     * Calling again while active restarts it from zero with the new duration.
     */
    public static void trigger(int durationTicks) {
        active        = true;
        startTimeMs   = System.currentTimeMillis();
        // For example, 40 ticks gives 2000 ms.
        durationMs    = durationTicks * 50L; // 1 tick = 50ms
    }

    public static boolean isActive() { return active; }

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        if (!active) return;

        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) {
            // Left the world, stop immediately
            active = false;
            return;
        }

        long elapsed = System.currentTimeMillis() - startTimeMs;
        // This also ends at once when durationTicks is zero or negative, which keeps the progress
        // division below from seeing a zero duration.
        if (elapsed >= durationMs) {
            active = false;
            return;
        }

        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        // Progress 0.0 → 1.0 from fire to end
        float progress = (float) elapsed / durationMs;

        // ── 1. LETTERBOX BARS ────────────────────────────────────────────────
        // Bar height: 1/10 of screen height each side, at least 4 px
        int barHeight = Math.max(4, h / 10);

        // Draw the bars — pure black, no gradient
        context.method_25294(0, 0,        w, barHeight,         0xFF000000);
        context.method_25294(0, h - barHeight, w, h,            0xFF000000);

        // ── 2. NOISE ─────────────────────────────────────────────────────────
        // Full strength for the first 20% of the effect, then fading out.
        float staticAlpha;
        if (progress < 0.2f) {
            staticAlpha = 1.0f;
        } else {
            // This falls linearly from 1 at 20% progress to 0 at 100%. For example, 60% progress
            // gives 1 - 0.4/0.8 = 0.5.
            staticAlpha = 1.0f - (progress - 0.2f) / 0.8f;
        }
        staticAlpha = Math.max(0, staticAlpha);

        if (staticAlpha > 0.01f) {
            int baseAlpha = (int)(staticAlpha * 160); // max ~63% opaque static
            drawStatic(context, w, h, barHeight, baseAlpha);
        }

        // ── 3. WHITE FLASH ───────────────────────────────────────────────────
        // A white flash that fades out over the first 200ms
        if (elapsed < 200) {
            // Starts at alpha 180 of 255 and falls to 0 at 200 ms. For example, 100 ms gives 0.5
            // and an alpha of 90.
            float flashAlpha = 1.0f - (elapsed / 200.0f);
            int fa = (int)(flashAlpha * 180);
            context.method_25294(0, 0, w, h, (fa << 24) | 0xFFFFFF);
        }
    }

    private static void drawStatic(class_332 context, int w, int h, int skipTop, int maxAlpha) {
        // The seed changes once every 8 ms, so every draw within that window repeats the same
        // pattern instead of flickering on each frame.
        long seed = System.nanoTime() / 8_000_000L;
        RNG.setSeed(seed);

        // Sparse noise rectangles — each looks like a digital glitch block
        int count = 300;
        for (int i = 0; i < count; i++) {
            int rx = RNG.nextInt(w);
            // The rows are kept between the letterbox bars. Math.max keeps nextInt's bound
            // positive when the bars cover the whole height.
            int ry = skipTop + RNG.nextInt(Math.max(1, h - skipTop * 2));
            int rw = 1 + RNG.nextInt(5);
            int rh = 1 + RNG.nextInt(3);

            int grey = RNG.nextInt(256);
            int alpha = (int)(maxAlpha * (0.4f + RNG.nextFloat() * 0.6f));
            int color = (alpha << 24) | (grey << 16) | (grey << 8) | grey;

            context.method_25294(rx, ry, Math.min(w, rx + rw), Math.min(h - skipTop, ry + rh), color);
        }

        // A few larger horizontal scan lines for the classic "analogue signal loss" look
        int lines = 8;
        for (int i = 0; i < lines; i++) {
            int ly = skipTop + RNG.nextInt(Math.max(1, h - skipTop * 2));
            // w / 3 must be at least 1, or nextInt throws, so this needs the screen to be 3 px or
            // wider.
            int lw = 20 + RNG.nextInt(w / 3);
            int lx = RNG.nextInt(Math.max(1, w - lw));
            int alpha = (int)(maxAlpha * 0.25f);
            context.method_25294(lx, ly, lx + lw, ly + 1, (alpha << 24) | 0xFFFFFF);
        }
    }
}
