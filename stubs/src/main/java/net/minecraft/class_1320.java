// Stand-in for Minecraft's EntityAttribute: an attribute's name and default.
package net.minecraft;

public record class_1320(String name, double defaultValue) {
}
