// Stand-in for Minecraft's Element: something of a screen the player can use.
package net.minecraft;

public interface class_364 {
}
