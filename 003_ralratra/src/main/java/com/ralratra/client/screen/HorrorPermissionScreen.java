/*
 * Lets the player review three permission flags on a dark full-screen panel before continuing. The
 * constructor copies the three values from HorrorConfig into fields, and the toggle buttons flip
 * only these copies and rebuild. Nothing reaches HorrorConfig until Done and Apply, which sets all
 * three, saves, and switches to next or to a new class_442. The render pass draws the title, a
 * description beside each toggle and two wrapped notes, reusing the row arithmetic of
 * method_25426.
 */
package com.ralratra.client.screen;

import com.ralratra.config.HorrorConfig;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

/**
 * Permission Screen: "Do you want to change some permissions?"
 * Descriptions appear to the right of each option (not centered). Three options using /horror_config names.
 * Done and Apply saves locally and goes to the next screen, or the Title Screen if there is none. Background darkened.
 */
@Environment(EnvType.CLIENT)
public class HorrorPermissionScreen extends class_437 {
    private static final int BTN_W = 200;
    private static final int BTN_H = 20;
    /**
     * A gap of 10 makes toggle rows 30 pixels apart, both in method_25426 and in the description
     * rows drawn by method_25394.
     */
    private static final int BTN_GAP = 10;
    /** Description text to the right of the option button (not centered). */
    private static final int DESC_X_GAP = 12;
    /**
     * The row block is BTN_W + DESC_X_GAP + DESC_W = 432 wide and centred, so buttons start at
     * width/2 - 216 and descriptions at width/2 - 4.
     */
    private static final int DESC_W = 220;

    private static final String CAN_SHUT_DOWN_DESC = "Whether the mod can shut down your PC.";
    private static final String PC_INTERACTIONS_DESC = "Whether the mod can create documents, open terminal etc.";
    private static final String ACCESS_PERSONAL_INFO_DESC = "Whether the mod can get your IP, country etc.";

    private final class_437 next;
    /**
     * Working copies, which differ from HorrorConfig until onApply writes them.
     */
    private boolean canShutDown;
    private boolean pcInteractionsAllowed;
    private boolean accessPersonalInformation;

    public HorrorPermissionScreen(class_437 next) {
        super(class_2561.method_43470("Permissions"));
        this.next = next;
        this.canShutDown = HorrorConfig.isCanShutDown();
        this.pcInteractionsAllowed = HorrorConfig.isPCInteractionsAllowed();
        this.accessPersonalInformation = HorrorConfig.isAccessPersonalInformation();
    }

