/*
 * After method_25426 returns on a class_429 screen, scans the elements from method_25396 and gives
 * a new literal label to each class_339 whose text contains "Language" or "Accessibility". All
 * other elements keep their text.
 */
package com.ralratra.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_429;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Options screen buttons get horror subtexts.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_429.class)
public class OptionsScreenMixin {

    @Inject(method = "method_25426", at = @At("RETURN"))
    private void ralratra$renameButtons(CallbackInfo ci) {
        class_429 self = (class_429)(Object) this;
        for (class_364 element : self.method_25396()) {
            if (element instanceof class_339 btn) {
                String msg = btn.method_25369().getString();
                // This is a case-sensitive substring test. Any label containing "Language",
                // including a longer one, is relabelled, while a lowercase "language" is not.
                if (msg.contains("Language")) {
                    btn.method_25355(class_2561.method_43470("who even uses this?"));
                } else if (msg.contains("Accessibility")) {
                    btn.method_25355(class_2561.method_43470("accessing your accessibilities..."));
                }
            }
        }
    }
}
