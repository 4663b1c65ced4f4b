// Stand-in for Minecraft's SplashTextRenderer: the yellow splash text beside the title logo.
package net.minecraft;

import org.joml.Matrix3x2fStack;

/**
 * Draws the splash tilted at a fixed 1.5 scale; the game's scale pulses.
 */
public class class_8519 {
    private final class_2561 text;

    public class_8519(class_2561 text) {
        this.text = text;
    }

    public void render(class_332 context, int screenWidth, class_327 textRenderer) {
        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        matrices.translate(screenWidth / 2f + 123, 69);
        matrices.rotate((float) Math.toRadians(-20));
        matrices.scale(1.5f);
        context.method_27534(textRenderer, text, 0, -8, 0xFFFFFF00);
        matrices.popMatrix();
    }
}
