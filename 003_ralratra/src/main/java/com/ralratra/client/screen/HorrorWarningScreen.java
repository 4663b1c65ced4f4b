/*
 * Shows a full-screen content warning whose text fades in, and swaps to the screen given to the
 * constructor once the player presses the single button. Each tick raises the text alpha; each
 * frame draws the backdrop, the centred lines tinted with that alpha, and then the button.
 */
package com.ralratra.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Warning screen listing the mod's content. The player has to click through
 * it to reach the next screen.
 */
@Environment(EnvType.CLIENT)
public class HorrorWarningScreen extends class_437 {

    /**
     * Screen the continue button opens; fixed at construction.
     */
    private final class_437 next;
    private int alpha = 0;       // fade-in
    private int ticks = 0;

    private static final String[] LINES = {
        "§cWARNING",
        "",
        "§7This mod contains the following:",
        "",
        "§c• §fJumpscares and sudden loud sounds",
        "§c• §fFlashing lights and screen effects",
        "§c• §fDisturbing themes (psychological horror, death, trauma)",
        "§c• §fContent that may be distressing to some players",
        "§c• §fPC interactions: the mod can open your terminal,",
        "§f  display messages, and put your PC to sleep",
        "§c• §fForced disconnects and game disruptions",
        "",
        "§7Play at your own risk.",
        "§8(The safe version of this mod has PC interactions removed.)",
    };

    public HorrorWarningScreen(class_437 next) {
        super(class_2561.method_43470("Warning"));
        this.next = next;
    }

    @Override
    protected void method_25426() {
        // "I understand, continue" button at the bottom
        int btnY = this.field_22790 - 40;
        method_37063(class_4185.method_46430(
                class_2561.method_43470("I understand, continue"),
                b -> field_22787.method_1507(next))
            .method_46434(this.field_22789 / 2 - 110, btnY, 220, 20)
            .method_46431());
    }

    @Override
    public void method_25393() {
        ticks++;
        // Alpha climbs 13 per tick: after 19 ticks it is 247, and the 20th tick caps it at 255
        // through Math.min.
        if (alpha < 255) alpha = Math.min(255, alpha + 13); // fade in ~20 ticks
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Near-black background
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF0A0A0A);
        // Red border stripe top and bottom
        context.method_25294(0, 0, this.field_22789, 4, 0xFFAA0000);
        context.method_25294(0, this.field_22790 - 4, this.field_22789, this.field_22790, 0xFFAA0000);

        int lineHeight = 10;
        int totalHeight = LINES.length * lineHeight;
        // With 14 lines of 10 pixels the block is 140 pixels tall, centred and then raised 20
        // pixels; on a 240-pixel-high screen it starts at y = 30.
        int startY = (this.field_22790 - totalHeight) / 2 - 20;

        for (int i = 0; i < LINES.length; i++) {
            String line = LINES[i];
            // Blank entries draw nothing but keep their slot, since y comes from the index i, so
            // they act as spacers.
            if (line.isEmpty()) continue;

            // Half the measured text width is taken from the screen centre to centre the line.
            int x = this.field_22789 / 2 - field_22793.method_1727(line) / 2;
            int y = startY + i * lineHeight;

            // Base colour chosen by the line's colour-code prefix, faded in via alpha
            int color = applyAlpha(line.startsWith("§c") ? 0xFFCC2222 :
                                   line.startsWith("§8") ? 0xFF666666 :
                                   0xFFCCCCCC);

            context.method_51433(field_22793, line, x, y, color, false);
        }

        // Drawn after the text so the button sits above it.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Keeps the red, green and blue bytes and swaps in the current fade alpha; 0xFFCC2222 at alpha
     * 13 becomes 0x0DCC2222.
     */
    private int applyAlpha(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >>  8) & 0xFF;
        int b =  color        & 0xFF;
        return (alpha << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean method_25422() { return false; } // force them to click through
}
