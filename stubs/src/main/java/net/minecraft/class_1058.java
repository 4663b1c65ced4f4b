// Stand-in for Minecraft's Sprite: a sprite of an atlas and the texture file it is cut from.
package net.minecraft;

public record class_1058(class_2960 id, class_2960 texture) {
}
