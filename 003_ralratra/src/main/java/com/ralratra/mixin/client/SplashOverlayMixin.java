/*
 * After each method_25394 call on class_425 returns, covers the whole window with a dark fill and
 * draws a title, a timed progress bar, a status line and one randomly chosen message on top. The
 * start time and the chosen message are static, set once at class initialisation, so they stay the
 * same on every frame rather than changing per draw.
 */
package com.ralratra.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_425;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Paints a custom loading screen over the vanilla splash overlay.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_425.class)
public class SplashOverlayMixin {

    /**
     * Progress counts from this moment, not from the first draw, so time that passes before the
     * overlay first renders already fills part of the bar.
     */
    @Unique private static final long ralratra$START = System.currentTimeMillis();

    @Unique private static final String[] ralratra$MSGS = {
        "be careful from it",
        "it's not the nicest",
        "...",
        "youreanobody",
        "2015",
        "we're sorry, but this mod does not support minecraft. did u get it? minecraft?... okay, i'll stop.",
    };
    /**
     * Math.random() lies in [0,1), so the index runs from 0 to length−1. With 6 messages, 0.999
     * gives index 5 and 0.0 gives index 0.
     */
    @Unique private static final String ralratra$MSG =
            ralratra$MSGS[(int)(Math.random() * ralratra$MSGS.length)];

    @Inject(method = "method_25394", at = @At("RETURN"))
    private void ralratra$overdrawSplash(class_332 context,
                                          int mouseX, int mouseY, float delta,
                                          CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // Returns without drawing if the client or field_1772 is not yet available, leaving
        // whatever method_25394 drew as it is.
        if (mc == null || mc.field_1772 == null) return;

        // Every position below derives from these two values, so the layout follows the current
        // window size.
        int w = mc.method_22683().method_4486();
        int h = mc.method_22683().method_4502();
        class_327 tr = mc.field_1772;

        // Repaint over Mojang logo
        context.method_25294(0, 0, w, h, 0xFF1A0000);

        // Title
        String title  = "LET_ME_FREE.JAR";
        int titleW    = tr.method_1727(title);
        // Centering uses integer division: for w = 320 and a text width of 90, titleX = 115. The
        // darker copy, offset one pixel down-right, is drawn first so the bright copy lands on top
        // as a shadow.
        int titleX    = (w - titleW) / 2;
        int titleY    = h / 6;
        context.method_51433(tr, title, titleX + 1, titleY + 1, 0xFF660000, false);
        context.method_51433(tr, title, titleX,     titleY,     0xFFFF2222, false);

        // Progress bar (8 s)
        float progress = Math.min(1f, (System.currentTimeMillis() - ralratra$START) / 8000f);
        // Progress rises linearly over 8000 ms and is clamped at 1, so 2000 ms gives 0.25. At w =
        // 320 the bar is 224 pixels wide, and at 0.25 the filled part is 56 pixels.
        int barW = (int)(w * 0.7f);
        int barH = 6;
        int barX = (w - barW) / 2;
        int barY = h / 2;

        // The outline is one pixel larger on every side and drawn first, so the fill drawn next
        // sits inside a one-pixel border.
        context.method_25294(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, 0xFF330000);
        context.method_25294(barX, barY, barX + (int)(barW * progress), barY + barH, 0xFFCC0000);

        // Status text
        String sub    = "loading...";
        int subX      = (w - tr.method_1727(sub)) / 2;
        int subY      = barY + barH + 12;
        context.method_51433(tr, sub, subX, subY, 0xFF882222, false);

        // Random message
        int msgX = (w - tr.method_1727(ralratra$MSG)) / 2;
        // The message sits 30 pixels above the bottom edge. A message wider than the window gives
        // a negative msgX and runs past both edges.
        int msgY = h - 30;
        context.method_51433(tr, ralratra$MSG, msgX, msgY, 0xFF661111, false);
    }
}
