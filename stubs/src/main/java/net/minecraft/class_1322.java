// Stand-in for Minecraft's EntityAttributeModifier: a change to an attribute, under an id.
package net.minecraft;

public record class_1322(class_2960 id, double value, class_1323 operation) {
    /** How the modifier applies. */
    public enum class_1323 {
        field_6328, field_6330, field_6331
    }
}
