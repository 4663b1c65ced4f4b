// Stand-in for Minecraft's Registry: ids and their values.
package net.minecraft;

public interface class_2378<T> {
}
