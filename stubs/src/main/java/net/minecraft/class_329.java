// Stand-in for Minecraft's InGameHud: the game's own HUD, the hotbar and, while the player-list
// key is held, the player list.
package net.minecraft;

public class class_329 {
    private final class_310 client;
    private final class_355 playerList;

    public class_329(class_310 client) {
        this.client = client;
        this.playerList = new class_355(client);
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        if (client.field_1724 == null || client.field_1687 == null) return;
        method_1759(context, tickCounter);
        if (client.field_1690.field_1907.method_1434())
            playerList.method_1919(context, context.width(), client.field_1687.scoreboard(), null);
    }

    private void method_1759(class_332 context, class_9779 tickCounter) {
        int x = context.width() / 2 - 91, y = context.height() - 22;
        context.method_52707(class_10799.field_56883, class_2960.method_60655("minecraft", "hud/hotbar"), x, y, 182, 22, -1);
        // The selection frame always sits on the first slot here; the game moves it 20 pixels per
        // selected slot.
        context.method_52707(class_10799.field_56883, class_2960.method_60655("minecraft", "hud/hotbar_selection"), x - 1, y - 1, 24, 23, -1);
    }
}
