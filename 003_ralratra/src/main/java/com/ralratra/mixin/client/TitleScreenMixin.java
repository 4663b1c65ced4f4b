/*
 * After method_25426 returns on a class_442 screen, gives new literal texts to class_4185 elements
 * whose text contains set phrases, then replaces field_2586 with a new class_8519 built from
 * pickSplash. pickSplash picks one of five outcomes. Four are fixed strings, and one reads a value
 * through method_42503 on the client's field_1690, sets it to 32, calls method_1640 and reports
 * the old value.
 */
package com.ralratra.mixin.client;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_442;
import net.minecraft.class_5250;
import net.minecraft.class_8519;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public class TitleScreenMixin {

    @Shadow private class_8519 field_2586;
    /**
     * A single static generator serves every pickSplash call, so no Random is created per screen.
     */
    private static final Random RNG = new Random();

    @Inject(method = "method_25426", at = @At("RETURN"))
    private void ralratra$renameButtonsAndSplash(CallbackInfo ci) {
        var self = (class_442)(Object) this;
        for (var element : self.method_25396()) {
            // Only class_4185 elements are considered here, while the other screens match
            // class_339. The tests run in order and the first match wins.
            if (element instanceof class_4185) {
                var btn = (class_4185) element;
                var msg = btn.method_25369().getString();
                if (msg.contains("Singleplayer")) {
                    btn.method_25355(class_2561.method_43470("You're not welcomed here"));
                } else if (msg.contains("Multiplayer")) {
                    btn.method_25355(class_2561.method_43470("Play in hell"));
                } else if (msg.contains("Minecraft Realms")) {
                    btn.method_25355(class_2561.method_43470("what even is this?"));
                } else if (msg.contains("Options")) {
                    btn.method_25355(class_2561.method_43470("your temporary settings"));
                } else if (msg.contains("Quit")) {
                    btn.method_25355(class_2561.method_43470("don't."));
                }
            }
        }
        // This runs on every method_25426 return, so each run draws a fresh splash and overwrites
        // whatever field_2586 held.
        this.field_2586 = new class_8519(pickSplash());
    }

    private static class_2561 pickSplash() {
        // nextInt(5) yields 0 to 4. Values 0 to 3 pick fixed lines and 4 falls to the default
        // branch, so each outcome has a one-in-five chance.
        int choice = RNG.nextInt(5);
        class_5250 text;

        switch (choice) {
            case 0: text = class_2561.method_43470("now supports hell!"); break;
            case 1: text = class_2561.method_43470("leave. now."); break;
            case 2: text = class_2561.method_43470("i've been watching you."); break;
            case 3: text = class_2561.method_43470("you shouldn't be here."); break;
            default:
                // Reports the current render distance, then forces it to 32 and saves the options
                var client = class_310.method_1551();
                // If the client or field_1690 is null, the fallback reuses the case 1 line, so
                // text is always assigned before the break.
                if (client != null && client.field_1690 != null) {
                    // The old value is read before method_41748(32) so the message can report it.
                    // For example, a value of 12 yields "12 is your Render Distance? Why not 32?".
                    int chunks = client.field_1690.method_42503().method_41753();
                    client.field_1690.method_42503().method_41748(32);
                    client.field_1690.method_1640();
                    text = class_2561.method_43470(chunks + " is your Render Distance? Why not 32?");
                } else {
                    text = class_2561.method_43470("leave. now.");
                }
                break;
        }
        return text;
    }
}
