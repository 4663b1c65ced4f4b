// Stand-in for Minecraft's TitleScreen: the main menu, with the splash text under the logo.
package net.minecraft;

public class class_442 extends class_437 {
    private class_8519 field_2586;

    public class_442() {
        super(class_2561.method_43470("Title Screen"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int x = field_22789 / 2 - 100, y = field_22790 / 4 + 48;
        button("Singleplayer", x, y, 200, b -> field_22787.method_1507(new class_526(this)));
        button("Multiplayer", x, y + 24, 200, b -> field_22787.method_1507(new class_500(this)));
        // Realms and Quit Game get no action, so they show inactive; in the game both work.
        button("Minecraft Realms", x, y + 48, 200, null);
        button("Options...", x, y + 84, 98, b -> field_22787.method_1507(new class_429(this, field_22787.field_1690)));
        button("Quit Game", x + 102, y + 84, 98, null);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25290(class_10799.field_56883, class_2960.method_60655("minecraft", "textures/gui/title/minecraft.png"),
                field_22789 / 2 - 128, 30, 0f, 0f, 256, 44, 256, 64);
        if (field_2586 != null) field_2586.render(context, field_22789, field_22793);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
