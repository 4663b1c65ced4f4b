/*
 * Cancels method_1919 on class_355 at its start whenever HorrorTabListOverlay.isTabHeld() returns
 * true, so none of that method's body runs for that call. The four parameters are there only to
 * match the target signature, and the handler reads none of them.
 */
package com.ralratra.mixin.client;

import com.ralratra.client.overlay.HorrorTabListOverlay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_332;
import net.minecraft.class_355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses the vanilla tab player list HUD while the custom overlay's tab key is held.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_355.class)
public class PlayerListHudMixin {

    // Obfuscated name for: render(DrawContext,int,Scoreboard,ScoreboardObjective)
    @Inject(method = "method_1919(Lnet/minecraft/class_332;ILnet/minecraft/class_269;Lnet/minecraft/class_266;)V",
            at = @At("HEAD"), cancellable = true)
    private void ralratra$suppressVanillaList(class_332 context, int scaledWindowWidth,
                                               class_269 scoreboard,
                                               class_266 objective, CallbackInfo ci) {
        // The check runs on each call, so the method runs normally again once isTabHeld() returns
        // false. cancellable = true is what permits ci.cancel() here.
        if (HorrorTabListOverlay.isTabHeld()) {
            ci.cancel();
        }
    }
}
