// Stand-in for Minecraft's WorldView: a readable world.
package net.minecraft;

public interface class_4538 extends class_1922 {
}
