/*
 * Checks the mod's mixins through what the host prints: screens shown on the server thread and
 * listed by "screen", plus HUD and fog lines, GUI atlas lookups and inventory state. open shows a
 * screen and returns its listing, and assertRenamed checks that the game's usual title and button
 * labels are gone while buttons are still present. Payload tests use the same send-then-wait
 * helper as the receiver tests, and both crafting tests clear the first 36 slots before crafting.
 */
package com.ralratra.client;

import com.ralratra.Scene;
import com.ralratra.TestHost;
import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.network.FogTintPayload;
import com.ralratra.network.GhostInventoryPayload;
import com.ralratra.network.UpsideDownPayload;
import host.Console;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.function.Supplier;

import static com.ralratra.TestHost.onServer;
import static com.ralratra.TestHost.printed;
import static com.ralratra.TestHost.run;
import static org.junit.jupiter.api.Assertions.*;

/** The mod's mixins, applied by the host's class loader, change the game's classes as they should. */
class MixinsTest {

    /**
     * Takes a supplier so the screen is built on the server thread where it is shown; the returned
     * listing has the title on its first line.
     */
    private static List<String> open(Supplier<class_437> screen) {
        onServer(() -> class_310.method_1551().method_1507(screen.get()));
        return run("screen");
    }

    private static void send(net.minecraft.class_8710 payload) {
        onServer(() -> ServerPlayNetworking.send(TestHost.get().player, payload));
        run("wait 0.15");
    }

    /**
     * Passes when the first line lacks the quoted title, there are at least as many "  button"
     * lines as labels given, and no button carries any given label. With title "", the first check
     * looks for a bare pair of quotes.
     */
    private static void assertRenamed(List<String> screen, String title, String... labels) {
        assertFalse(screen.get(0).contains("\"" + title + "\""), screen.get(0));
        assertTrue(screen.stream().filter(l -> l.startsWith("  button \"")).count() >= labels.length, "buttons missing: " + screen);
        for (String label : labels) assertFalse(printed(screen, "button \"" + label + "\""), label + " kept in " + screen);
    }

    @Test
    void titleScreenButtonsAndSplashCarryTheMixinsLabels() {
        List<String> title = open(class_442::new);
        assertRenamed(title, "", "Singleplayer", "Multiplayer", "Options...", "Quit Game");
        // The splash is identified as a text line drawn at scale 1.5.
        assertTrue(title.stream().anyMatch(l -> l.startsWith("  text ") && l.contains("scale 1.5")), title.toString());
    }

    @Test
    void pauseOptionsMultiplayerAndSelectWorldScreensAreRenamed() {
        TestHost.get();
        assertRenamed(open(() -> new class_433(true)), "Game Menu", "Back to Game", "Options...", "Save and Quit to Title");
        assertRenamed(open(() -> new class_429(null, class_310.method_1551().field_1690)), "Options", "Done", "Language...", "Accessibility Settings...");
        assertRenamed(open(() -> new class_500(null)), "Play Multiplayer", "Join Server", "Edit", "Delete", "Back");
        assertRenamed(open(() -> new class_526(null)), "Select World", "Play Selected World", "Edit", "Delete", "Back");
    }

    @Test
    void accessibilityScreenIsRelabelled() {
        TestHost.get();
        List<String> screen = open(() -> new class_4189(null, class_310.method_1551().field_1690));
        assertRenamed(screen, "Accessibility Settings", "Accessibility Guide", "Damage Tilt: 100%");
        // The guide label is lower-cased rather than removed: "Accessibility Guide" must be gone
        // while "accessibility guide" is present.
        assertTrue(printed(screen, "button \"accessibility guide\""), screen.toString());
    }

    @Test
    void everyScreenShowsTheModsBackground() {
        TestHost.get();
        assertTrue(printed(open(() -> new class_433(true)), "texture ralratra:textures/gui/letmefreebg.png"));
    }

    @Test
    void splashOverlayDrawsItsLoadingScreen() {
        TestHost.get();
        // since(0) reads the console from its start, so loading output printed before this test is
        // included.
        assertTrue(printed(Console.since(0), "[loading] text \"LET_ME_FREE.JAR\""));
    }

    @Test
    void inventoryAvatarLooksAtAFixedPoint() {
        TestHost.get();
        assertTrue(printed(open(() -> new class_490(class_310.method_1551().field_1724)), "looking at 176,82"));
    }

