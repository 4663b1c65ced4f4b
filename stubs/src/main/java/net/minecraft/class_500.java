// Stand-in for Minecraft's MultiplayerScreen: the server list; the stand-in reaches no network,
// so only Refresh and Back do anything.
package net.minecraft;

public class class_500 extends class_437 {
    private final class_437 parent;

    public class_500(class_437 parent) {
        super(class_2561.method_43470("Play Multiplayer"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int x = field_22789 / 2 - 154, y = field_22790 - 52;
        button("Join Server", x, y, 100, null);
        button("Direct Connection", x + 104, y, 100, null);
        button("Add Server", x + 208, y, 100, null);
        button("Edit", x, y + 24, 74, null);
        button("Delete", x + 78, y + 24, 74, null);
        button("Refresh", x + 156, y + 24, 74, b -> field_22787.method_1507(new class_500(parent)));
        button("Back", x + 234, y + 24, 74, b -> field_22787.method_1507(parent));
    }
}
