/*
 * Shows the top-level menu of four buttons. The first three switch to a newly built sub-screen,
 * each given this screen as its parent, so the config and debug screens' Back buttons return here.
 */
package com.ralratra.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Horror Menu: Config, Commands, Debug, Close.
 */
@Environment(EnvType.CLIENT)
public class HorrorMenuScreen extends class_437 {
    private static final int BTN_W = 200;
    private static final int BTN_H = 20;
    private static final int BTN_GAP = 4;

    public HorrorMenuScreen() {
        super(class_2561.method_43470("Horror Menu"));
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        // Rows at startY, +24 and +48, with Close at +76 after an extra BTN_GAP. method_25394
        // draws the heading at startY - 14, so both must change together.
        int startY = this.field_22790 / 2 - 48;
        // Config opens in SCHEDULER_ONLY mode, so the flags tab is not reachable from this menu.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Config"), b -> this.field_22787.method_1507(new HorrorConfigFullScreen(this, HorrorConfigFullScreen.Mode.SCHEDULER_ONLY)))
            .method_46434(cx - BTN_W/2, startY, BTN_W, BTN_H).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Commands"), b -> this.field_22787.method_1507(new HorrorCommandsScreen(this)))
            .method_46434(cx - BTN_W/2, startY + (BTN_H + BTN_GAP), BTN_W, BTN_H).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Debug"), b -> this.field_22787.method_1507(new HorrorDebugScreen(this)))
            .method_46434(cx - BTN_W/2, startY + 2*(BTN_H + BTN_GAP), BTN_W, BTN_H).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Close"), b -> this.method_25419())
            .method_46434(cx - BTN_W/2, startY + 3*(BTN_H + BTN_GAP) + BTN_GAP, BTN_W, BTN_H).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, class_2561.method_43470("Horror Menu"), this.field_22789 / 2, this.field_22790 / 2 - 48 - 14, 0xFFFFFF);
    }

    @Override
    public boolean method_25421() {
        return true;
    }
}
