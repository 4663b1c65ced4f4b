/*
 * Shows one button per command category for either the client side or the server side, chosen by
 * the constructor flag, plus a Run All button and a Back button. Clicking a category opens
 * HorrorCommandsListScreen with this screen as parent, the category name and that category's
 * command rows, so Back there returns here. Category names and command tables are kept in parallel
 * arrays: entry i of CLIENT_CATS or SERVER_CATS labels block i of CLIENT_CMDS or SERVER_CMDS. Run
 * All passes a fixed command to HorrorRunAllConfirmScreen rather than sending it, and Back reopens
 * the screen given as parent.
 */
package com.ralratra.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

// ── Category screen ───────────────────────────────────────────────────────────

@Environment(EnvType.CLIENT)
public class HorrorCommandsCategoryScreen extends class_437 {

    /**
     * Button width, height and vertical gap in pixels; each row advances BTN_H + BTN_GAP = 24
     * pixels.
     */
    private static final int BTN_W   = 200;
    private static final int BTN_H   = 20;
    private static final int BTN_GAP = 4;

    /**
     * Screen reopened by Back. isServer picks the server tables over the client ones and also
     * picks the title text.
     */
    private final class_437 parent;
    private final boolean   isServer;

    /**
     * Must keep the same length and order as CLIENT_CMDS, because init indexes both with the same
     * loop counter; a new category needs a block at the same position in both arrays.
     */
    private static final String[] CLIENT_CATS = {"Entities", "Player", "Visual", "Dimensions", "Messages"};
    /**
     * Each row is {button label, command string, optional flags}. The list screen reads the third
     * element with contains: 'hasseconds' adds a seconds field whose value is appended to the
     * command, and 'norepeat' hides the repeat controls. Command strings carry no leading slash.
     */
    private static final String[][][] CLIENT_CMDS = {
        // Entities
        {
            {"Mistake",  "horror client entities mistake"},
            {"Stalker",  "horror client entities stalker"},
        },
        // Player
        {
            {"Enough",    "horror client player enough"},
            {"My Diary",  "horror client player my_diary_exe"},
            {"Why",       "horror client player why"},
        },
        // Visual
        {
            {"Blind",                 "horror client visual blind",                "hasseconds"},
            {"Dlyv",                  "horror client visual dontlowyourvolume.exe"},
            {"Heartbeat",             "horror client visual heartbeat"},
            {"Inverted Mouse",        "horror client visual inverted_mouse"},
            {"Render Distance",       "horror client visual renderdistance"},
            {"Screen Corruption",     "horror client visual screen_corruption"},
            {"Screen Corruption BW",  "horror client visual screen_corruption_bw"},
            {"Upside Down",           "horror client visual upsidedown",           "hasseconds"},
        },
        // Dimensions
        {
            {"Force Overworld", "horror client dimensions force_overworld", "norepeat"},
        },
        // Messages
        {
            {"Message 1 - Y0u kn0w w-",          "horror client messageHandler 1", "norepeat"},
            {"Message 2 - 1 h4t3d th3m",          "horror client messageHandler 2", "norepeat"},
            {"Message 3 - Y0u cl34r1y",           "horror client messageHandler 3", "norepeat"},
            {"Message 4 - Th3s3 m0th3-",          "horror client messageHandler 4", "norepeat"},
            {"Message 5 - *tape*",                "horror client messageHandler 5", "norepeat"},
            {"Message 6 - *distress tape*",       "horror client messageHandler 6", "norepeat"},
            {"Message 7 - b5rn t0 h311",          "horror client messageHandler 7", "norepeat"},
            {"Message 8 - cl053 th3 g4m3",        "horror client messageHandler 8", "norepeat"},
            {"Message 9 - th3y'11 b3 p00r",       "horror client messageHandler 9", "norepeat"},
            {"Message 10 - '2015'",               "horror client messageHandler 10", "norepeat"},
            {"Message 11 - l45t w0rd5",           "horror client messageHandler 11", "norepeat"},
        },
    };

