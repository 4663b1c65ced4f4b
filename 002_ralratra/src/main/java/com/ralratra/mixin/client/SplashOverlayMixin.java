/*
 * Paints a full-screen view over class_425 after its method_25394 returns: a stretched texture, a
 * dark overlay, a shadowed title, a progress bar, a subtitle and a message. Progress counts from
 * ralratra$START, not from the first frame drawn. The start time and message are static, so both
 * are fixed for the whole run.
 */
package com.ralratra.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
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
 * Draws a custom "LET_ME_FREE.JAR" loading screen with a progress bar and a
 * random message over the vanilla splash screen.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_425.class)
public class SplashOverlayMixin {

    @Unique private static final long   ralratra$START    = System.currentTimeMillis();
    @Unique private static final class_2960 ralratra$BG     = class_2960.method_60655("ralratra", "textures/gui/letmefreebg.png");
    @Unique private static final String[] ralratra$MSGS = {
            "be careful from it",
            "it's not the nicest",
            "...", "youreanobody",
            "2015", "we're sorry, but this mod does not support minecraft. did u get it? minecraft?... okay, i'll stop."
    };
    /**
     * Math.random() is below 1, so the index is 0 to length minus 1 and stays in bounds.
     */
    @Unique private static final String ralratra$MSG =
        ralratra$MSGS[(int)(Math.random() * ralratra$MSGS.length)];

    @Inject(method = "method_25394", at = @At("RETURN"))
    private void ralratra$overdrawSplash(class_332 context, int mouseX, int mouseY,
                                           float delta, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // Nothing is drawn until field_1772 is set, since every text call below needs it.
        if (mc == null || mc.field_1772 == null) return;
        int w = mc.method_22683().method_4486();
        int h = mc.method_22683().method_4502();
        class_327 tr = mc.field_1772;

        // ── background texture
        context.method_25290(
                class_10799.field_56883, ralratra$BG,
                0, 0, 0f, 0f, w, h, w, h);
        // dark overlay so text remains readable over the texture
        context.method_25294(0, 0, w, h, 0xCC1A0000);

        // ── Title
        String title = "LET_ME_FREE.JAR";
        int titleW = tr.method_1727(title);
        // Integer halving centres the title: w = 400 and titleW = 90 give titleX = 155.
        int titleX = (w - titleW) / 2;
        int titleY = h / 6;
        // The dark copy one pixel down and right goes first, so the bright copy drawn next sits on
        // top as a shadow.
        context.method_51433(tr, title, titleX + 1, titleY + 1, 0xFF660000, false);
        context.method_51433(tr, title, titleX,     titleY,     0xFFFF2222, false);

        // ── progress bar, fills over 8 seconds
        float progress = Math.min(1f,
                (System.currentTimeMillis() - ralratra$START) / 8000f);
        // At w = 400 the bar is 280 wide with barX = 60; after 4000 ms progress is 0.5, so fillW
        // is 140, and after 8000 ms Math.min holds it at 280.
        int barW = (int)(w * 0.70f);
        int barH = 6;
        int barX = (w - barW) / 2;
        int barY = h / 2;
        // bar outline
        context.method_25294(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, 0xFF330000);
        // fill
        int fillW = (int)(barW * progress);
        // Drawn after the outline, which reaches one pixel past each side, so the fill covers its
        // inside.
        context.method_25294(barX, barY, barX + fillW, barY + barH, 0xFFCC0000);

        // ── subtitle
        String sub = "loading...";
        int subX = (w - tr.method_1727(sub)) / 2;
        // h = 240 puts the bar at 120, so the subtitle sits at 138, 12 pixels under its bottom
        // edge.
        int subY = barY + barH + 12;
        context.method_51433(tr, sub, subX, subY, 0xFF882222, false);

        // ── bottom message
        int msgX = (w - tr.method_1727(ralratra$MSG)) / 2;
        int msgY = h - 30;
        context.method_51433(tr, ralratra$MSG, msgX, msgY, 0xFF661111, false);
    }
}
