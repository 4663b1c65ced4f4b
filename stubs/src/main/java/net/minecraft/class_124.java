// Stand-in for Minecraft's Formatting: text colours, with their section-sign codes.
package net.minecraft;

/**
 * Only three colours here; the game's enum has every format code.
 */
public enum class_124 {
    field_1054('e'), field_1060('a'), field_1061('c');

    final char code;

    class_124(char code) {
        this.code = code;
    }
}