    /**
     * Parallel to SERVER_CMDS in the same way CLIENT_CATS is parallel to CLIENT_CMDS; there are
     * eight categories here against five on the client side.
     */
    private static final String[] SERVER_CATS = {
        "Dimensions", "Entities", "Player", "World", "Visual", "Structures", "PC", "Messages"
    };
    /**
     * Same row format as CLIENT_CMDS; rows without a third element get a repeat counter and no
     * seconds field.
     */
    private static final String[][][] SERVER_CMDS = {
        // Dimensions
        {
            {"Basement",        "horror server dimensions basement",        "norepeat"},
            {"Darkness",        "horror server dimensions darkness",        "norepeat"},
            {"Library",         "horror server dimensions library",         "norepeat"},
            {"Maze",            "horror server dimensions maze",            "norepeat"},
            {"Mirror",          "horror server dimensions mirror",          "norepeat"},
            {"Office",          "horror server dimensions office",          "norepeat"},
            {"Sanctuary",       "horror server dimensions sanctuary",       "norepeat"},
            {"Static Room",     "horror server dimensions static_room",     "norepeat"},
            {"Void Corridor",   "horror server dimensions void_corridor",   "norepeat"},
            {"Force Overworld", "horror server dimensions force_overworld", "norepeat"},
        },
        // Entities
        {
            {"Always Watching", "horror server entities always_watching"},
            {"Double",          "horror server entities double"},
            {"Gulper",          "horror server entities gulper"},
            {"Mistake",         "horror server entities mistake"},
            {"Nightmare",       "horror server entities nightmare"},
            {"Run",             "horror server entities run"},
            {"Stalker",         "horror server entities stalker"},
            {"Watcher",         "horror server entities watcher"},
            {"Unknown",         "horror server entities unknown"},
        },
        // Player
        {
            {"Blind",           "horror server player blind",          "hasseconds"},
            {"Enough",          "horror server player enough"},
            {"False Memory",    "horror server player false_memory"},
            {"Fake Join",       "horror server player fake_player_join"},
            {"Glitch Name",     "horror server player glitch_name"},
            {"Heartbeat",       "horror server player heartbeat"},
            {"Hunger",          "horror server player hunger"},
            {"Inverted Mouse",  "horror server player inverted_mouse"},
            {"Item Disappear",  "horror server player item_disap"},
            {"My Diary",        "horror server player my_diary_exe"},
            {"Not Yours",       "horror server player not_yours"},
            {"Render Distance", "horror server player renderdistance"},
            {"Time Skip",       "horror server player time_skip"},
            {"Upside Down",     "horror server player upsidedown",      "hasseconds"},
            {"Whisper",         "horror server player whisper"},
            {"Why",             "horror server player why"},
            {"Hallucination",   "horror server player hallucination"},
        },
        // World
        {
            {"Chatter",        "horror server world chatter"},
            {"Random Time",    "horror server world random_time"},
        },
        // Visual
        {
            {"Dlyv",              "horror server visual dontlowyourvolume.exe"},
            {"Screen Corruption", "horror server visual screen_corruption"},
            {"Screen Corruption BW", "horror server visual screen_corruption_bw"},
        },
        // Structures
        {
            {"Abandoned Cabin",    "horror server structures abandoned_cabin"},
            {"Abandoned Church",   "horror server structures abandoned_church"},
            {"Abandoned House",    "horror server structures abandoned_house"},
            {"Random Structure",   "horror server structures random"},
        },
        // PC
        {
            {"Terminal",           "horror server pc terminal"},
            {"Terminal Shutdown",  "horror server pc terminal_shutdown"},
            {"Shutdown",           "horror server pc shutdown"},
        },
        // Messages
        {
            {"Message 1 - Y0u kn0w w-",          "horror server messageHandler 1", "norepeat"},
            {"Message 2 - 1 h4t3d th3m",          "horror server messageHandler 2", "norepeat"},
            {"Message 3 - Y0u cl34r1y",           "horror server messageHandler 3", "norepeat"},
            {"Message 4 - Th3s3 m0th3-",          "horror server messageHandler 4", "norepeat"},
            {"Message 5 - *tape*",                "horror server messageHandler 5", "norepeat"},
            {"Message 6 - *distress tape*",       "horror server messageHandler 6", "norepeat"},
            {"Message 7 - b5rn t0 h311",          "horror server messageHandler 7", "norepeat"},
            {"Message 8 - cl053 th3 g4m3",        "horror server messageHandler 8", "norepeat"},
            {"Message 9 - th3y'11 b3 p00r",       "horror server messageHandler 9", "norepeat"},
            {"Message 10 - '2015'",               "horror server messageHandler 10", "norepeat"},
            {"Message 11 - l45t w0rd5",           "horror server messageHandler 11", "norepeat"},
        },
    };

