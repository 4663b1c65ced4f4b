/*
 * Draws the client HUD for a timed food challenge. start sets the deadline. renderOverlay runs
 * each frame and freezes the countdown while field_1755 is a class_433 screen, restarting it when
 * that screen closes, and reports each change to the server as a HungerPausePayload; it then draws
 * a red tint and the timer line. While paused the remaining time is pausedRemains, otherwise it is
 * endTimeMs minus now. stop ends the effect early and first reports a resume if the countdown was
 * paused.
 */
package com.ralratra.client.overlay;

import com.ralratra.network.HungerPausePayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_433;
import net.minecraft.class_9779;

/**
 * Renders the Hunger Challenge HUD: a red overlay that builds up during the last
 * 30 seconds, the countdown timer, and pause/resume support while the pause menu is open.
 */
@Environment(EnvType.CLIENT)
public class HungerChallengeOverlayRenderer {

    private static boolean active       = false;
    private static String  foodName     = "";
    private static int     totalSeconds = 300;
    private static long    endTimeMs    = 0;
    /**
     * Meaningful only while paused is true; resuming rebuilds endTimeMs from it.
     */
    private static long    pausedRemains = 0;
    private static boolean paused       = false;

    public static void start(String food, int seconds) {
        active       = true;
        foodName     = food;
        totalSeconds = seconds;
        paused       = false;
        pausedRemains = 0;
        endTimeMs    = System.currentTimeMillis() + seconds * 1000L;
    }

    public static void stop() {
        if (paused) sendPause(false);
        active = false;
        paused = false;
    }

    public static boolean isActive() { return active; }

    private static void sendPause(boolean isPaused) {
        class_310 client = class_310.method_1551();
        // With field_1724 null, the pause change is not sent at all.
        if (client.field_1724 == null) return;
        ClientPlayNetworking.send(new HungerPausePayload(isPaused));
    }

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        if (!active) return;
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;

        // Pause state is polled here, so changes are noticed only while this overlay is active and
        // being rendered.
        boolean gameIsPaused = client.field_1755 instanceof class_433;

        if (gameIsPaused && !paused) {
            pausedRemains = endTimeMs - System.currentTimeMillis();
            paused = true;
            sendPause(true);
        } else if (!gameIsPaused && paused) {
            // Example: paused with 42000 ms left, resuming at any later moment sets the deadline
            // to now plus 42000, so time spent paused does not count.
            endTimeMs = System.currentTimeMillis() + pausedRemains;
            paused = false;
            sendPause(false);
        }

        long remaining = paused ? pausedRemains : (endTimeMs - System.currentTimeMillis());

        // Reaching zero only hides the overlay; the server judges failure on its own clock.
        if (remaining <= 0) { active = false; return; }

        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        float redAlpha;
        // With 300 s total, the tint starts at ratio 0.1 (30 s left) and is full at 5/300 (5 s
        // left); at 17.5 s left the ratio is about 0.0583, so redAlpha is 0.5.
        float timeRatio = (float) remaining / (totalSeconds * 1000f);
        float startFadeAt = 30f / totalSeconds;
        float fullAt      =  5f / totalSeconds;

        if (timeRatio >= startFadeAt) redAlpha = 0f;
        else if (timeRatio <= fullAt) redAlpha = 1f;
        else redAlpha = (startFadeAt - timeRatio) / (startFadeAt - fullAt);

        if (redAlpha > 0) {
            int baseAlpha   = (int)(redAlpha * 160);
            int edgeAlpha   = (int)(redAlpha * 210);
            context.method_25294(0, 0, w, h, (baseAlpha << 24) | 0x660000);
            // The top and bottom thirds get a gradient that is strongest at the outer edge and
            // fades to transparent toward the middle.
            context.method_25296(0, 0,     w, h / 3,     (edgeAlpha << 24) | 0x990000, 0x00000000);
            context.method_25296(0, h * 2 / 3, w, h, 0x00000000, (edgeAlpha << 24) | 0x990000);
        }

        // Adding 1 rounds up, so 4999 ms shows 5s and 1 ms shows 1s; 0s is never displayed.
        int remainingSec = (int)(remaining / 1000) + 1;
        int textColor;
        if (remainingSec <= 5) {
            boolean flash = (System.currentTimeMillis() / 250) % 2 == 0;
            textColor = flash ? 0xFFFF3333 : 0xFFFFFFFF;
        } else if (remainingSec <= 10) {
            textColor = 0xFFFF8800;
        } else {
            textColor = 0xFFFFFFFF;
        }

        String timerLine = "Eat: \u00a7e" + foodName + "\u00a7r  \u00a77|\u00a7r  " + remainingSec + "s";
        int textWidth = client.field_1772.method_1727(timerLine);
        int x = (w - textWidth) / 2;
        int y = 12;

        // The dark backing box pads the text by 4 px on each side and 2 px above and below.
        context.method_25294(x - 4, y - 2, x + textWidth + 4, y + client.field_1772.field_2000 + 2, 0x88000000);
        context.method_51433(client.field_1772, timerLine, x, y, textColor, true);
    }
}
