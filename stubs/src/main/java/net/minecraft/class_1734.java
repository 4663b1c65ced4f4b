// Stand-in for Minecraft's CraftingResultSlot: the output slot of a crafting grid; taking the
// crafted stack out of it ends the craft.
package net.minecraft;

public class class_1734 {
    private final class_1657 player;

    public class_1734(class_1657 player) {
        this.player = player;
    }

    /** The crafted stack was taken by the player. */
    public void method_7667(class_1657 player, class_1799 stack) {
    }

    /** Takes the crafted stack with a click: onto the cursor (on top of the same item held there), then the craft ends. */
    public void take(class_1799 crafted) {
        class_1799 cursor = player.field_7512.method_34255();
        if (cursor.method_7960()) player.field_7512.method_34254(crafted);
        else cursor.method_7939(cursor.method_7947() + crafted.method_7947());
        method_7667(player, crafted);
    }
}
