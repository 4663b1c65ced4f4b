/*
 * Runs AccessibilityRenamer over the accessibility options screen's child elements when its init
 * method returns, so the widgets created there can be renamed.
 */
package com.ralratra.mixin.client;

import com.ralratra.client.AccessibilityRenamer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4189;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_4189.class)
public class AccessibilityOptionsScreenMixin {

    @Inject(method = "method_25426", at = @At("RETURN"))
    private void ralratra$renameButtons(CallbackInfo ci) {
        // The double cast compiles because the mixin class is not a subtype of the screen; at
        // runtime this is the screen.
        class_4189 self = (class_4189) (Object) this;
        AccessibilityRenamer.walk(self.method_25396());
    }
}
