/*
 * After method_25426 returns on a class_500 screen, walks the elements from method_25396 and gives
 * each class_339 whose text contains a known phrase a new literal text through method_25355. The
 * tests run in order and the first match wins, so each element is changed at most once per call.
 */
package com.ralratra.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_500;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Multiplayer server-list screen buttons get horror subtexts.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_500.class)
public class MultiplayerScreenMixin {

    @Inject(method = "method_25426", at = @At("RETURN"))
    private void ralratra$renameButtons(CallbackInfo ci) {
        class_500 self = (class_500)(Object) this;
        // Elements that are not class_339 are skipped. Matching uses the plain string from
        // method_25369, and it is case-sensitive.
        for (class_364 element : self.method_25396()) {
            if (element instanceof class_339 btn) {
                String msg = btn.method_25369().getString();
                if (msg.contains("Join Server")) {
                    btn.method_25355(class_2561.method_43470("your last moments"));
                } else if (msg.contains("Direct Connection")) {
                    btn.method_25355(class_2561.method_43470("Who even uses this?"));
                } else if (msg.contains("Add Server")) {
                    btn.method_25355(class_2561.method_43470("New Hell"));
                } else if (msg.contains("Edit")) {
                    btn.method_25355(class_2561.method_43470("Delete"));
                } else if (msg.contains("Delete")) {
                    btn.method_25355(class_2561.method_43470("Delete, but better"));
                } else if (msg.contains("Refresh")) {
                    btn.method_25355(class_2561.method_43470("Refresh hell"));
                }
            }
        }
    }
}
