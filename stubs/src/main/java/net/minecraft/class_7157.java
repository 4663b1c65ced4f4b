// Stand-in for Minecraft's CommandRegistryAccess, handed to command registration.
package net.minecraft;

public interface class_7157 {
}
