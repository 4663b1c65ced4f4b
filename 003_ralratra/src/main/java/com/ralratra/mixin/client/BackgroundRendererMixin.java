/*
 * Replaces the fog color from the background renderer with a dark red while FogTintState reports
 * the tint active. It works on the vector the original method returned, after that method has
 * finished; when the tint is inactive, the vanilla color passes through unchanged.
 */
package com.ralratra.mixin.client;

import com.ralratra.client.overlay.FogTintState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_758;
import net.minecraft.class_9779;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_758.class)
public class BackgroundRendererMixin {

    @Inject(method = "method_3211", at = @At("RETURN"), cancellable = true)
    private void ralratra$tintFogRed(class_4184 camera, int viewDistance, class_9779 tickCounter,
            float skyDarkness, class_638 world, CallbackInfoReturnable<Vector4f> cir) {
        if (!FogTintState.isActive()) {
            return;
        }

        Vector4f color = cir.getReturnValue();
        // Only the first three components are overwritten, so the fourth keeps whatever value the
        // vanilla method computed.
        color.x = 0.55f; // reddish intensity
        color.y = 0.03f;
        color.z = 0.03f;
        cir.setReturnValue(color);
    }
}
