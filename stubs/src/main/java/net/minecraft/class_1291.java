// Stand-in for Minecraft's StatusEffect: an effect's name.
package net.minecraft;

public record class_1291(String name) {
}
