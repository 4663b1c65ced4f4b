/*
 * Hooks method_25426 on class_437 itself, so it runs for every subclass, but returns at once
 * unless the instance is one of five listed classes. For those, reflection finds the first field
 * declared on class_437 whose value is a class_2561 and replaces it with a random 5 to 16
 * character string. A reflection failure is swallowed and the screen keeps its title.
 */
package com.ralratra.mixin.client;

import java.lang.reflect.Field;
import java.util.Random;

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
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the title text of a few selected screens with randomised strings
 * on every open.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public class ScreenTitleMixin {

    @Unique private static final Random ralratra$RNG = new Random();

    /**
     * The ()V descriptor limits the hook to the overload that takes no arguments and returns void.
     */
    @Inject(method = "method_25426()V", at = @At("RETURN"))
    private void ralratra$overrideScreenTitle(CallbackInfo ci) {
        Object self = this;
        if (!(self instanceof class_526)       // SelectWorldScreen
                && !(self instanceof class_500) // MultiplayerScreen
                && !(self instanceof class_4189)
                && !(self instanceof class_426)
                && !(self instanceof class_429)) return; // OptionsScreen

        // Replace the first text component field declared on class_437 (the title)
        try {
            // setAccessible lets private fields be read and written; the return inside stops after
            // the first match, so at most one field changes.
            for (Field f : class_437.class.getDeclaredFields()) {
                f.setAccessible(true);
                Object val = f.get(self);
                if (val instanceof class_2561) {
                    f.set(self, class_2561.method_43470(ralratra$rand(5, 16)));
                    return;
                }
            }
        } catch (Exception ignored) {}
    }

    @Unique
    private static String ralratra$rand(int min, int max) {
        // For (5, 16), nextInt(12) yields 0 to 11, so len is 5 to 16.
        int len = min + ralratra$RNG.nextInt(max - min + 1);
        String[] pools = {
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ",
                "abcdefghijklmnopqrstuvwxyz",
                "0123456789",
                "!@#$%&*_+-|:,.<>?",
                "🔥💀👁😱🌑❓⚠"
        };
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // These pools are wider than the button mixins' pools, with more punctuation and seven
            // symbols instead of five, and each pool is still picked with chance 1 in 5.
            String p = pools[ralratra$RNG.nextInt(pools.length)];
            // Picks whole code points, so the emoji pool's surrogate pairs are never split.
            int idx = ralratra$RNG.nextInt(p.codePointCount(0, p.length()));
            sb.appendCodePoint(p.codePointAt(p.offsetByCodePoints(0, idx)));
            if (ralratra$RNG.nextInt(5) == 0) sb.append(' ');
        }
        return sb.toString().trim();
    }
}
