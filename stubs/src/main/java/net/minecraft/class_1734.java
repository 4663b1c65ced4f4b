// Stand-in for Minecraft's CraftingResultSlot: the output slot of a crafting grid; taking the
// crafted stack out of it ends the craft.
package net.minecraft;

public class class_1734 {
    private final class_1657 player;

    public class_1734(class_1657 player) {
        this.player = player;
    }

    /** The crafted stack went to the player's inventory. */
    public void method_7667(class_1657 player, class_1799 stack) {
    }

    /** Takes the crafted stack: into the inventory (or dropped), then the craft ends. */
    public void take(class_1799 crafted) {
        class_1799 taken = crafted.method_7972();
        player.method_31548().method_7398(crafted);
        method_7667(player, taken);
    }
}
