// Stand-in for Minecraft's Style: a text's colour and boldness.
package net.minecraft;

public record class_2583(Integer color, Boolean bold) {
    static final class_2583 EMPTY = new class_2583(null, null);

    public class_2583 method_36139(int rgb) { return new class_2583(rgb, bold); }
    public class_2583 method_10978(Boolean bold) { return new class_2583(color, bold); }
}
