/*
 * Plays a timed fake death sequence on screen. trigger records the start time and picks one
 * message at random, and renderOverlay, called each frame, derives every colour from the
 * milliseconds elapsed since then. Four phases run in order: red fade-in to 600 ms, darkening to
 * 2200 ms, text held to 4200 ms, and fade-out to 5200 ms, after which the flag clears itself. All
 * state is static, so a second trigger restarts the sequence with a new message.
 */
package com.ralratra.client.overlay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class FakeDeathOverlayRenderer {
    private static boolean active = false;
    private static long startTime = 0;

    /**
     * Phase ends are milliseconds since trigger and must stay ascending, because renderOverlay
     * divides by the gap between neighbouring phases.
     */
    private static final long PHASE_RED_END    = 600;
    private static final long PHASE_DARK_END   = 2200;
    private static final long PHASE_TEXT_END   = 4200;
    private static final long PHASE_FADE_END   = 5200;

    private static final String[] DEATH_MESSAGES = {
        "Grim_Wanderer42 killed you.",
        "Killed by Grim_Wanderer42",
        "You were slain by Grim_Wanderer42",
        "Grim_Wanderer42 ended your game.",
        "You died. Did you really think you were safe?"
    };
    private static String chosenMessage = "";

    public static void trigger() {
        active = true;
        startTime = System.currentTimeMillis();
        // Math.random() is below 1, so the index always falls between 0 and length minus 1.
        chosenMessage = DEATH_MESSAGES[(int)(Math.random() * DEATH_MESSAGES.length)];
    }

    public static boolean isActive() { return active; }

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        if (!active) return;
        class_310 client = class_310.method_1551();
        // Rendering while field_1687 is null ends the effect outright, so it does not pick up
        // again later.
        if (client.field_1687 == null) { active = false; return; }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed >= PHASE_FADE_END) { active = false; return; }

        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        // Background red sequence
        int bgAlpha, rComp;
        // Worked example: at 300 ms t is 0.5, giving alpha 100 on red 0x66; at 1400 ms, halfway
        // through darkening, alpha is 200+25=225 and red is 102*0.575, which truncates to 58.
        if (elapsed < PHASE_RED_END) {
            float t = (float) elapsed / PHASE_RED_END;
            bgAlpha = (int)(t * 0xC8);
            rComp = 0x66;
        } else if (elapsed < PHASE_DARK_END) {
            float t = (float)(elapsed - PHASE_RED_END) / (PHASE_DARK_END - PHASE_RED_END);
            bgAlpha = (int)(0xC8 + t * (0xFA - 0xC8));
            rComp = (int)(0x66 * (1.0f - t * 0.85f));
        } else if (elapsed < PHASE_TEXT_END) {
            bgAlpha = 0xFA; rComp = 0x0A;
        } else {
            float t = (float)(elapsed - PHASE_TEXT_END) / (PHASE_FADE_END - PHASE_TEXT_END);
            bgAlpha = (int)(0xFA * (1.0f - t)); rComp = 0x0A;
        }

        // Green and blue bits stay zero, so the packed ARGB colour carries only alpha and red.
        int bgColor = (bgAlpha << 24) | (rComp << 16);
        context.method_25294(0, 0, w, h, bgColor);

        // Nothing but the background is drawn until darkening ends.
        if (elapsed < PHASE_DARK_END) return;

        float textAlpha;
        // The text fades in over 300 ms; at 2350 ms textAlpha is 0.5, so ta is 127.
        if (elapsed < 2500) {
            textAlpha = (float)(elapsed - PHASE_DARK_END) / (2500 - PHASE_DARK_END);
        } else if (elapsed < PHASE_TEXT_END) {
            textAlpha = 1.0f;
        } else {
            float t = (float)(elapsed - PHASE_TEXT_END) / (PHASE_FADE_END - PHASE_TEXT_END);
            textAlpha = 1.0f - t;
        }

        int ta = (int)(255 * textAlpha);
        // At exactly 2200 ms ta is 0, so all text draws are skipped for that frame.
        if (ta <= 0) return;

        String title = "You died!";
        int titleW = client.field_1772.method_1727(title);
        int titleX = (w - titleW) / 2;
        int titleY = h / 2 - 30;
        // The glow uses a fifth of the text alpha and is drawn at each of the 24 offsets in a 5x5
        // grid around the centre; the darker shadow and then the bright title are drawn over it,
        // so draw order sets the layering.
        int glowColor = ((ta / 5) << 24) | 0xcc0000;
        for (int ox = -2; ox <= 2; ox++)
            for (int oy = -2; oy <= 2; oy++)
                if (ox != 0 || oy != 0)
                    context.method_51433(client.field_1772, title, titleX + ox, titleY + oy, glowColor, false);

        context.method_51433(client.field_1772, title, titleX + 1, titleY + 1, ((ta / 3) << 24) | 0x220000, false);
        context.method_51433(client.field_1772, title, titleX, titleY, (ta << 24) | 0xff3333, false);

        int msgW = client.field_1772.method_1727(chosenMessage);
        int msgX = (w - msgW) / 2;
        int msgY = titleY + client.field_1772.field_2000 + 6;

        // This shadow colour has no RGB bits, so it is black at a quarter of the text alpha.
        context.method_51433(client.field_1772, chosenMessage, msgX + 1, msgY + 1, (ta / 4) << 24, false);
        context.method_51433(client.field_1772, chosenMessage, msgX, msgY, (ta << 24) | 0xcccccc, false);

        // The hint appears only from 3000 ms until the text phase ends, and it blinks on the wall
        // clock every 600 ms rather than relative to trigger.
        if (elapsed > 3000 && elapsed < PHASE_TEXT_END) {
            boolean blink = (System.currentTimeMillis() / 600) % 2 == 0;
            if (blink) {
                String hint = "[This is not real]";
                int hw = client.field_1772.method_1727(hint);
                context.method_51433(client.field_1772, hint, (w - hw) / 2, msgY + client.field_1772.field_2000 + 10,
                    (ta << 24) | 0x666666, false);
            }
        }
    }
}
