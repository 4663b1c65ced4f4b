// Stand-in for Minecraft's ComponentType: the kind of a data component on an item stack.
package net.minecraft;

public record class_9331<T>(String name) {
}
