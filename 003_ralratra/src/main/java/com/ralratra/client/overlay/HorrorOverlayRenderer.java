/*
 * Shows one short-lived red text message centred on the screen. showMessage stores the text, start
 * time, duration and a random red shade in static fields, and a later call replaces any message
 * still showing. renderOverlay runs each frame and derives an alpha from the fraction of the
 * duration that has elapsed. It multiplies that alpha by a repeating flicker table and draws the
 * text with a shadow. Once the duration passes, the message clears itself.
 */
package com.ralratra.client.overlay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class HorrorOverlayRenderer {

    private static String currentMessage = null;
    private static long messageStartTime = 0;
    /**
     * This default only applies until the first showMessage call, which always overwrites it.
     */
    private static long messageDuration = 4000;
    private static float currentScale = 1.0f;
    private static int currentColor = 0xFFFF0000;

    // Flicker state — cycles through a predefined pattern
    private static final int[] FLICKER_PATTERN = {255, 220, 255, 180, 255, 200, 255, 100, 255, 230};
    private static int flickerIndex = 0;
    private static long lastFlickerTime = 0;

    public static void showMessage(String message, int durationMs) {
        currentMessage = message;
        messageStartTime = System.currentTimeMillis();
        messageDuration = durationMs;
        // Restarts the flicker from the first pattern entry, so every message begins with the same
        // flicker sequence.
        flickerIndex = 0;
        // Random scale between 2x and 3.5x
        currentScale = 2.0f + (float) (Math.random() * 1.5f);
        // Pick a random shade of red
        int r = Math.random() < 0.5 ? 0xFF : 0xB4;
        // Puts r into the red byte with green and blue at zero and full alpha, so the colour is
        // either 0xFFFF0000 or 0xFFB40000.
        currentColor = 0xFF000000 | (r << 16);
    }

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        if (currentMessage == null) return;

        long elapsed = System.currentTimeMillis() - messageStartTime;
        // Nulling the message lets later frames return at the first check without doing any time
        // arithmetic.
        if (elapsed > messageDuration) {
            currentMessage = null;
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;

        float progress = (float) elapsed / messageDuration;

        // Base alpha: fade in, hold, fade out
        float alpha;
        // With a 4000 ms duration, the text fades in over 0–400 ms and is fully shown until 3200
        // ms. It then fades out, so at 3600 ms progress is 0.9 and alpha is 0.5.
        if (progress < 0.1f) {
            alpha = progress / 0.1f;
        } else if (progress > 0.8f) {
            alpha = 1.0f - ((progress - 0.8f) / 0.2f);
        } else {
            alpha = 1.0f;
        }

        // Apply flicker
        long now = System.currentTimeMillis();
        // The index moves forward at most one step per frame, and only after more than 80 ms. Slow
        // frame rates therefore stretch the pattern rather than skip entries.
        if (now - lastFlickerTime > 80) {
            flickerIndex = (flickerIndex + 1) % FLICKER_PATTERN.length;
            lastFlickerTime = now;
        }
        float flickerAlpha = alpha * (FLICKER_PATTERN[flickerIndex] / 255.0f);

        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        // For example, alpha 0.5 at a pattern value of 180 gives 0.5 × 0.706 × 255, which is about
        // 90 in the top byte.
        int alphaInt = (int) (flickerAlpha * 255) << 24;
        int color = alphaInt | (currentColor & 0x00FFFFFF);

        // Draw centered with shadow
        int textWidth = client.field_1772.method_1727(currentMessage);
        int x = (screenWidth - textWidth) / 2;
        int y = (screenHeight - client.field_1772.field_2000) / 2;

        context.method_51433(client.field_1772, currentMessage, x, y, color, true);
    }
}
