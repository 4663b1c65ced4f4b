/*
 * Lists one category's commands eight per page. Each row is a button that sends its command, with
 * optional seconds and repeat-count controls set by the row's flags. Per-command repeat counts,
 * the seconds text and the current page are held in fields. Every rebuild through refreshAll
 * therefore clears the widgets and lays them out again from that state. Clicking a command button
 * reads the row's current state, and executeCmd appends the seconds and repeat suffixes before
 * sending.
 */
package com.ralratra.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

// ── Commands list screen ──────────────────────────────────────────────────────

@Environment(EnvType.CLIENT)
public class HorrorCommandsListScreen extends class_437 {

    private static final int BTN_W      = 140;
    private static final int REP_W      = 22;
    private static final int REP_LBL    = 42;
    private static final int SEC_TF     = 36;
    private static final int BTN_H      = 20;
    private static final int BTN_GAP    = 3;
    /**
     * Row widths: FULL_ROW is 36 + 2 + 140 + 4 + 22 + 2 + 42 + 2 + 22 = 272. REP_ROW is the same
     * row without the seconds field and its gap, which gives 234.
     */
    private static final int FULL_ROW   = 272;
    private static final int REP_ROW    = 234;
    private static final int PLAIN_ROW  = 234;
    // Commands shown per page
    private static final int PAGE_SIZE  = 8;

    private final class_437          parent;
    private final String             categoryName;
    private final String[][]         commands;
    /**
     * Indexed like commands. Repeat counts start at 0 and stay within 0 to 20. secondsStr holds
     * the raw field text so that it survives rebuilds.
     */
    private final int[]              repeats;
    private final String[]           secondsStr;
    private int page = 0;

    public HorrorCommandsListScreen(class_437 parent, String categoryName, String[][] commands) {
        super(class_2561.method_43470(categoryName));
        this.parent       = parent;
        this.categoryName = categoryName;
        this.commands     = commands;
        this.repeats      = new int[commands.length];
        this.secondsStr   = new String[commands.length];
        // Rows with the seconds flag start with the text 10; other rows hold an empty string that
        // is never parsed.
        for (int i = 0; i < commands.length; i++)
            secondsStr[i] = hasFlag(i, "hasseconds") ? "10" : "";
    }

    private boolean hasFlag(int i, String flag) {
        // Flags are matched with contains on the third element, so one string can carry both
        // flags; rows with fewer than three elements have neither flag.
        return commands[i].length >= 3 && commands[i][2].contains(flag);
    }
    private boolean hasRepeat(int i)  { return !hasFlag(i, "norepeat"); }
    private boolean hasSeconds(int i) { return  hasFlag(i, "hasseconds"); }

    /**
     * Ceiling division: 11 commands give (11 + 7) / 8 = 2 pages, and an empty list gives 0.
     */
    private int totalPages() { return (commands.length + PAGE_SIZE - 1) / PAGE_SIZE; }

    @Override
    protected void method_25426() {
        int cx       = this.field_22789 / 2;
        int startI   = page * PAGE_SIZE;
        int endI     = Math.min(startI + PAGE_SIZE, commands.length);
        int count    = endI - startI;
        // nav row only shown when there are actually multiple pages
        int navH     = (totalPages() > 1) ? (BTN_H + BTN_GAP) : 0;
        // Rows, plus the optional navigation row, plus the Back row. Example: the first page of 11
        // commands has 8 rows and a nav row, so 8 * 23 + 23 + 23 = 230; on a 240-high screen, 120
        // - 115 = 5 is raised to the floor of 28.
        int totalH   = count * (BTN_H + BTN_GAP) + navH + BTN_H + BTN_GAP;
        int startY   = Math.max(28, this.field_22790 / 2 - totalH / 2);

        for (int i = startI; i < endI; i++) {
            final int   fi        = i;
            final String cmd      = commands[i][1];
            final boolean rep     = hasRepeat(i);
            final boolean secs    = hasSeconds(i);
            int   rowIndex        = i - startI;
            int   rowY            = startY + rowIndex * (BTN_H + BTN_GAP);
            // A seconds row always uses the full width, even if it also has norepeat. In the other
            // cases the command button starts at rowX, so without a seconds field it begins 117
            // pixels left of centre.
            int   rowW            = secs ? FULL_ROW : (rep ? REP_ROW : PLAIN_ROW);
            int   rowX            = cx - rowW / 2;
            int   btnX            = rowX;

            if (secs) {
                class_342 tf = new class_342(this.field_22793,
                    rowX, rowY, SEC_TF, BTN_H, class_2561.method_43470("secs"));
                // The field takes at most three characters. Each edit is written back to
                // secondsStr, so the value is kept across refreshAll.
                tf.method_1880(3);
                tf.method_1852(secondsStr[i]);
                tf.method_1863(val -> secondsStr[fi] = val);
                this.method_37063(tf);
                btnX = rowX + SEC_TF + 2;
            }

            final int finalBtnX = btnX;
            // Flags, the repeat count and the seconds text are read at click time, so changes made
            // after the screen was built are used. The values 0 and -1 mark an absent repeat or
            // seconds value, and executeCmd skips them.
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43470(commands[i][0]),
                    btn -> executeCmd(cmd,
                        hasRepeat(fi)  ? repeats[fi]                : 0,
                        hasSeconds(fi) ? parseSeconds(secondsStr[fi]) : -1))
                .method_46434(finalBtnX, rowY, BTN_W, BTN_H).method_46431());

