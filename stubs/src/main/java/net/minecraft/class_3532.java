// Stand-in for Minecraft's MathHelper.
package net.minecraft;

public final class class_3532 {
    public static double method_15349(double y, double x) { return Math.atan2(y, x); }
    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    /**
     * Exact Math.cos and Math.sin here; the game reads both from a lookup table.
     */
    public static float method_15362(float radians) { return (float) Math.cos(radians); }
    public static float method_15379(float v) { return Math.abs(v); }
    public static float method_15374(float radians) { return (float) Math.sin(radians); }
}