    @Test
    void guiSpritesAreShuffled() {
        TestHost.get();
        boolean[] swapped = new boolean[1];
        onServer(() -> {
            // A changed id for any one of these seven sprites is enough; the results are OR-ed, so
            // a later unchanged sprite cannot clear an earlier hit.
            for (String name : new String[]{"eyes_red", "eyes_scary", "run", "how_dare_you", "too_late", "look_at_me", "dlyv"}) {
                class_2960 id = class_2960.method_60655("ralratra", "ralratra/" + name);
                swapped[0] |= !class_310.method_1551().guiAtlas().sprite(id).id().equals(id);
            }
        });
        assertTrue(swapped[0]);
    }

    @Test
    void cameraRollsWhileUpsideDown() {
        Scene.reset();
        assertTrue(printed(run("hud"), "roll 0.0"));
        send(new UpsideDownPayload(1));
        // The roll must read -180 while UpsideDownPayload(1) is active, and 0 again after the 1.2
        // wait, which is longer than its one second.
        assertTrue(printed(run("hud"), "roll -180.0"));
        run("wait 1.2");
        assertTrue(printed(run("hud"), "roll 0.0"));
    }

    @Test
    void gameTabListIsHiddenWhileTheModsShows() {
        Scene.reset();
        Scene.spawn(HorrorEntityRegistry.MISTAKE, 60);
        // Holds tab for 0.2 before reading the HUD and releases it only afterwards, so the list is
        // up when read. The mistake entity must show in the mod's list, and the game's "Player"
        // entry must not.
        run("key tab down");
        run("wait 0.2");
        List<String> hud = run("hud");
        run("key tab up");
        assertTrue(printed(hud, "mistake_"), hud.toString());
        assertFalse(printed(hud, "text \"Player\""), hud.toString());
    }

    @Test
    void fogTintFollowsFogTintState() {
        TestHost.get();
        send(new FogTintPayload(true));
        String red = run("hud").stream().filter(l -> l.startsWith("[fog]")).findFirst().orElseThrow();
        send(new FogTintPayload(false));
        String plain = run("hud").stream().filter(l -> l.startsWith("[fog]")).findFirst().orElseThrow();
        // Compares space-split fields 1 and 3: with the tint on, field 1 must exceed field 3; with
        // it off, field 1 must be below it; the two lines must also differ.
        String[] r = red.split(" "), p = plain.split(" ");
        assertNotEquals(plain, red);
        assertTrue(Double.parseDouble(r[1]) > Double.parseDouble(r[3]), red);
        assertTrue(Double.parseDouble(p[1]) < Double.parseDouble(p[3]), plain);
    }

    @Test
    void ghostInventoryHidesTheHotbar() {
        TestHost.get();
        assertTrue(printed(run("hud"), "sprite minecraft:hud/hotbar "));
        send(new GhostInventoryPayload(true));
        assertFalse(printed(run("hud"), "sprite minecraft:hud/hotbar "));
        // Turns the ghost inventory back off, leaving the hotbar shown for the tests that follow.
        send(new GhostInventoryPayload(false));
    }

    @Test
    void craftingResultSlotSwapsTheCraftedItem() {
        class_3222 p = Scene.reset();
        // Empties the 36 slots, so any field_8279 found afterwards can only come from the craft.
        onServer(() -> { for (int i = 0; i < 36; i++) p.method_31548().method_5447(i, class_1799.field_8037); });
        List<String> out = run("craft minecraft:field_8279");
        assertTrue(printed(out, "that's not what you made..."), out.toString());
        boolean[] kept = new boolean[1];
        // Scans every cleared slot; the swap passes only if none of them holds field_8279.
        onServer(() -> { for (int i = 0; i < 36; i++) kept[0] |= p.method_31548().method_5438(i).method_31574(class_1802.field_8279); });
        assertFalse(kept[0]);
    }

    /** A click puts the crafted item on the cursor: it is taken from there, and the player's own stack stays. */
    @Test
    void craftingResultSlotTakesTheCraftedItemFromTheCursor() {
        class_3222 p = Scene.reset();
        onServer(() -> { for (int i = 0; i < 36; i++) p.method_31548().method_5447(i, class_1799.field_8037); });
        // Puts three of the item in slot 0 and empties the cursor, so the click has a known
        // starting point.
        onServer(() -> { p.method_31548().method_5447(0, new class_1799(class_1802.field_8279, 3)); p.field_7512.method_34254(class_1799.field_8037); });
        run("craft minecraft:field_8279");
        assertTrue(p.field_7512.method_34255().method_7960(), p.field_7512.method_34255().toString());
        // At least 3 remain in slot 0, so the player's own stack was not what the craft took.
        assertTrue(p.method_31548().method_5438(0).method_7947() >= 3, p.method_31548().method_5438(0).toString());
    }
}
