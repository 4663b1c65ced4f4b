/*
 * Hooks the start of every screen's render method, but acts only on the accessibility options
 * screen, where it runs AccessibilityRenamer on the children again each frame.
 */
package com.ralratra.mixin.client;

import com.ralratra.client.AccessibilityRenamer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_4189;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public class ScreenRenderMixin {

    @Inject(method = "method_25394", at = @At("HEAD"))
    private void ralratra$reapplyAccessibilityRename(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Assigning this to Object lets the instanceof check compile, because the mixin class is
        // unrelated to the screen type.
        Object self = this;
        if (self instanceof class_4189 accessibilityScreen) {
            AccessibilityRenamer.walk(accessibilityScreen.method_25396());
        }
    }
}
