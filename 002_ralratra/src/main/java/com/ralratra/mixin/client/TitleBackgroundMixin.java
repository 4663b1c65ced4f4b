package com.ralratra.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the vanilla screen background with the custom horror image,
 * and also draws it under the TitleScreen and loading-style screens.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = class_437.class, priority = 900)
public class TitleBackgroundMixin {

    /**
     * The same texture path is used by the splash overlay.
     */
    @Unique
    private static final class_2960 HORROR_BG = class_2960.method_60655("ralratra", "textures/gui/letmefreebg.png");

    /**
     * Draw the horror background BEFORE render, but only on the TitleScreen
     * and screens whose class name suggests loading, saving or progress.
     */
    @Inject(method = "method_25394", at = @At("HEAD"))
    private void ralratra$renderBg(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        class_437 self = (class_437) (Object) this;
        String type = self.getClass().getSimpleName();
        // Title screens are matched by type; other screens match by simple class name, so the
        // result depends on runtime class names.
        if (self instanceof class_442) ralratra$draw(context);
        else if (type.toLowerCase().contains("loading")
                || type.toLowerCase().contains("saving")
                || type.toLowerCase().contains("progress")
                || type.toLowerCase().contains("receiving")) {
            ralratra$draw(context);
        }
    }

    /**
     * Cancels the vanilla background on every screen, so each one gets the image instead.
     */
    @Inject(method = "method_25420", at = @At("HEAD"), cancellable = true)
    private void ralratra$cancelVanillaBg(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Drawn before cancelling, so a background still appears.
        ralratra$draw(context);
        ci.cancel();
    }

    @Unique
    private void ralratra$draw(class_332 context) {
        class_310 mc = class_310.method_1551();
        if (mc == null) return;
        int w = mc.method_22683().method_4486();
        int h = mc.method_22683().method_4502();
        // Stretches the texture over the whole scaled window: the region drawn is the whole texture.
        context.method_25290(
                class_10799.field_56883, HORROR_BG,
                0, 0, 0f, 0f, w, h, w, h);
    }
}