            if (rep) {
                int rx  = finalBtnX + BTN_W + 4;
                int rlx = rx + REP_W + 2;
                int rpx = rlx + REP_LBL + 2;

                this.method_37063(class_4185.method_46430(class_2561.method_43470("-"), btn -> {
                    repeats[fi] = Math.max(0, repeats[fi] - 1);
                    refreshAll();
                }).method_46434(rx, rowY, REP_W, BTN_H).method_46431());

                // This middle button has an empty action and only shows the count: 'No rep' for 0,
                // otherwise x followed by the count. Its text is fixed when the button is built,
                // which is why the minus and plus buttons call refreshAll.
                this.method_37063(class_4185.method_46430(
                    class_2561.method_43470(repeats[i] == 0 ? "No rep" : "x" + repeats[i]),
                    btn -> {}).method_46434(rlx, rowY, REP_LBL, BTN_H).method_46431());

                this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), btn -> {
                    // The count stops at 20; further presses leave it unchanged, just as minus
                    // stops at 0.
                    repeats[fi] = Math.min(20, repeats[fi] + 1);
                    refreshAll();
                }).method_46434(rpx, rowY, REP_W, BTN_H).method_46431());
            }
        }

        // The nav row, when present, sits directly under the last command row; Back then moves one
        // row lower.
        int navY = startY + count * (BTN_H + BTN_GAP);
        if (totalPages() > 1) {
            if (page > 0)
                this.method_37063(class_4185.method_46430(class_2561.method_43470("< Prev"),
                    btn -> { page--; refreshAll(); })
                    .method_46434(cx - REP_ROW / 2, navY, 90, BTN_H).method_46431());
            if (page < totalPages() - 1)
                this.method_37063(class_4185.method_46430(class_2561.method_43470("Next >"),
                    btn -> { page++; refreshAll(); })
                    .method_46434(cx + REP_ROW / 2 - 90, navY, 90, BTN_H).method_46431());
            navY += BTN_H + BTN_GAP;
        }
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"),
            btn -> this.field_22787.method_1507(parent))
            .method_46434(cx - 100, navY, 200, BTN_H).method_46431());
    }

    private int parseSeconds(String s) {
        try {
            int v = Integer.parseInt(s.trim());
            // The text is trimmed and clamped to 1..60, so '0' becomes 1 and '999' becomes 60.
            // Empty or non-numeric text falls back to 10.
            return Math.max(1, Math.min(60, v));
        } catch (NumberFormatException e) { return 10; }
    }

    private void executeCmd(String cmd, int repeat, int secs) {
        if (this.field_22787.field_1724 == null) return;
        String full = cmd;
        // Seconds come before the repeat suffix. Example: 'horror client visual blind' with
        // seconds 25 and repeat 2 sends 'horror client visual blind 25 repeat 2'. Nothing is sent
        // when there is no local player.
        if (secs > 0)   full += " " + secs;
        if (repeat > 0) full += " repeat " + repeat;
        this.field_22787.field_1724.field_3944.method_45730(full);
    }

    private void refreshAll() {
        // Removing the widgets before running the layout again keeps each rebuild from stacking a
        // second set of widgets. page, repeats and secondsStr are left untouched.
        method_37067();
        method_25426();
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        super.method_25394(ctx, mx, my, delta);
        String title = categoryName;
        // The page indicator is one-based and is only added when there is more than one page, for
        // example 'Messages (2/2)'.
        if (totalPages() > 1) title += " (" + (page + 1) + "/" + totalPages() + ")";
        ctx.method_27534(this.field_22793,
            class_2561.method_43470(title), this.field_22789 / 2, 14, 0xFFFFFF);
    }

    @Override public boolean method_25421() { return true; }
}
