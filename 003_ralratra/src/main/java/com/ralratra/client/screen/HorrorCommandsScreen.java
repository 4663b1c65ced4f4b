/*
 * Top-level menu with Client and Server buttons, which open HorrorCommandsCategoryScreen with the
 * matching side flag and this screen as parent. A Back button reopens the screen passed in.
 */
package com.ralratra.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class HorrorCommandsScreen extends class_437 {

    private static final int BTN_W = 200;
    private static final int BTN_H = 20;
    private static final int BTN_GAP = 4;

    private final class_437 parent;

    public HorrorCommandsScreen(class_437 parent) {
        super(class_2561.method_43470("Commands"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        // The buttons are laid out from a point 36 pixels above centre. On a 240-high screen they
        // sit at 84, 108 and 136.
        int startY = this.field_22790 / 2 - 36;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Client"),
            btn -> this.field_22787.method_1507(
                new HorrorCommandsCategoryScreen(this, false)))
            .method_46434(cx - BTN_W / 2, startY, BTN_W, BTN_H).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Server"),
            btn -> this.field_22787.method_1507(
                new HorrorCommandsCategoryScreen(this, true)))
            .method_46434(cx - BTN_W / 2, startY + BTN_H + BTN_GAP, BTN_W, BTN_H).method_46431());

        // Back sits one extra gap below the Server row, at startY + 2 * 24 + 4.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"),
            btn -> this.field_22787.method_1507(parent))
            .method_46434(cx - BTN_W / 2, startY + (BTN_H + BTN_GAP) * 2 + BTN_GAP, BTN_W, BTN_H).method_46431());
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        super.method_25394(ctx, mx, my, delta);
        // The title is drawn 14 pixels above the first button, at height / 2 - 50, so it moves
        // with the button block.
        ctx.method_27534(this.field_22793,
            class_2561.method_43470("Commands"), this.field_22789 / 2, this.field_22790 / 2 - 36 - 14, 0xFFFFFF);
    }

    @Override public boolean method_25421() { return true; }
}
