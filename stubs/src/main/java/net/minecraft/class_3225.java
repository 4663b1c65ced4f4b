// Stand-in for Minecraft's ServerPlayerInteractionManager: the player's game mode.
package net.minecraft;

public class class_3225 {
    private final class_3222 player;

    public class_3225(class_3222 player) {
        this.player = player;
    }

    public class_1934 method_14257() { return player.gameMode(); }
}
