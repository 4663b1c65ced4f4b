/*
 * Hooks the return of method_25426 on class_437 and picks a replacement title from the instance's
 * runtime type. It then writes that title into the first class_2561-valued field declared on
 * class_437, using reflection. Instances of other types return without any field being touched.
 * Reflection failures are swallowed, which leaves the field unchanged.
 */
package com.ralratra.mixin.client;

import java.lang.reflect.Field;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4189;
import net.minecraft.class_426;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_500;
import net.minecraft.class_526;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Overrides the title text of the world-select, multiplayer, accessibility,
 * language and options screens by replacing the first text field declared
 * on the screen base class via reflection.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public class ScreenTitleMixin {

    @Inject(method = "method_25426()V", at = @At("RETURN"))
    private void ralratra$overrideScreenTitle(CallbackInfo ci) {
        // At compile time, this has the mixin's own type. Storing it as Object lets the instanceof
        // tests against the game screen types compile.
        Object self = this;

        String newTitle = null;
        // The chain stops at the first true test, so an instance that matches more than one listed
        // type gets the earlier title.
        if (self instanceof class_526) {
            newTitle = "You're not welcomed here";
        } else if (self instanceof class_500) {
            newTitle = "Play in hell";
        } else if (self instanceof class_4189) {
            newTitle = "accessing your accessibilities...";
        } else if (self instanceof class_426) {
            newTitle = "who even uses this?";
        } else if (self instanceof class_429) {
            newTitle = "your temporary settings";
        }

        if (newTitle == null) return;

        try {
            Class<?> screenClass = class_437.class;
            // Only fields declared on class_437 itself are searched, in whatever order
            // getDeclaredFields returns them.
            Field[] fields = screenClass.getDeclaredFields();

            for (Field f : fields) {
                f.setAccessible(true);
                Object val = f.get(self);
                // Null values fail instanceof and are skipped. The return after the first set
                // means only one field is replaced.
                if (val instanceof class_2561) {
                    f.set(self, class_2561.method_43470(newTitle));
                    return;
                }
            }
        } catch (Exception ignored) {}
    }
}
