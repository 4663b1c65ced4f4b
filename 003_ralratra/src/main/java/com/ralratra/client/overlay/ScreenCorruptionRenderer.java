package com.ralratra.client.overlay;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Screen corruption effect — a quick burst of glitch rectangles and scan lines.
 *
 * TIMELINE (total 3.4 seconds):
 *   0.0s → 1.2s   First corruption burst — dark rectangles + scan lines
 *   1.2s → 1.6s   Brief calm — intensity drops off
 *   1.6s → 2.8s   Second burst — red-tinted, denser
 *   2.8s → 3.4s   Final flicker out, then clean
 */
@Environment(EnvType.CLIENT)
public class ScreenCorruptionRenderer {

    private static boolean active    = false;
    private static long    startTime = 0;

    private static final Random RNG = new Random();

    // Seed refreshed every 50 ms so the corruption pattern keeps changing
    private static long lastFrameSeed = 0;
    private static long frameSeed     = 0;

    // Timing thresholds (ms)
    private static final long PHASE_BURST1_END  = 1200;  // first burst ends
    private static final long PHASE_CALM_END    = 1600;  // calm gap ends, second burst starts
    private static final long PHASE_BURST2_END  = 2800;  // second burst ends
    private static final long PHASE_FADEOUT_END = 3400;  // total duration

    /**
     * Calling this again while running restarts the whole 3.4 s timeline.
     */
    public static void trigger() {
        active    = true;
        startTime = System.currentTimeMillis();
    }

    public static boolean isActive() { return active; }

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        if (!active) return;

        class_310 client = class_310.method_1551();
        // Leaving the world cancels the effect, so it does not carry on in the next world.
        if (client.field_1687 == null) { active = false; return; }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed >= PHASE_FADEOUT_END) { active = false; return; }

        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        // Intensity for the current phase, and whether we're in the red burst
        float intensity;
        boolean redPhase;

        if (elapsed < PHASE_BURST1_END) {
            // Ramp up to full intensity
            intensity = 0.6f + 0.4f * (elapsed / (float) PHASE_BURST1_END);
            redPhase  = false;
        } else if (elapsed < PHASE_CALM_END) {
            // Fade down during the calm gap
            float t = (elapsed - PHASE_BURST1_END) / (float)(PHASE_CALM_END - PHASE_BURST1_END);
            intensity = 1.0f - t * 0.7f;   // drops to 0.3
            redPhase  = false;
        } else if (elapsed < PHASE_BURST2_END) {
            // Second burst — ramps up, now red-tinted
            float t = (elapsed - PHASE_CALM_END) / (float)(PHASE_BURST2_END - PHASE_CALM_END);
            // Goes from 0.3 at 1600 ms up to 1.15 just before 2800 ms, so intensity can go above
            // 1.
            intensity = 0.3f + t * 0.85f;
            redPhase  = true;
        } else {
            // Final fadeout
            float t = (elapsed - PHASE_BURST2_END) / (float)(PHASE_FADEOUT_END - PHASE_BURST2_END);
            // Falls from 0.7 at 2800 ms to 0 at 3400 ms.
            intensity = (1.0f - t) * 0.7f;  // much lower during final flicker
            redPhase  = true;
        }

        long now = System.currentTimeMillis();
        // The seed changes only about every 50 ms. Frames in that window rebuild the same Random
        // and draw an identical pattern, which avoids per-frame noise.
        if (now - lastFrameSeed > 50) {
            frameSeed     = RNG.nextLong();
            lastFrameSeed = now;
        }
        Random frame = new Random(frameSeed);

        // Number of rectangles scales with intensity
        int rectCount = (int)(intensity * 18) + 2;

        for (int i = 0; i < rectCount; i++) {
            int rx = frame.nextInt(w);
            int ry = frame.nextInt(h);
            int rw = 8 + frame.nextInt((int)(w * 0.35f));
            int rh = 2 + frame.nextInt(20);
            // Base alpha is 100..254 before scaling. When intensity goes above 1, the product can
            // reach 292, so it is capped at 255 to stay within the alpha byte.
            int alpha = Math.min(255, (int)(intensity * (100 + frame.nextInt(155))));

            int color;
            int roll = frame.nextInt(4);

            if (!redPhase) {
                // First burst — mostly black/grey, occasional dark red
                color = switch (roll) {
                    case 0 -> (alpha << 24);                         // black
                    case 1 -> (alpha << 24) | 0x111111;              // dark grey
                    // Half alpha makes the occasional red rectangle fainter than the others.
                    case 2 -> (alpha/2 << 24) | 0x330000;            // slight dark red
                    default -> (alpha << 24) | 0x050505;
                };
            } else {
                // Red burst — black + deep reds
                color = switch (roll) {
                    case 0 -> (alpha << 24) | 0x880000;  // deep red
                    case 1 -> (alpha << 24) | 0xCC0000;  // bright red flash
                    case 2 -> (alpha << 24);              // pure black
                    default -> (alpha/2 << 24) | 0xFF1111; // dim red glow
                };
            }

            context.method_25294(rx, ry, rx + rw, ry + rh, color);
        }

        // Occasional scan line — red during the red phase, black otherwise
        if (frame.nextFloat() < intensity * 0.4f) {
            int ly = frame.nextInt(h);
            int lh = 1 + frame.nextInt(3);
            int lAlpha = (int)(intensity * 180);
            // Alpha goes up to 180 at intensity 1.
            int lColor = redPhase ? (lAlpha << 24) | 0xFF0000 : (lAlpha << 24) | 0x000000;
            context.method_25294(0, ly, w, ly + lh, lColor);
        }
    }
}
