// Stand-in for Minecraft's SelectWorldScreen: the host's one world, already running, is the
// selected world; playing it returns to the game.
package net.minecraft;

public class class_526 extends class_437 {
    private final class_437 parent;

    public class_526(class_437 parent) {
        super(class_2561.method_43470("Select World"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int x = field_22789 / 2 - 154, y = field_22790 - 52;
        button("Play Selected World", x, y, 150, b -> field_22787.method_1507(null));
        button("Create New World", x + 154, y, 150, null);
        button("Edit", x, y + 24, 72, null);
        button("Delete", x + 76, y + 24, 72, null);
        button("Re-Create", x + 154, y + 24, 72, null);
        button("Back", x + 230, y + 24, 72, b -> field_22787.method_1507(parent));
    }
}
