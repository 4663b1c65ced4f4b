/*
 * Drives a timed fake-update sequence drawn on the HUD, with shared static state holding the
 * current phase and when it started. Other code calls setPhase to enter a phase, and each frame
 * renderOverlay measures milliseconds since that call and draws the matching screen. The download
 * bar and the blackout never leave their phase by themselves; the bar holds at full and the
 * blackout stays until setPhase or clear is called. The flash and reveal phases set phase back to
 * -1 once their duration has passed.
 */
package com.ralratra.client.aprilfools;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Fake download screen: progress bar slowly fills to 100%, holds, then flash
 * of white and the message "APRIL FOOLS — There was no update."
 *
 * Phases:
 *  -1 = inactive
 *   0 = downloading (bar animating)
 *   1 = blackout ("Restarting…")
 *   2 = flash (white blast)
 *   3 = reveal (April Fools text)
 */
@Environment(EnvType.CLIENT)
public class FakeUpdateRenderer {

    /**
     * Negative means nothing is drawn; non-negative values outside 0 to 3 pass the check in
     * renderOverlay but match no case.
     */
    private static int phase = -1;
    private static long phaseStartMs = 0;

    // Download progress: 0..1 over DOWNLOAD_DURATION_MS
    private static final long DOWNLOAD_DURATION_MS = 17_500; // ~17.5 seconds
    /**
     * Redrawn at most every 300 ms, so the bar shifts in small steps rather than flickering every
     * frame.
     */
    private static float jitterOffset = 0f;
    private static long lastJitterMs = 0;

    // Blackout
    private static final long BLACKOUT_DURATION_MS = 4_000;

    // Flash
    private static final long FLASH_DURATION_MS = 600;

    // Reveal
    private static final long REVEAL_DURATION_MS = 4_500;

    public static void setPhase(int newPhase) {
        phase = newPhase;
        // The phase clock restarts on each call, even when the phase number does not change.
        phaseStartMs = System.currentTimeMillis();
        jitterOffset = 0f;
        // Resetting lastJitterMs to 0 forces a fresh jitter value on the first download frame.
        lastJitterMs = 0;
    }

    /**
     * Only the phase is reset; phaseStartMs and the jitter state stay until the next setPhase.
     */
    public static void clear() { phase = -1; }

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        if (phase < 0) return;

        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();
        long elapsed = System.currentTimeMillis() - phaseStartMs;

