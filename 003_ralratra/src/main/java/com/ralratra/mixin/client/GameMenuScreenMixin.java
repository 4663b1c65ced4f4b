/*
 * After method_25426 returns on a class_433 instance, swaps the first class_2561-valued field
 * declared on class_437 for a literal "Pause Menu" text. It then walks the elements from
 * method_25396 and passes new literal texts to method_25355 for class_339 elements whose text
 * matches set phrases. Any exception in the reflective step is swallowed, so the element pass
 * still runs.
 */
package com.ralratra.mixin.client;

import java.lang.reflect.Field;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_433.class)
public class GameMenuScreenMixin {

    @Inject(method = "method_25426", at = @At("RETURN"))
    private void ralratra$renamePauseMenuButtons(CallbackInfo ci) {
        class_433 self = (class_433)(Object) this;

        // Replace the first text field declared on the screen base class (the title)
        try {
            // getDeclaredFields covers only fields declared on class_437 itself, not those of
            // class_433. Its array has no guaranteed order, so "first" means first in that array.
            Field[] fields = class_437.class.getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                Object val = f.get(self);
                // A null field fails instanceof and is skipped. The break stops after one
                // replacement.
                if (val instanceof class_2561) {
                    f.set(self, class_2561.method_43470("Pause Menu"));
                    break;
                }
            }
        } catch (Exception ignored) {}

        for (class_364 element : self.method_25396()) {
            if (element instanceof class_339 btn) {
                String msg = btn.method_25369().getString();
                // Both capitalisations are tested. Because contains is used, a longer text that
                // holds either phrase also matches.
                if (msg.contains("Back to Game") || msg.contains("Back To Game")) {
                    btn.method_25355(class_2561.method_43470("hell"));
                } else if (msg.contains("Save and Quit") || msg.contains("Quit to Title")) {
                    btn.method_25355(class_2561.method_43470("quit and never come back"));
                }
            }
        }
    }
}
