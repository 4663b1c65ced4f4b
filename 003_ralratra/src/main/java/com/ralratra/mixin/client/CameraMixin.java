/*
 * Applies a half-turn roll to field_21518 after method_19321 returns, but only while
 * UpsideDownHandler.isActive() is true. Running at RETURN means the roll goes on top of whatever
 * method_19321 leaves in the quaternion.
 */
package com.ralratra.mixin.client;

import com.ralratra.client.handler.UpsideDownHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 180° roll on the camera rotation while the upside-down effect is active,
 * so the rendered world appears upside-down.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public class CameraMixin {

    @Shadow private Quaternionf field_21518;

    @Inject(method = "method_19321", at = @At("RETURN"))
    private void ralratra$flipCamera(CallbackInfo ci) {
        // A null field_21518 skips the roll. rotateZ changes the quaternion in place, so no
        // reassignment is needed.
        if (UpsideDownHandler.isActive() && field_21518 != null) {
            field_21518.rotateZ((float) Math.PI);
        }
    }
}
