/*
 * Plays a timed hallucination sequence after each trigger call. The trigger picks the A or B image
 * pair at random, stamps the start time and plays the sound. Each frame, renderOverlay compares
 * the elapsed time against fixed windows. It draws the first image for 100 ms at 5 s and the
 * second image for 100 ms at 25 s. At 37 s it runs three 100 ms cycles that flip from the first
 * image to the second. All state is static and unsynchronized, and calling trigger again restarts
 * the timeline from zero.
 */
package com.ralratra.client.overlay;

import com.ralratra.sounds.HorrorSounds;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Overlay Hallucination
 *
 * - 5 secondes  → image 1 (A ou B)
 * - 25 secondes → image 2 (A ou B)
 * - 37 secondes → cycle de 3× image 1 → image 2 (50ms chacune)
 */
@Environment(EnvType.CLIENT)
public class HallucinationRenderer {

    /**
     * These fields are written by trigger and read by renderOverlay, which turns active off once
     * elapsed passes TOTAL.
     */
    private static boolean active      = false;
    private static long    startMs     = 0;
    private static boolean optionA     = false;

    // ── Textures ─────────────────────────────────────────────────────────────
    private static final class_2960 A1 = class_2960.method_60655("ralratra", "ralratra/hallucination_a1");
    private static final class_2960 A2 = class_2960.method_60655("ralratra", "ralratra/hallucination_a2");
    private static final class_2960 B1 = class_2960.method_60655("ralratra", "ralratra/hallucination_b1");
    private static final class_2960 B2 = class_2960.method_60655("ralratra", "ralratra/hallucination_b2");


    // ── Timeline ─────────────────────────────────────────────────────────────
    private static final long PLAIN_START   =  5_000;
    /**
     * Each window is half-open, so with 100 ms frames whose elapsed time is 5,000 through 5,099
     * show the plain image.
     */
    private static final long PLAIN_DUR     =    100;
    private static final long COPY_START    = 25_000;
    private static final long COPY_DUR      =    100;
    private static final long S_START       = 37_000;
    /**
     * The phase 3 loop splits this with integer division, giving 50 ms of s1 and then 50 ms of s2
     * per cycle.
     */
    private static final long S_CYCLE       =    100;   // durée totale de chaque "s" (s1+s2 ensemble)
    private static final int  S_REPEATS     = 3;
    /**
     * The last cycle ends at 37,000 + 3 × 100 = 37,300. For the remaining 500 ms the overlay stays
     * active but draws nothing.
     */
    private static final long TOTAL         = 37_800;

    private static final Random RNG = new Random();

    public static void trigger() {
        active  = true;
        startMs = System.currentTimeMillis();
        // The pair is chosen once per trigger, so all three phases use images from the same pair.
        optionA = RNG.nextBoolean();

        class_310 mc = class_310.method_1551();
        // The sound is only played when this accessor returns non-null; the visuals start either
        // way.
        if (mc.method_1483() != null) {
            mc.method_1483().method_4873(
                    class_1109.method_4757(HorrorSounds.HALLUCINATION, 1.0f, 1.0f));
        }
    }

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        if (!active) return;

        class_310 mc = class_310.method_1551();
        long elapsed = System.currentTimeMillis() - startMs;

        // The test is strict, so a frame at exactly 37,800 ms still falls through and draws
        // nothing.
        if (elapsed > TOTAL) {
            active = false;
            return;
        }

        int w = mc.method_22683().method_4486();
        int h = mc.method_22683().method_4502();

        class_2960 plainTex = optionA ? A1 : B1;   // plain  → s1
        class_2960 copyTex  = optionA ? A2 : B2;   // copi   → s2

        // ── Phase 1 : image plain ─────────────────────────────────────────────
        if (elapsed >= PLAIN_START && elapsed < PLAIN_START + PLAIN_DUR) {
            // Returning here stops a later phase from also drawing in the same frame.
            drawFullscreen(context, plainTex, w, h);
            return;
        }

        // ── Phase 2 : image copi ──────────────────────────────────────────────
        if (elapsed >= COPY_START && elapsed < COPY_START + COPY_DUR) {
            drawFullscreen(context, copyTex, w, h);
            return;
        }

        // ── Phase 3 : cycle s1 → s2 ──────────────────────────────────────────
        for (int i = 0; i < S_REPEATS; i++) {
            // For example, i = 2 gives cycleStart 37,200 and cycleEnd 37,300.
            long cycleStart = S_START + i * S_CYCLE;
            long cycleEnd   = cycleStart + S_CYCLE;
            if (elapsed >= cycleStart && elapsed < cycleEnd) {
                // For example, elapsed 37,230 matches i = 2 and gives inCycle 30, which is below
                // 50, so the plain image is drawn.
                long inCycle = elapsed - cycleStart;
                // Moitié 1 → s1, moitié 2 → s2
                if (inCycle < S_CYCLE / 2) {
                    drawFullscreen(context, plainTex, w, h); // s1
                } else {
                    drawFullscreen(context, copyTex,  w, h); // s2
                }
                return;
            }
        }
    }

    /**
     * Fills the screen with opaque black first and then stretches the texture over w × h with an
     * opaque white tint, so transparent parts of the image show black instead of the world.
     */
    private static void drawFullscreen(class_332 context, class_2960 tex, int w, int h) {
        // fond noir derrière l'image
        context.method_25294(0, 0, w, h, 0xFF000000);
        context.method_52707(class_10799.field_56883, tex, 0, 0, w, h, 0xFFFFFFFF);
    }
}
