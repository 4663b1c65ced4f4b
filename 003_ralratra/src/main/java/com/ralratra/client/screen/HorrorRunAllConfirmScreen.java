/*
 * Client-side confirmation screen shown before a stored run-all command string is used. It is
 * built with the screen to return to and the command text. The init hook lays out two buttons just
 * below the centre: the first hands runAllCmd to the client's connection and then goes back to the
 * parent, and the second only goes back. The render hook draws the default screen first and then
 * two centred warning lines above the buttons.
 */
package com.ralratra.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class HorrorRunAllConfirmScreen extends class_437 {

    private final class_437 parent;
    /**
     * Passed unchanged to method_45730 when the confirm button is pressed; this class never builds
     * or edits it.
     */
    private final String runAllCmd;

    public HorrorRunAllConfirmScreen(class_437 parent, String runAllCmd) {
        super(class_2561.method_43470("Confirm Run All"));
        this.parent   = parent;
        this.runAllCmd = runAllCmd;
    }

    @Override
    protected void method_25426() {
        // Centre coordinates use integer halves of the screen size, so a width of 427 gives cx =
        // 213. Buttons sit at cy+20 and the text at cy-20 and cy-8, which keeps the text above the
        // buttons.
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;

        // Two buttons centered around cx, no overlap:
        //   btn1: cx-105 to cx-5  (width 100)
        //   gap:  cx-5  to cx+5   (10px safety gap)
        //   btn2: cx+5  to cx+105 (width 100)
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Yes, execute").method_27692(class_124.field_1061),
                btn -> {
                    // The command is sent only if field_1724 exists, but the return to the parent
                    // happens in either case, so pressing the button always closes this screen.
                    if (this.field_22787.field_1724 != null)
                        this.field_22787.field_1724.field_3944.method_45730(runAllCmd);
                    this.field_22787.method_1507(parent);
                }
        ).method_46434(cx - 105, cy + 20, 100, 20).method_46431());

        // Declining sends nothing and just restores the parent screen.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("No! (recommended)"),
                btn -> this.field_22787.method_1507(parent)
        ).method_46434(cx + 5, cy + 20, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);

        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;

        // The message is built from three appended parts so that only the word "all" gets the
        // field_1061 formatting.
        ctx.method_27534(field_22793,
                class_2561.method_43470("This action will activate ")
                        .method_10852(class_2561.method_43470("all").method_27692(class_124.field_1061))
                        .method_10852(class_2561.method_43470(" commands from this mod.")),
                cx, cy - 20, 0xFFFFFF);

        ctx.method_27534(field_22793,
                class_2561.method_43470("Would you like to execute it anyway?"),
                cx, cy - 8, 0xCCCCCC);
    }

    @Override
    public boolean method_25421() {
        return true;
    }
}