    @Override
    protected void method_25426() {
        int rowX = this.field_22789 / 2 - (BTN_W + DESC_X_GAP + DESC_W) / 2;
        // Toggles sit at height/2 - 10, + 20 and + 50. Done and Apply goes 30 * 2 + 14 = 74 below
        // the last one, at height/2 + 124.
        int y = this.field_22790 / 2 - 10;
        this.method_37063(toggleButton(rowX, y, "CanShutDown", canShutDown, () -> canShutDown = !canShutDown));
        y += BTN_H + BTN_GAP;
        this.method_37063(toggleButton(rowX, y, "PCInteractionsAllowed", pcInteractionsAllowed, () -> pcInteractionsAllowed = !pcInteractionsAllowed));
        y += BTN_H + BTN_GAP;
        this.method_37063(toggleButton(rowX, y, "AccessPersonalInformation", accessPersonalInformation, () -> accessPersonalInformation = !accessPersonalInformation));
        y += (BTN_H + BTN_GAP) * 2 + 14;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done and Apply"), b -> onApply())
            .method_46434(this.field_22789 / 2 - BTN_W / 2, y, BTN_W, BTN_H)
            .method_46431());
    }

    /**
     * The ON/OFF colour is fixed from on when the button is built (0x55FF55 or 0xFF5555). The
     * handler therefore runs the toggle and then refreshAll, so the label is rebuilt with the new
     * value.
     */
    private class_4185 toggleButton(int x, int y, String label, boolean on, Runnable toggle) {
        return class_4185.method_46430(
            class_2561.method_43470(label + ": ").method_10852(class_2561.method_43470(on ? "ON" : "OFF").method_27694(s -> s.method_36139(on ? 0x55FF55 : 0xFF5555))),
            b -> { toggle.run(); refreshAll(); })
            .method_46434(x, y, BTN_W, BTN_H)
            .method_46431();
    }

    private void refreshAll() {
        this.method_37067();
        this.method_25426();
    }

    /**
     * All three are written even if unchanged, and HorrorConfig.save runs before the screen
     * switch. With a null next, the player goes to a new class_442.
     */
    private void onApply() {
        HorrorConfig.setCanShutDown(canShutDown);
        HorrorConfig.setPCInteractionsAllowed(pcInteractionsAllowed);
        HorrorConfig.setAccessPersonalInformation(accessPersonalInformation);
        HorrorConfig.save();
        class_310 client = class_310.method_1551();
        client.method_1507(next != null ? next : new class_442());
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // 0xF0000000 is black with alpha 0xF0, nearly opaque.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xF0000000);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The dark fill is drawn first, so the widgets and text drawn after it stay on top.
        method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
        int cx = this.field_22789 / 2;
        int y = this.field_22790 / 2 - 72;
        context.method_25300(this.field_22793, "Do you want to change some permissions?", cx, y, 0xFFFFFFFF);
        y += 14;
        context.method_25300(this.field_22793, "For security reasons", cx, y, 0xFFAAAAAA);
        // Equals rowX + BTN_W + DESC_X_GAP from method_25426, i.e. cx - 4. rowY repeats the toggle
        // rows, so each description lines up with its button.
        int descX = cx - (BTN_W + DESC_X_GAP + DESC_W) / 2 + BTN_W + DESC_X_GAP;
        int rowY = this.field_22790 / 2 - 10;
        drawDescription(context, CAN_SHUT_DOWN_DESC, descX, rowY);
        rowY += BTN_H + BTN_GAP;
        drawDescription(context, PC_INTERACTIONS_DESC, descX, rowY);
        rowY += BTN_H + BTN_GAP;
        drawDescription(context, ACCESS_PERSONAL_INFO_DESC, descX, rowY);
        // Notes start at height/2 + 78. Each is wrapped to 340 pixels with 11-pixel line steps,
        // and 4 extra pixels separate the two notes.
        y = this.field_22790 / 2 + 78;
        String hint = "Everything else you can change by going into a world and in chat type /horror_config ...";
        for (String line : wrapText(hint, 340)) {
            context.method_25300(this.field_22793, line, cx, y, 0xFF888888);
            y += 11;
        }
        y += 4;
        String noSend = "This mod doesn't send any of your information outside of your local PC.";
        for (String line : wrapText(noSend, 340)) {
            context.method_25300(this.field_22793, line, cx, y, 0xFF888888);
            y += 11;
        }
    }

    /** Draws description text to the right of a button row at buttonY, vertically centred on the button. */
    private void drawDescription(class_332 context, String text, int x, int buttonY) {
        List<String> lines = wrapText(text, DESC_W);
        // Each line takes 10 pixels. One line gives textY = buttonY + 5, two start at buttonY, and
        // three start at buttonY - 5 by integer division of (20 - 30) / 2.
        int totalHeight = lines.size() * 10;
        int textY = buttonY + (BTN_H - totalHeight) / 2;
        for (String line : lines) {
            context.method_25303(this.field_22793, line, x, textY, 0xFFCCCCCC);
            textY += 10;
        }
    }

    /** Wrap text to max pixel width and return lines. */
    private List<String> wrapText(String text, int maxWidth) {
        // Greedy wrap by the width method_1727 returns. A word wider than maxWidth on its own
        // still gets its own line, since a break happens only when line is non-empty. Empty text
        // yields an empty list, because splitting gives one empty word that never makes line
        // non-empty.
        List<String> lines = new ArrayList<>();
        String[] words = text.split(" ");
        StringBuilder line = new StringBuilder();
        for (String word : words) {
            // The space is added only between words, so each line starts flush with its first
            // word.
            String candidate = line.isEmpty() ? word : line + " " + word;
            if (this.field_22793.method_1727(candidate) > maxWidth && !line.isEmpty()) {
                lines.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(candidate);
            }
        }
        // Adds the final partial line, which the loop itself never flushes.
        if (!line.isEmpty()) {
            lines.add(line.toString());
        }
        return lines;
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
