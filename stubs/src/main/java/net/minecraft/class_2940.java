// Stand-in for Minecraft's TrackedData: a key of an entity's synced data.
package net.minecraft;

public final class class_2940<T> {
}