        switch (phase) {
            case 0 -> renderDownloadBar(context, client, w, h, elapsed);
            case 1 -> renderBlackout(context, w, h, elapsed);
            case 2 -> renderFlash(context, w, h, elapsed);
            case 3 -> renderReveal(context, w, h, elapsed);
        }
    }

    private static void renderDownloadBar(class_332 ctx, class_310 client, int w, int h, long elapsed) {
        // Jitter the progress slightly so it looks "real"
        if (System.currentTimeMillis() - lastJitterMs > 300) {
            lastJitterMs = System.currentTimeMillis();
            // The offset falls in [-0.005, 0.01), so it mostly nudges progress up.
            jitterOffset = (float)(Math.random() * 0.015 - 0.005);
        }
        // Example: elapsed 8750 ms gives 8750 / 17500 = 0.5.
        float rawProgress = Math.min(1f, elapsed / (float) DOWNLOAD_DURATION_MS);
        // Clamping keeps the sum in range, but at full time a negative jitter gives about 0.995,
        // which shows 99% and hides the status line until the next positive roll.
        float progress = Math.max(0f, Math.min(1f, rawProgress + jitterOffset));

        int panelH = 44;
        // The 44-pixel panel sits 6 pixels above the bottom edge, and the bar and text are placed
        // from panelY.
        int panelY = h - panelH - 6;
        ctx.method_25294(8, panelY, w - 8, panelY + panelH, 0xCC000000);
        ctx.method_25294(9, panelY + 1, w - 9, panelY + panelH - 1, 0xDD000000);

        // Title
        String label = "\u00A7fDownloading update: \u00A77Minecraft 1.21.12";
        ctx.method_51433(client.field_1772, label, 14, panelY + 7, 0xFFFFFFFF, true);

        // Progress bar
        int barX = 14, barY = panelY + 20, barW = w - 28, barH = 10;
        ctx.method_25294(barX, barY, barX + barW, barY + barH, 0xFF333333);
        // Example: on a 428-wide screen barW is 400, so progress 0.5 fills 200 pixels.
        int fillW = (int)(barW * progress);
        // The fill turns from green to olive at 60% and to brown at 90%.
        int color = progress < 0.6f ? 0xFF44BB44 : progress < 0.9f ? 0xFF88AA33 : 0xFF995533;
        ctx.method_25294(barX, barY, barX + fillW, barY + barH, color);

        // Percentage
        int pct = (int)(progress * 100);
        String pctStr = pct + "%";
        // The text width is subtracted so the percentage stays right-aligned 2 pixels inside the
        // bar end.
        int pctX = barX + barW - client.field_1772.method_1727(pctStr) - 2;
        ctx.method_51433(client.field_1772, pctStr, pctX, barY + 1, 0xFFCCCCCC, false);

        // Status line
        if (progress >= 1f) {
            ctx.method_51433(client.field_1772, "\u00A7cRestarting\u2026", barX, barY + barH + 3, 0xFFFF4444, true);
        }
    }

    private static void renderBlackout(class_332 ctx, int w, int h, long elapsed) {
        ctx.method_25294(0, 0, w, h, 0xFF000000);
        class_310 client = class_310.method_1551();
        String line1 = "Restarting Minecraft...";
        // The cursor shows for the first 500 ms of each second of elapsed time.
        String line2 = (elapsed % 1000 < 500) ? "\u258C" : " "; // blinking cursor
        int cx = w / 2, cy = h / 2;
        ctx.method_27534(client.field_1772,
                class_2561.method_43470("\u00A77" + line1), cx, cy - 10, 0xFFAAAAAA);
        ctx.method_27534(client.field_1772,
                class_2561.method_43470("\u00A7f" + line2), cx, cy + 4, 0xFFFFFFFF);
        ctx.method_27534(client.field_1772,
                class_2561.method_43470("\u00A78Do not close the game."), cx, cy + 22, 0xFF555555);
    }

    private static void renderFlash(class_332 ctx, int w, int h, long elapsed) {
        // The flash ends itself, so the reveal needs its own setPhase(3) call.
        if (elapsed >= FLASH_DURATION_MS) { phase = -1; return; }
        float alpha = 1f - (elapsed / (float) FLASH_DURATION_MS);
        // Example: at 300 ms alpha is 0.5, the byte is 127, and the colour is 0x7FFFFFFF, a
        // half-transparent white.
        int alphaByte = (int)(alpha * 255) & 0xFF;
        int flashColor = (alphaByte << 24) | 0x00FFFFFF;
        ctx.method_25294(0, 0, w, h, flashColor);
    }

    private static void renderReveal(class_332 ctx, int w, int h, long elapsed) {
        if (elapsed >= REVEAL_DURATION_MS) { phase = -1; return; }
        class_310 client = class_310.method_1551();
        // Hold, then fade out over the last 1.5 seconds
        float alpha = elapsed > (REVEAL_DURATION_MS - 1500)
                ? 1f - (elapsed - (REVEAL_DURATION_MS - 1500)) / 1500f : 1f;
        alpha = Math.max(0f, Math.min(1f, alpha));
        // The dark overlay peaks at alpha 180 while the text uses the full 255, so the text stays
        // brighter than its backdrop throughout the fade.
        int alphaByte = (int)(alpha * 180) & 0xFF;
        ctx.method_25294(0, 0, w, h, alphaByte << 24 | 0x000000); // slight dark overlay

        int textAlpha = (int)(alpha * 255) & 0xFF;
        int cx = w / 2, cy = h / 2 - 20;
        ctx.method_27534(client.field_1772,
                class_2561.method_43470("\u00A76\u00A7l\u2605  APRIL FOOLS  \u2605"),
                cx, cy - 12, (textAlpha << 24) | 0x00FFAA00);
        ctx.method_27534(client.field_1772,
                class_2561.method_43470("\u00A7fThere was no update. Your items are fine."),
                cx, cy + 8, (textAlpha << 24) | 0x00FFFFFF);
        ctx.method_27534(client.field_1772,
                class_2561.method_43470("\u00A77We just wanted to see your face. \u00A7c\u2665"),
                cx, cy + 22, (textAlpha << 24) | 0x00AAAAAA);
    }
}
