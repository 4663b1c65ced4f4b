/*
 * Builds a client screen that edits HorrorConfig values and mirrors each change to the server as a
 * chat-style command. method_25426 lays out either the scheduler rows or the flag toggles,
 * depending on tab. Every handler works in the same order: it updates HorrorConfig, sends a
 * command through sendCmd, then calls refreshAll so the widgets are rebuilt from the new values.
 * The tab switch buttons exist only in Mode.BOTH, so in the single modes tab keeps the value the
 * constructor chose. sendCmd keeps the last command and its time, shared by all handlers, to drop
 * quick repeats.
 */
package com.ralratra.client.screen;

import com.ralratra.config.HorrorConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Horror Config Screen with two tabs:
 * - Scheduler: per-dimension speed (1-100), Events Triggerer (1-5), Hostile Spawn (-50 to 50), each with -1/+1 buttons.
 * - Flags: toggles for the boolean config options.
 * The mode decides whether both tabs or only a single tab are shown.
 */
@Environment(EnvType.CLIENT)
public class HorrorConfigFullScreen extends class_437 {
    /**
     * Width of the whole control block, so rows span cx - 150 to cx + 150. The two tab buttons
     * each take BTN_W/2 - 2 = 148 of it, with a 4-pixel gap between them.
     */
    private static final int BTN_W = 300;
    private static final int BTN_H = 20;
    private static final int BTN_GAP = 4;
    /**
     * Width of the -1 and +1 buttons. The value label between them gets BTN_W - 2*SML - 4 = 236
     * pixels, leaving a 2-pixel gap on each side.
     */
    private static final int SML = 30;
    /**
     * Vertical room for a section heading. Both the layout code and method_25394 add it, so the
     * headings drawn there sit just above their rows.
     */
    private static final int SEC_H = 14;

    /** Which tabs the screen shows. */
    @Environment(EnvType.CLIENT)
    public enum Mode { BOTH, SCHEDULER_ONLY, FLAGS_ONLY }

    private final class_437 parent;
    /**
     * Changes after construction only through the tab buttons, which are built only in Mode.BOTH.
     */
    private int tab = 0; // 0 = scheduler, 1 = flags
    /**
     * Indexed the same as DIM_LABELS and the switch cases in getDimSpeed and applyDimSpeed, so
     * index 2 means the End in the label, the getter and the command key.
     */
    private static final String[] DIM_KEYS = { "overworld", "nether", "end", "horror_dims" };
    private static final String[] DIM_LABELS = { "Overworld", "Nether", "End", "Horror Dims" };
    private final Mode mode;

    public HorrorConfigFullScreen(class_437 parent) {
        this(parent, Mode.BOTH);
    }

    public HorrorConfigFullScreen(class_437 parent, Mode mode) {
        super(class_2561.method_43470("Horror Config"));
        this.parent = parent;
        this.mode = mode;
        // Mode.BOTH keeps the default tab 0, so the combined screen opens on the scheduler tab.
        if (mode == Mode.FLAGS_ONLY) this.tab = 1;
        else if (mode == Mode.SCHEDULER_ONLY) this.tab = 0;
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        if (mode == Mode.BOTH) {
            // The selected tab's label is bracketed and formatted with class_124.field_1054.
            // Clicking a tab sets tab and rebuilds, which swaps in the other tab's widgets.
            this.method_37063(class_4185.method_46430(
                    tab == 0 ? class_2561.method_43470("[ Scheduler ]").method_27692(class_124.field_1054) : class_2561.method_43470("Scheduler"),
                    b -> { tab = 0; refreshAll(); })
                .method_46434(cx - BTN_W/2, 8, BTN_W/2 - 2, BTN_H)
                .method_46431());
            this.method_37063(class_4185.method_46430(
                    tab == 1 ? class_2561.method_43470("[ Flags ]").method_27692(class_124.field_1054) : class_2561.method_43470("Flags"),
                    b -> { tab = 1; refreshAll(); })
                .method_46434(cx + 2, 8, BTN_W/2 - 2, BTN_H)
                .method_46431());
        }
        // Only one tab's widgets exist at a time, and refreshAll reruns this whole method, so
        // switching tab or changing a value rebuilds every widget.
        if (tab == 0) initSchedulerTab(cx);
        else initFlagsTab(cx);
    }

