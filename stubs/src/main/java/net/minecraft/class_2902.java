// Stand-in for Minecraft's Heightmap.
package net.minecraft;

public class class_2902 {
    /** Which blocks a heightmap counts: here every kind counts the highest block that is not air. */
    public enum class_2903 {
        field_13202, field_13203
    }
}
