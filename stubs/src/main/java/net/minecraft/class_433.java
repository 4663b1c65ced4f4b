// Stand-in for Minecraft's GameMenuScreen: the pause menu that Escape opens in the game.
package net.minecraft;

public class class_433 extends class_437 {
    /**
     * Ignores showMenu; the game hides the buttons.
     */
    public class_433(boolean showMenu) {
        super(class_2561.method_43470("Game Menu"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int x = field_22789 / 2 - 102, y = field_22790 / 4 + 8;
        button("Back to Game", x, y + 16, 204, b -> field_22787.method_1507(null));
        button("Advancements", x, y + 40, 98, null);
        button("Statistics", x + 106, y + 40, 98, null);
        button("Options...", x, y + 88, 98, b -> field_22787.method_1507(new class_429(this, field_22787.field_1690)));
        // The host keeps its one world running; it is left with the host's quit.
        button("Save and Quit to Title", x, y + 112, 204, null);
    }
}