    private void initSchedulerTab(int cx) {
        // Scheduler layout: heading at 36, speed rows at 50, 74, 98 and 122, Events Triggerer at
        // 166, Hostile Spawn at 210 and Back at 244. method_25394 repeats this arithmetic for the
        // headings, so a change here must be mirrored there.
        int y = 36;
        y += SEC_H; // "Scheduler Speed"
        for (int i = 0; i < 4; i++) {
            // A copy of i is needed because lambdas capture only effectively final locals, and
            // each row's handlers must keep their own index.
            int di = i;
            int rowY = y + i * (BTN_H + BTN_GAP);
            this.method_37063(class_4185.method_46430(class_2561.method_43470("< -1"), b -> {
                // Reads the speed at click time and clamps at 1, so at 1 the button resends 1
                // instead of going to 0.
                int v = Math.max(1, getDimSpeed(di) - 1);
                applyDimSpeed(di, v);
                refreshAll();
            }).method_46434(cx - BTN_W/2, rowY, SML, BTN_H).method_46431());
            // The middle button only shows the value and its handler does nothing. Its text is
            // fixed when built, which is why every change calls refreshAll.
            this.method_37063(class_4185.method_46430(class_2561.method_43470(DIM_LABELS[i] + ": " + getDimSpeed(i) + " / 100"), b -> {}).method_46434(cx - BTN_W/2 + SML + 2, rowY, BTN_W - 2*SML - 4, BTN_H).method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470("+1 >"), b -> {
                // Clamped at 100. At 100, a click resends the command with 100, and a second such
                // click within 300 ms is dropped by sendCmd.
                int v = Math.min(100, getDimSpeed(di) + 1);
                applyDimSpeed(di, v);
                refreshAll();
            }).method_46434(cx + BTN_W/2 - SML, rowY, SML, BTN_H).method_46431());
        }
        // Skips the four rows (4 * 24 = 96), a 6-pixel spacer and the next heading: 50 + 96 + 6 +
        // 14 = 166.
        y += 4 * (BTN_H + BTN_GAP) + 6 + SEC_H;
        // Events Triggerer (1-5) with -1/+1 buttons
        int et = HorrorConfig.getEventsTriggerer();
        this.method_37063(class_4185.method_46430(class_2561.method_43470("< -1"), b -> {
            int v = Math.max(1, HorrorConfig.getEventsTriggerer() - 1);
            HorrorConfig.setEventsTriggerer(v);
            // The local config is updated before the command is sent, and the command carries the
            // new value to the server.
            sendCmd("horror config eventsTriggerer " + v);
            refreshAll();
        }).method_46434(cx - BTN_W/2, y, SML, BTN_H).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Events Triggerer: " + et + " / 5"), b -> {}).method_46434(cx - BTN_W/2 + SML + 2, y, BTN_W - 2*SML - 4, BTN_H).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+1 >"), b -> {
            // Clamps at 5, the top of the Events Triggerer range.
            int v = Math.min(5, HorrorConfig.getEventsTriggerer() + 1);
            HorrorConfig.setEventsTriggerer(v);
            sendCmd("horror config eventsTriggerer " + v);
            refreshAll();
        }).method_46434(cx + BTN_W/2 - SML, y, SML, BTN_H).method_46431());
        // 166 + 20 + 10 + 14 = 210, which leaves room for the Hostile Spawn heading drawn at 196.
        y += BTN_H + 10 + SEC_H;
        // Hostile Spawn (-50 to 50) with -1/+1 buttons
        int hs = HorrorConfig.getHostileSpawn();
        this.method_37063(class_4185.method_46430(class_2561.method_43470("< -1"), b -> {
            // The floor is -50, so the command can carry a signed number, e.g. "horror config
            // hostileSpawn -3".
            int v = Math.max(-50, HorrorConfig.getHostileSpawn() - 1);
            HorrorConfig.setHostileSpawn(v);
            sendCmd("horror config hostileSpawn " + v);
            refreshAll();
        }).method_46434(cx - BTN_W/2, y, SML, BTN_H).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Hostile Spawn: " + hs + " (-50/50)"), b -> {}).method_46434(cx - BTN_W/2 + SML + 2, y, BTN_W - 2*SML - 4, BTN_H).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+1 >"), b -> {
            int v = Math.min(50, HorrorConfig.getHostileSpawn() + 1);
            HorrorConfig.setHostileSpawn(v);
            sendCmd("horror config hostileSpawn " + v);
            refreshAll();
        }).method_46434(cx + BTN_W/2 - SML, y, SML, BTN_H).method_46431());
        y += BTN_H + 14;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> {
            // With a null parent, method_25419 is called instead of switching to another screen.
            if (parent != null) this.field_22787.method_1507(parent);
            else this.method_25419();
        }).method_46434(cx - 100, y, 200, BTN_H).method_46431());
    }

    private void initFlagsTab(int cx) {
        // Each entry holds a display name, a command argument and the current value. The first two
        // are the same text, and applyFlag matches on the second, so a new flag needs a matching
        // case there.
        Object[][] flags = {
            { "QuieterJumpscareSounds", "QuieterJumpscareSounds", HorrorConfig.isQuieterJumpscareSounds() },
            { "EnableScaryImages", "EnableScaryImages", HorrorConfig.isEnableScaryImages() },
            { "MinimumMasterVolume", "MinimumMasterVolume", HorrorConfig.isMinimumMasterVolume() },
            { "CanShutDown", "CanShutDown", HorrorConfig.isCanShutDown() },
            { "PCInteractionsAllowed", "PCInteractionsAllowed", HorrorConfig.isPCInteractionsAllowed() },
            { "AccessPersonalInformation", "AccessPersonalInformation", HorrorConfig.isAccessPersonalInformation() },
            { "ClassicEditionPack", "ClassicEditionPack", HorrorConfig.isClassicEditionPack() }
        };
        for (int i = 0; i < flags.length; i++) {
            final String displayName = (String) flags[i][0];
            final String cmdArg = (String) flags[i][1];
            // A snapshot of the value taken when the tab was built. ON is styled with
            // class_124.field_1060 and OFF with class_124.field_1061.
            final boolean on = (Boolean) flags[i][2];
            this.method_37063(class_4185.method_46430(
                class_2561.method_43470(displayName + ": ").method_10852(class_2561.method_43470(on ? "ON" : "OFF").method_27692(on ? class_124.field_1060 : class_124.field_1061)),
                b -> {
                    // applyFlag flips the setting and sends it; the rebuild then reads the new
                    // value into a fresh flags table.
                    applyFlag(cmdArg);
                    refreshAll();
                })
                .method_46434(cx - BTN_W/2, 36 + i * (BTN_H + BTN_GAP), BTN_W, BTN_H)
                .method_46431());
        }
        // With seven flags, the last row ends at 36 + 6*24 + 20 = 200, and Back sits at 36 + 7*24
        // + 10 = 214.
        int y2 = 36 + flags.length * (BTN_H + BTN_GAP) + 10;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> {
            if (parent != null) this.field_22787.method_1507(parent);
            else this.method_25419();
        }).method_46434(cx - 100, y2, 200, BTN_H).method_46431());
    }

    /**
     * Rebuilds the layout: method_37067 first, then method_25426, which reads every label value
     * from HorrorConfig again.
     */
    private void refreshAll() {
        this.method_37067();
        method_25426();
    }

    private int getDimSpeed(int di) {
        // Indexes 0 to 3 follow DIM_KEYS; any other index yields 1, the speed minimum.
        return switch (di) {
            case 0 -> HorrorConfig.getSpeedOverworld();
            case 1 -> HorrorConfig.getSpeedNether();
            case 2 -> HorrorConfig.getSpeedEnd();
            case 3 -> HorrorConfig.getSpeedHorrorDims();
            default -> 1;
        };
    }

    /**
     * Stores the speed locally, then sends e.g. "horror config schedularSpeed nether 12" for index
     * 1 and value 12. Only indexes 0 to 3 are valid, since DIM_KEYS[di] would throw for any other.
     */
    private void applyDimSpeed(int di, int v) {
        switch (di) {
            case 0 -> HorrorConfig.setSpeedOverworld(v);
            case 1 -> HorrorConfig.setSpeedNether(v);
            case 2 -> HorrorConfig.setSpeedEnd(v);
            case 3 -> HorrorConfig.setSpeedHorrorDims(v);
        }
        sendCmd("horror config schedularSpeed " + DIM_KEYS[di] + " " + v);
    }

    private void applyFlag(String flag) {
        boolean newVal;
        // Each case flips the flag and reads it back, so newVal is the stored value after the set.
        switch (flag) {
            case "QuieterJumpscareSounds" -> { HorrorConfig.setQuieterJumpscareSounds(!HorrorConfig.isQuieterJumpscareSounds()); newVal = HorrorConfig.isQuieterJumpscareSounds(); }
            case "EnableScaryImages" -> { HorrorConfig.setEnableScaryImages(!HorrorConfig.isEnableScaryImages()); newVal = HorrorConfig.isEnableScaryImages(); }
            case "MinimumMasterVolume" -> { HorrorConfig.setMinimumMasterVolume(!HorrorConfig.isMinimumMasterVolume()); newVal = HorrorConfig.isMinimumMasterVolume(); }
            case "CanShutDown" -> { HorrorConfig.setCanShutDown(!HorrorConfig.isCanShutDown()); newVal = HorrorConfig.isCanShutDown(); }
            case "PCInteractionsAllowed" -> { HorrorConfig.setPCInteractionsAllowed(!HorrorConfig.isPCInteractionsAllowed()); newVal = HorrorConfig.isPCInteractionsAllowed(); }
            case "AccessPersonalInformation" -> { HorrorConfig.setAccessPersonalInformation(!HorrorConfig.isAccessPersonalInformation()); newVal = HorrorConfig.isAccessPersonalInformation(); }
            case "ClassicEditionPack" -> { HorrorConfig.setClassicEditionPack(!HorrorConfig.isClassicEditionPack()); newVal = HorrorConfig.isClassicEditionPack(); }
            // An unknown name changes nothing locally but still sends that name with false.
            default -> newVal = false;
        }
        // Flags are sent as "horror_config <name> <value>", e.g. "horror_config CanShutDown true",
        // a different form from the scheduler's "horror config ..." commands.
        sendCmd("horror_config " + flag + " " + newVal);
    }

    /**
     * Debounce state shared by all handlers of this screen instance. lastCmd starts empty, so the
     * first real command is always sent.
     */
    private long lastCmdMs = 0;
    private String lastCmd = "";
    // A command equal to the previous one and sent less than 300 ms after it is dropped.
    private void sendCmd(String cmd) {
        long now = System.currentTimeMillis();
        // A changed value is always sent, so rapid clicks keep the server in step with the local
        // config.
        if (cmd.equals(lastCmd) && now - lastCmdMs < 300) return;
        lastCmdMs = now;
        lastCmd = cmd;
        // If field_1724 is null nothing is sent. The caller has still changed the local config,
        // and lastCmd is already set, so an immediate retry of the same command is dropped.
        if (this.field_22787.field_1724 != null)
            this.field_22787.field_1724.field_3944.method_45730(cmd);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int cx = this.field_22789 / 2;
        // Headings are drawn only on the scheduler tab, at 36, 152 and 196, each 14 above the
        // first row of its section.
        if (tab == 0) {
            int y = 36;
            context.method_27534(this.field_22793, class_2561.method_43470("Scheduler Speed (1-100)"), cx, y, 0xFFAAAAAA);
            y += SEC_H + 4 * (BTN_H + BTN_GAP) + 6;
            context.method_27534(this.field_22793, class_2561.method_43470("Events Triggerer (1-5)"), cx, y, 0xFFAAAAAA);
            y += SEC_H + BTN_H + 10;
            context.method_27534(this.field_22793, class_2561.method_43470("Hostile Spawn (-50 to 50)"), cx, y, 0xFFAAAAAA);
        }
    }

    @Override
    public boolean method_25421() {
        return true;
    }
}
