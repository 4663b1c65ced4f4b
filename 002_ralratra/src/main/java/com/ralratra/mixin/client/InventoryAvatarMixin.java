package com.ralratra.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Pins the inventory screen's player avatar to a fixed look direction
 * by overwriting its stored mouse position every frame.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_490.class)
public class InventoryAvatarMixin {

    /**
     * Overwritten every frame, so the real mouse position never reaches the avatar.
     */
    @Shadow private float field_2935; // stored mouseX
    @Shadow private float field_2934; // stored mouseY

    @Inject(method = "method_2389", at = @At("HEAD"))
    private void ralratra$fixedLook(class_332 context, float delta,
                                     int mouseX, int mouseY, CallbackInfo ci) {
        // The inventory turns the avatar towards the stored mouse position;
        // pin it to a fixed point relative to the panel instead.
        class_310 mc = class_310.method_1551();
        // The window can be missing early on; the stored mouse position is then left as it is.
        if (mc == null || mc.method_22683() == null) return;
        int screenW = mc.method_22683().method_4486();
        int screenH = mc.method_22683().method_4502();
        // The standard inventory panel is 176x166, centred on screen;
        // (51, 45) is an offset from its top-left corner.
        int panelX = (screenW - 176) / 2;
        // Example: a 480-high scaled window gives panelY (480 - 166) / 2 = 157, so the avatar
        // looks at y = 202.
        int panelY = (screenH - 166) / 2;
        field_2935 = panelX + 51f;
        field_2934 = panelY + 45f;
    }
}
