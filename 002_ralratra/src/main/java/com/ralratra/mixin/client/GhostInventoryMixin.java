/*
 * Cancels method_1759 of class_329 at its start whenever GhostInventoryHandler.isActive() returns
 * true, so none of its drawing runs; the check repeats on every call, so drawing resumes as soon
 * as isActive returns false.
 */
package com.ralratra.mixin.client;

import com.ralratra.client.aprilfools.GhostInventoryHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hides the hotbar while the ghost inventory is active. */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class GhostInventoryMixin {

    @Inject(method = "method_1759", at = @At("HEAD"), cancellable = true)
    private void ralratra$suppressHotbar(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (GhostInventoryHandler.isActive()) ci.cancel();
    }
}
