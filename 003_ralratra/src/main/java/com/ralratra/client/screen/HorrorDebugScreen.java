/*
 * Shows a small client screen of three stacked buttons: two send fixed commands through the
 * player's field_3944.method_45730, and Back switches to parent. Unlike the config screen's
 * sendCmd, nothing here is deduplicated, so each click sends once.
 */
package com.ralratra.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Debug sub-screen: Run debug (horror debug), Force Overworld (horror client dimensions force_overworld), Back.
 */
@Environment(EnvType.CLIENT)
public class HorrorDebugScreen extends class_437 {
    private static final int BTN_W = 200;
    private static final int BTN_H = 20;
    private static final int BTN_GAP = 4;

    private final class_437 parent;

    public HorrorDebugScreen(class_437 parent) {
        super(class_2561.method_43470("Horror Debug"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        // Rows start 36 above the middle: buttons at startY and startY + 24, and Back at startY +
        // 52, one extra BTN_GAP lower. The heading is drawn at startY - 14.
        int startY = this.field_22790 / 2 - 36;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Run Debug"), b -> sendCmd("horror debug"))
            .method_46434(cx - BTN_W/2, startY, BTN_W, BTN_H).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Force Overworld (All)"), b -> sendCmd("horror client dimensions force_overworld"))
            .method_46434(cx - BTN_W/2, startY + BTN_H + BTN_GAP, BTN_W, BTN_H).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> this.field_22787.method_1507(parent))
            .method_46434(cx - BTN_W/2, startY + 2*(BTN_H+BTN_GAP) + BTN_GAP, BTN_W, BTN_H).method_46431());
    }

    private void sendCmd(String cmd) {
        // When field_1724 is null, the click does nothing.
        if (this.field_22787.field_1724 != null)
            this.field_22787.field_1724.field_3944.method_45730(cmd);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, class_2561.method_43470("Debug"), this.field_22789 / 2, this.field_22790 / 2 - 36 - 14, 0xFFFFFF);
    }

    @Override
    public boolean method_25421() {
        return true;
    }
}
