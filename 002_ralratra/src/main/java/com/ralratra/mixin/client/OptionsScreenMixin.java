/*
 * Once method_25426 of class_429 returns, every class_339 child element is relabelled with a
 * random string of 4 to 12 picked characters; other elements keep their text. All instances share
 * one unseeded static RNG, so the labels are new each time the screen opens.
 */
package com.ralratra.mixin.client;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_429;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_429.class)
public class OptionsScreenMixin {

    @Unique private static final Random ralratra$RNG = new Random();

    @Inject(method = "method_25426", at = @At("RETURN"))
    private void ralratra$randomiseButtons(CallbackInfo ci) {
        class_429 self = (class_429)(Object) this;
        for (class_364 el : self.method_25396()) {
            if (el instanceof class_339 btn)
                btn.method_25355(class_2561.method_43470(ralratra$rand(4, 12)));
        }
    }

    @Unique
    private static String ralratra$rand(int min, int max) {
        // nextInt(max - min + 1) makes max reachable: (4, 12) gives nextInt(9), so len is 4 to 12.
        int len = min + ralratra$RNG.nextInt(max - min + 1);
        String[] pools = {
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ", "abcdefghijklmnopqrstuvwxyz",
                "0123456789", "!@#$%&*_-+|", "🔥💀👁😱❓"
        };
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            String p = pools[ralratra$RNG.nextInt(pools.length)];
            int idx = ralratra$RNG.nextInt(p.codePointCount(0, p.length()));
            sb.appendCodePoint(p.codePointAt(p.offsetByCodePoints(0, idx)));
            // Each picked character has a 1 in 5 chance of a following space; trim removes one
            // left after the last character.
            if (ralratra$RNG.nextInt(5) == 0) sb.append(' ');
        }
        return sb.toString().trim();
    }
}
