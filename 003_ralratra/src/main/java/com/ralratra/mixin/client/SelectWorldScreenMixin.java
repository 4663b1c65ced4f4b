/*
 * After method_25426 returns on a class_526 screen, walks the elements from method_25396 and
 * passes a new literal text to method_25355 for each class_339 whose text contains one of six
 * phrases. The first matching test wins, so each element is renamed at most once per call.
 */
package com.ralratra.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_526;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_526.class)
public class SelectWorldScreenMixin {

    @Inject(method = "method_25426", at = @At("RETURN"))
    private void ralratra$renameButtons(CallbackInfo ci) {
        class_526 self = (class_526)(Object) this;
        for (class_364 element : self.method_25396()) {
            if (element instanceof class_339 btn) {
                String msg = btn.method_25369().getString();
                if (msg.contains("Play Selected World")) {
                    btn.method_25355(class_2561.method_43470("double fiiireeeee"));
                } else if (msg.contains("Create New World")) {
                    btn.method_25355(class_2561.method_43470("fiiireeeee"));
                } else if (msg.contains("Edit")) {
                    btn.method_25355(class_2561.method_43470("Delete.txt"));
                } else if (msg.contains("Delete")) {
                    btn.method_25355(class_2561.method_43470("Edit.txt"));
                } else if (msg.contains("Back") || msg.contains("Cancel")) {
                    btn.method_25355(class_2561.method_43470("Remove me"));
                }
            }
        }
    }
}
