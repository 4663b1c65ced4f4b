// Stand-in for Minecraft's EntityCollisionHandler, handed to a block an entity is in.
package net.minecraft;

public interface class_10774 {
}
