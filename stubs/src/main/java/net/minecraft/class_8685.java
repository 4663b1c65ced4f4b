// Stand-in for Minecraft's SkinTextures: the texture of a player's body.
package net.minecraft;

public record class_8685(Texture comp_1626) {
    public record Texture(class_2960 comp_3627) {
    }
}
