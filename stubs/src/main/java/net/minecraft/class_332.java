// Stand-in for Minecraft's DrawContext: keeps what was drawn, one line each (fills, gradients,
// text with its string, textures and GUI sprites with their identifier and rectangle), at the
// place the matrix stack puts it, and reports a texture that is not on the classpath.
package net.minecraft;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final int width;
    private final int height;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final List<Drawn> drawn = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** One thing drawn: its kind (fill, gradient, text, texture, sprite, entity) and its line. */
    public record Drawn(String kind, String line) {
    }

    public List<Drawn> drawn() {
        return List.copyOf(drawn);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        add("fill", rect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)) + " " + hex(color));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        add("gradient", rect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)) + " " + hex(colorTop) + " to " + hex(colorBottom));
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        // The renderer is ignored and only the string is recorded, where the game draws its
        // glyphs.
        add("text", "\"" + text + "\" at " + at(x, y) + " " + hex(color) + (shadow ? " shadow" : ""));
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        method_51433(textRenderer, text, x, y, color, true);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_51433(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25300(textRenderer, text.getString(), centerX, y, color);
    }

    /** Draws the region (u, v, width, height) of a texture file of the given size. */
    public void method_25290(class_10799 pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // u, v and the texture size are ignored; the game draws just that region of the file.
        String file = "assets/" + texture.method_12836() + "/" + texture.method_12832();
        add("texture", texture + " " + rect(x, y, width, height) + (textureExists(texture) ? "" : " MISSING (" + file + " is not on the classpath)"));
    }

    /** Draws a sprite of the GUI atlas, tinted with the colour. */
    public void method_52707(class_10799 pipeline, class_2960 sprite, int x, int y, int width, int height, int color) {
        // The pipeline is ignored here; only the sprite's name and rectangle are kept.
        class_1058 found = class_310.method_1551().guiAtlas().sprite(sprite);
        String file = "assets/" + sprite.method_12836() + "/textures/gui/sprites/" + sprite.method_12832() + ".png";
        String line = sprite + " " + rect(x, y, width, height) + (color == -1 ? "" : " " + hex(color));
        if (found != null && !found.id().equals(sprite)) line += " showing " + found.id();
        if (found == null && !sprite.method_12836().equals("minecraft")) line += " MISSING (" + file + " is not on the classpath)";
        add("sprite", line);
    }

    /** An entity drawn in a GUI box (the inventory's player), turned towards a point of the screen. */
    public void drawEntity(class_1297 entity, int x1, int y1, int x2, int y2, float lookX, float lookY) {
        add("entity", entity.method_5477().getString() + " " + rect(x1, y1, x2 - x1, y2 - y1) + " looking at " + at(lookX, lookY));
    }

    /** Whether the texture file is on the classpath; the game's own assets (minecraft) are taken as there. */
    public static boolean textureExists(class_2960 texture) {
        return texture.method_12836().equals("minecraft")
                || class_332.class.getClassLoader().getResource("assets/" + texture.method_12836() + "/" + texture.method_12832()) != null;
    }

    private void add(String kind, String line) {
        float scale = (float) Math.hypot(matrices.m00, matrices.m01);
        drawn.add(new Drawn(kind, kind + " " + line + (Math.abs(scale - 1) > 1e-3 ? " scale " + scale : "")));
    }

    private String rect(float x, float y, int width, int height) {
        return at(x, y) + " " + width + "x" + height;
    }

    private String at(float x, float y) {
        Vector2f p = matrices.transformPosition(x, y, new Vector2f());
        return Math.round(p.x) + "," + Math.round(p.y);
    }

    private static String hex(int color) {
        return String.format("%08x", color);
    }
}
