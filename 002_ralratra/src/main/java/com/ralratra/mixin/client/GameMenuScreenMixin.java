/*
 * Relabels the targeted screen each time method_25426 finishes. Reflection swaps the first
 * class_2561 held in a field declared on class_437 for a random 5 to 14 character string, then
 * every class_339 child element gets its own random 4 to 12 character label. One static RNG feeds
 * ralratra$rand, so labels differ on every open.
 */
package com.ralratra.mixin.client;

import java.lang.reflect.Field;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Randomises the pause-menu title and all button labels every time the screen
 * opens so the player can never rely on muscle memory.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_433.class)
public class GameMenuScreenMixin {

    @Unique private static final Random ralratra$RNG = new Random();

    @Inject(method = "method_25426", at = @At("RETURN"))
    private void ralratra$randomisePauseMenu(CallbackInfo ci) {
        class_433 self = (class_433)(Object) this;
        try {
            // Only fields declared directly on class_437 are scanned, not a subclass's own, and
            // the break means at most one field is replaced.
            for (Field f : class_437.class.getDeclaredFields()) {
                f.setAccessible(true);
                Object val = f.get(self);
                if (val instanceof class_2561) {
                    f.set(self, class_2561.method_43470(ralratra$rand(5, 14)));
                    break;
                }
            }
        } catch (Exception ignored) {}
        // This loop runs even if the reflection step threw, because that exception is swallowed
        // and leaves the title as it was.
        for (class_364 el : self.method_25396()) {
            if (el instanceof class_339 btn)
                btn.method_25355(class_2561.method_43470(ralratra$rand(4, 12)));
        }
    }

    @Unique
    private static String ralratra$rand(int min, int max) {
        // Both bounds are inclusive: for (5, 14), nextInt(10) yields 0 to 9, so len is 5 to 14.
        int len = min + ralratra$RNG.nextInt(max - min + 1);
        String[] pools = {
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ",
                "abcdefghijklmnopqrstuvwxyz",
                "0123456789",
                "!@#$%&*_-+|",
                "🔥💀👁😱❓"
        };
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // A pool is picked uniformly before a character, so a given digit comes up with chance
            // 1/5 × 1/10 = 1/50 but a given capital letter only 1/130.
            String p = pools[ralratra$RNG.nextInt(pools.length)];
            // Picks whole code points, so the emoji pool's surrogate pairs are never split.
            int idx = ralratra$RNG.nextInt(p.codePointCount(0, p.length()));
            sb.appendCodePoint(p.codePointAt(p.offsetByCodePoints(0, idx)));
            if (ralratra$RNG.nextInt(5) == 0) sb.append(' ');
        }
        // Trim drops a space appended after the final character, while inner spaces stay, so the
        // result can hold more than len characters.
        return sb.toString().trim();
    }
}