    /**
     * The title passed to super is the side name, which is the same text render draws at the top.
     */
    public HorrorCommandsCategoryScreen(class_437 parent, boolean isServer) {
        super(class_2561.method_43470(isServer ? "Server" : "Client"));
        this.parent   = parent;
        this.isServer = isServer;
    }

    @Override
    protected void method_25426() {
        // Both arrays are chosen by the same flag, so their indices line up.
        String[]   cats = isServer ? SERVER_CATS : CLIENT_CATS;
        String[][][] cmds = isServer ? SERVER_CMDS : CLIENT_CMDS;
        int cx = this.field_22789 / 2;
        // The centring height counts the category rows plus one more row. Example: five client
        // categories give (5 + 1) * 24 = 144, and on a 240-pixel-high screen startY = 120 - 72 =
        // 48.
        int totalH = (cats.length + 1) * (BTN_H + BTN_GAP);
        // The floor of 28 keeps the first button below the title, which is drawn at y 14.
        int startY = Math.max(28, this.field_22790 / 2 - totalH / 2);
        for (int i = 0; i < cats.length; i++) {
            // The loop variable is copied into a final local so the click lambda can capture it.
            // cats and cmds are captured the same way, so a click opens the table that was chosen
            // when the screen was built.
            final int idx = i;
            this.method_37063(class_4185.method_46430(class_2561.method_43470(cats[i]),
                btn -> this.field_22787.method_1507(
                    new HorrorCommandsListScreen(this, cats[idx], cmds[idx])))
                .method_46434(cx - BTN_W / 2, startY + i * (BTN_H + BTN_GAP), BTN_W, BTN_H)
                .method_46431());
        }
        // Run All sits in the row right after the last category; with five categories and startY
        // 48 it lands at 48 + 5 * 24 = 168.
        String runAllCmd = isServer ? "horror server !runall" : "horror client !runall";
        // The label is styled with a formatting constant to set it apart. Clicking opens the
        // confirm screen with this screen as parent instead of sending the command.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Run All").method_27661().method_27692(class_124.field_1061),
                btn -> this.field_22787.method_1507(
                    new HorrorRunAllConfirmScreen(this, runAllCmd)))
            .method_46434(cx - BTN_W / 2, startY + cats.length * (BTN_H + BTN_GAP), BTN_W, BTN_H)
            .method_46431());
        // Back takes the row after Run All, at startY + (cats.length + 1) * 24, which is 192 in
        // the five-category example.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"),
            btn -> this.field_22787.method_1507(parent))
            .method_46434(cx - BTN_W / 2, startY + (cats.length + 1) * (BTN_H + BTN_GAP), BTN_W, BTN_H)
            .method_46431());
    }

    /**
     * Sends cmd as a command through the local player's network handler. Nothing is sent when
     * there is no player, such as before a world is joined.
     */
    private void sendCmd(String cmd) {
        if (this.field_22787.field_1724 != null)
            this.field_22787.field_1724.field_3944.method_45730(cmd);
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        // The title is drawn after the superclass pass, so it is painted on top of whatever that
        // pass draws.
        super.method_25394(ctx, mx, my, delta);
        ctx.method_27534(this.field_22793,
            class_2561.method_43470(isServer ? "Server" : "Client"),
            this.field_22789 / 2, 14, 0xFFFFFFFF);
    }

    @Override public boolean method_25421() { return true; }
}
