// Stand-in for Minecraft's PlayerListHud: the list of the players in the client's world.
package net.minecraft;

import java.util.List;

public class class_355 {
    private final class_310 client;

    public class_355(class_310 client) {
        this.client = client;
    }

    /**
     * Draws names only, ignoring scoreboard and objective; the game also shows heads and ping.
     */
    public void method_1919(class_332 context, int scaledWindowWidth, class_269 scoreboard, class_266 objective) {
        List<class_746> players = client.field_1687.players();
        int width = 0;
        for (class_746 player : players) width = Math.max(width, client.field_1772.method_1727(player.method_5477().getString()));
        int x = scaledWindowWidth / 2 - width / 2, y = 10;
        context.method_25294(x - 1, y - 1, x + width + 1, y + players.size() * 9, 0x80000000);
        for (class_746 player : players) {
            context.method_25303(client.field_1772, player.method_5477().getString(), x, y, 0xFFFFFFFF);
            y += 9;
        }
    }
}
