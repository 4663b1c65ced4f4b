/*
 * Shows a centred settings panel where the player picks an event speed multiplier from 1 to 10,
 * each choice being written straight to HorrorConfig. Initialisation adds ten speed buttons and
 * then a Close button; a speed click stores the value and relabels the buttons so the current
 * choice is ticked. Rendering draws the backdrop and panel, then the title and active-speed line,
 * and the buttons last so they sit on top.
 */
package com.ralratra.client.screen;

import com.ralratra.config.HorrorConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Horror Mod Settings screen.
 *
 * Lets the player pick the event speed multiplier (1–10).
 */
@Environment(EnvType.CLIENT)
public class HorrorConfigScreen extends class_437 {

    /**
     * Panel size in pixels; init, relabelling and rendering each recompute the same centred origin
     * from these and the screen size.
     */
    private static final int WIDTH  = 220;
    private static final int HEIGHT = 190;

    public HorrorConfigScreen() {
        super(class_2561.method_43470("Horror Mod Config"));
    }

    @Override
    protected void method_25426() {
        int cx     = this.field_22789  / 2;
        int cy     = this.field_22790 / 2;
        int panelX = cx - WIDTH / 2;
        int panelY = cy - HEIGHT / 2;

        // Speed buttons, one per multiplier 1–10
        for (int i = 1; i <= 10; i++) {
            // Copied into a final local so each click lambda captures its own speed rather than
            // the loop counter.
            final int speed = i;
            // Button i goes at panelY + 35 + (i - 1) * 14, so button 1 sits at panelY + 35 and
            // each later one 14 pixels lower, leaving 2 pixels between 12-pixel-high buttons.
            method_37063(class_4185.method_46430(
                    class_2561.method_43470(speedLabel(i)),
                    b -> {
                        // Stored before relabelling so refreshButtons reads the new value back
                        // from HorrorConfig.
                        HorrorConfig.setEventSpeedMultiplier(speed);
                        refreshButtons();
                    })
                    .method_46434(panelX + 10, panelY + 35 + (i - 1) * 14, 200, 12)
                    .method_46431());
        }

        // Close button at bottom
        method_37063(class_4185.method_46430(
                class_2561.method_43470("Close"),
                b -> method_25419())
                .method_46434(cx - 40, panelY + HEIGHT - 18, 80, 12)
                .method_46431());
        // Run once after all buttons exist so the stored multiplier is ticked as soon as the
        // screen opens.
        refreshButtons();
    }

    /** Update button labels to reflect the currently selected speed. */
    private void refreshButtons() {
        int cx     = this.field_22789  / 2;
        int cy     = this.field_22790 / 2;
        int panelX = cx - WIDTH / 2;
        int panelY = cy - HEIGHT / 2;

        int current = HorrorConfig.getEventSpeedMultiplier();

        // Refresh only the speed-selector buttons (the first 10 buttons)
        int idx = 0;
        // Depends on the ten speed buttons being added before any other button: the idx-th button
        // found is labelled as speed idx + 1, so adding a button ahead of the loop in init would
        // shift every label. The Close button is the eleventh and is skipped by idx < 10.
        for (class_364 widget : method_25396()) {
            if (widget instanceof class_4185 btn && idx < 10) {
                int speed = idx + 1;
                // If the stored value lies outside 1–10, no button is ticked.
                if (speed == current) {
                    btn.method_25355(class_2561.method_43470("§a" + speedLabel(speed) + " ✔"));
                } else {
                    btn.method_25355(class_2561.method_43470(speedLabel(speed)));
                }
                idx++;
            }
        }
    }

    private static String speedLabel(int speed) {
        return switch (speed) {
            case 1  -> "1 - Very Slow (~5 min)";
            case 2  -> "2 - Slow (~2.5 min) [default]";
            case 3  -> "3 - Normal (~1.7 min)";
            case 4  -> "4 - Fast (~1.25 min)";
            case 5  -> "5 - Faster (~1 min)";
            case 6  -> "6 - Very Fast (~50 sec)";
            case 7  -> "7 - Rapid (~43 sec)";
            case 8  -> "8 - Intense (~37 sec)";
            case 9  -> "9 - Extreme (~33 sec)";
            case 10 -> "10 - Nightmare (~30 sec)";
            // Out-of-range values, for example 12, read as "Speed 12", which the Active line can
            // show.
            default -> "Speed " + speed;
        };
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background is drawn here, under the panel; the base render's own call draws nothing.
        super.method_25420(context, mouseX, mouseY, delta);
        int cx     = this.field_22789  / 2;
        int cy     = this.field_22790 / 2;
        int panelX = cx - WIDTH / 2;
        int panelY = cy - HEIGHT / 2;

        // Translucent fill (alpha CC) for the panel body, then four 1-pixel frame strips along its
        // edges.
        context.method_25294(panelX, panelY, panelX + WIDTH, panelY + HEIGHT, 0xCC000000);
        context.method_25294(panelX, panelY, panelX + WIDTH, panelY + 1, 0xFF660000);
        context.method_25294(panelX, panelY + HEIGHT - 1, panelX + WIDTH, panelY + HEIGHT, 0xFF660000);
        context.method_25294(panelX, panelY, panelX + 1, panelY + HEIGHT, 0xFF660000);
        context.method_25294(panelX + WIDTH - 1, panelY, panelX + WIDTH, panelY + HEIGHT, 0xFF660000);

        context.method_27534(this.field_22793,
                class_2561.method_43470("§4§l☠ Horror Mod Settings ☠"),
                cx, panelY + 8, 0xFFFFFFFF);

        // Read every frame so the Active line follows a speed click without reopening the screen.
        int current = HorrorConfig.getEventSpeedMultiplier();
        context.method_27534(this.field_22793,
                class_2561.method_43470("§7Active: " + speedLabel(current)),
                cx, panelY + 22, 0xFFFFFFFF);

        // Render buttons (title drawn above)
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /**
     * Returning false keeps the game running while the screen is open.
     */
    @Override
    public boolean method_25421() {
        return false;
    }
}
