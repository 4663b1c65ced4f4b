/*
 * Injects at the return of class_442's method_25426 and overwrites the shown text with random
 * strings. Every class_4185 among the method_25396 elements gets a new label, then the shadowed
 * field_2586 is replaced with a fresh class_8519. Both strings come from randomString, which draws
 * from one shared static Random.
 */
package com.ralratra.mixin.client;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_442;
import net.minecraft.class_8519;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public class TitleScreenMixin {

    @Shadow private class_8519 field_2586;

    @Unique private static final Random ralratra$RNG = new Random();

    @Unique private static final String ralratra$CHARS =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" +
        "0123456789!@#$%^&*()_+-=[]{}|;:,.<>?~`" +
        "🔥💀👁️😱🌑❓⚠️🕳️👣🩸";

    /**
     * After vanilla buttons are created, randomize all title screen button text
     * and the splash tagline.
     */
    @Inject(method = "method_25426", at = @At("RETURN"))
    private void ralratra$randomiseEverything(CallbackInfo ci) {
        // The cast through Object lets this compile, since the mixin class is unrelated to
        // class_442; at runtime the mixin is merged into class_442, so the cast holds.
        class_442 self = (class_442)(Object) this;

        // Scramble every button's label
        for (class_364 element : self.method_25396()) {
            if (element instanceof class_4185 btn) {
                btn.method_25355(class_2561.method_43470(ralratra$randomString(4, 14)));
            }
        }

        // Scramble the yellow splash / tagline under the title
        field_2586 = new class_8519(class_2561.method_43470(ralratra$randomString(6, 22)));
    }

    @Unique
    private static String ralratra$randomString(int minLen, int maxLen) {
        // nextInt(max - min + 1) gives 0 to max - min, so for 4 and 14 the count is 4 to 14
        // inclusive; it counts drawn code points, not added spaces.
        int len = minLen + ralratra$RNG.nextInt(maxLen - minLen + 1);
        StringBuilder sb = new StringBuilder();
        String upper  = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String lower  = "abcdefghijklmnopqrstuvwxyz";
        String digits = "0123456789";
        String symbols = "!@#$%^&*_+-=|;:,.<>?~`";
        String emoji  = "🔥💀👁😱🌑❓⚠🕳👣🩸✨🎃👻";
        String[] pools = { upper, lower, digits, symbols, emoji };
        for (int i = 0; i < len; i++) {
            // The pool is picked first, so each pool has a one-in-five chance whatever its size: a
            // given digit comes up with odds 1/5 × 1/10, a given capital 1/5 × 1/26.
            String pool = pools[ralratra$RNG.nextInt(pools.length)];
            // Pick whole code points so emoji are never split into lone surrogates
            int idx = ralratra$RNG.nextInt(pool.codePointCount(0, pool.length()));
            sb.appendCodePoint(pool.codePointAt(pool.offsetByCodePoints(0, idx)));
            // One character in five is followed by a space; the trim below drops a trailing one,
            // so the result never ends in a space.
            if (ralratra$RNG.nextInt(5) == 0) sb.append(' ');
        }
        return sb.toString().trim();
    }
}
