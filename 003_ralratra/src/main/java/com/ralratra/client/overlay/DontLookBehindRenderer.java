package com.ralratra.client.overlay;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.joml.Matrix3x2fStack;

/**
 * Rendu d'overlay "DON'T / LOOK / BEHIND."
 *
 * Utilise context.method_51448() (Matrix3x2fStack) pour appliquer l'échelle
 * et la translation du texte.
 */
@Environment(EnvType.CLIENT)
public class DontLookBehindRenderer {

    /**
     * One shared worker thread for the word timeline; tasks run in the order scheduled because
     * each delay is larger than the last.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });

    private static String   currentWord   = null;
    private static long     wordStartTime = 0;
    private static final int WORD_DURATION_MS = 300;

    /**
     * Each word holds for 300 ms, so the full sequence ends 900 ms after the call; a second call
     * while one runs schedules a second set that interleaves with the first.
     */
    public static void trigger() {
        showWord("DON'T");
        SCHEDULER.schedule(() -> showWord("LOOK"),    WORD_DURATION_MS,     TimeUnit.MILLISECONDS);
        SCHEDULER.schedule(() -> showWord("BEHIND."), WORD_DURATION_MS * 2, TimeUnit.MILLISECONDS);
        // The trailing null makes this lambda a Callable rather than a Runnable; it only clears
        // the word, under the same lock as render.
        SCHEDULER.schedule(() -> { showWord(null); return null; },
                WORD_DURATION_MS * 3, TimeUnit.MILLISECONDS);
    }

    /** Synchronized with render, so a frame never pairs a new word with the last one's start time. */
    private static synchronized void showWord(String word) {
        currentWord   = word;
        wordStartTime = System.currentTimeMillis();
    }

    public static synchronized void render(class_332 context, class_9779 tickCounter) {
        if (currentWord == null) return;

        long elapsed = System.currentTimeMillis() - wordStartTime;
        // Render also clears the word once its 300 ms window passes, so the overlay hides even if
        // the scheduled clear is late.
        if (elapsed > WORD_DURATION_MS) {
            currentWord = null;
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;

        int screenW = client.method_22683().method_4486();
        int screenH = client.method_22683().method_4502();

        // Alpha : apparition rapide, disparition progressive en fin de mot
        float alpha = 1.0f;
        if (elapsed < 40) alpha = elapsed / 40f;
        // Fade-out covers the last 80 ms: at elapsed 260 alpha is 1 - (260 - 220) / 80 = 0.5.
        if (elapsed > WORD_DURATION_MS - 80) {
            alpha = 1.0f - (elapsed - (WORD_DURATION_MS - 80f)) / 80f;
        }
        alpha = Math.max(0f, Math.min(1f, alpha));
        // Alpha goes in the top byte of an ARGB int; at alpha 0.5 the top byte is 127, giving
        // 0x7FFF0000.
        int textColor = ((int)(alpha * 255) << 24) | 0xFF0000; // rouge

        // Échelle et position
        float textScale = 6.0f;
        int   textWidth = client.field_1772.method_1727(currentWord);
        // Width is measured unscaled, so it is multiplied by the scale to centre the text: 40 px
        // at 6x on a 320 px screen gives x = 40.
        float x = (screenW - textWidth * textScale) / 2f;
        float y = screenH * 0.65f;

        // ── Utilisation du Matrix3x2fStack ───────────────────────────────────
        Matrix3x2fStack matrices = context.method_51448();
        // Push and pop bracket the translate and scale so they do not leak into later GUI drawing.
        matrices.pushMatrix();
        matrices.translate(x, y);
        matrices.scale(textScale, textScale);

        context.method_51433(client.field_1772, currentWord, 0, 0, textColor, false);

        matrices.popMatrix();
    }
}
