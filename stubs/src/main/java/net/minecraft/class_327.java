// Stand-in for Minecraft's TextRenderer: every character 6 pixels wide, lines 9 high.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    /** The width in pixels; formatting codes (§ and a character) take no room. */
    public int method_1727(String text) {
        String plain = text.replaceAll("§.", "");
        // Every character counts as 6 wide, while the game's font gives each glyph its own width.
        return 6 * plain.codePointCount(0, plain.length());
    }
}
