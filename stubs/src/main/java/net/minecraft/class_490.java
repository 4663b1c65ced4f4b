// Stand-in for Minecraft's InventoryScreen: the inventory panel with the player turned towards
// the mouse.
package net.minecraft;

public class class_490 extends class_437 {
    private final class_1657 player;
    private float field_2935;
    private float field_2934;

    public class_490(class_1657 player) {
        super(class_2561.method_43470("Crafting"));
        this.player = player;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        field_2935 = mouseX;
        field_2934 = mouseY;
        // No slots or items are drawn on this screen; the game's inventory screen also draws the
        // player's items.
        super.method_25394(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x = (field_22789 - 176) / 2, y = (field_22790 - 166) / 2;
        context.method_25290(class_10799.field_56883, class_2960.method_60655("minecraft", "textures/gui/container/inventory.png"),
                x, y, 0f, 0f, 176, 166, 256, 256);
        context.drawEntity(player, x + 26, y + 8, x + 75, y + 78, field_2935, field_2934);
    }
}
