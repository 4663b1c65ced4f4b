/*
 * Checks the /horror command tree and server hooks by running commands through the host and
 * reading output, config and world state. The @BeforeAll unlock shows that /horror is absent at
 * first, that a wrong passcode fails with a sound, and that the correct one makes /horror
 * available; every test relies on that. Most tests reset the scene, then assert on printed lines,
 * often after a Scene.mark so only new lines count, on HorrorConfig getters, or on the entities
 * and dimension of the player's world.
 */
package com.ralratra.commands;

import com.ralratra.Scene;
import com.ralratra.TestHost;
import com.ralratra.aprilfools.AprilFoolsBlocks;
import com.ralratra.config.HorrorConfig;
import com.ralratra.entities.StalkerEntity;
import com.ralratra.entities.UnknownEntity;
import com.ralratra.entities.WatcherEntity;
import com.ralratra.events.GoodMobKillTracker;
import com.ralratra.network.DevPasswordAttemptPayload;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1429;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.ralratra.TestHost.await;
import static com.ralratra.TestHost.awaitLine;
import static com.ralratra.TestHost.onServer;
import static com.ralratra.TestHost.printed;
import static com.ralratra.TestHost.run;
import static org.junit.jupiter.api.Assertions.*;

/** The /horror commands behind the passcode, their leaves by family, and the server hooks. */
class HorrorCommandsTest {

    @BeforeAll
    static void unlock() {
        // Before the unlock, /horror must not parse.
        assertTrue(printed(run("/horror"), "Unknown or incomplete command"));
        List<String> wrong = run("/horror_dev not_it");
        assertTrue(printed(wrong, "Incorrect passcode."), wrong.toString());
        // Either of two sounds is accepted for the wrong passcode.
        assertTrue(printed(wrong, "[sound] ralratra:cave5") || printed(wrong, "[sound] ralratra:horror_ambient2"), wrong.toString());
        assertTrue(printed(run("/horror_dev " + PasscodeManager.CORRECT), "Correct passcode."));
        assertTrue(printed(run("/horror"), "/horror client"));
    }

    @Test
    void bareHorrorDevOpensThePasswordPromptAndARightAttemptOpensTheMenu() {
        // Bare /horror_dev must print the open_dev_password payload.
        assertTrue(printed(run("/horror_dev"), "ralratra:open_dev_password"));
        int mark = Scene.mark();
        onServer(() -> ClientPlayNetworking.send(new DevPasswordAttemptPayload("wrong")));
        onServer(() -> ClientPlayNetworking.send(new DevPasswordAttemptPayload(PasscodeManager.CORRECT)));
        assertTrue(awaitLine(mark, "ralratra:open_menu", 2));
        // A wrong attempt followed by a right one must open the menu exactly once.
        assertEquals(1, host.Console.since(mark).stream().filter(l -> l.contains("ralratra:open_menu")).count());
    }

    @Test
    void serverLeafRunsForEveryPlayer() {
        class_3222 p = Scene.reset();
        run("/horror server player hunger");
        // The hunger leaf must bring the value read through method_7586 down to 1.
        assertEquals(1, p.method_7344().method_7586());
    }

    @Test
    void repeatRunsALeafThatManyTimes() {
        Scene.reset();
        List<String> out = run("/horror client visual renderdistance repeat 3");
        // repeat N runs the leaf N times, seen as N payload lines; the second case shows the
        // seconds argument, 7, is kept on every repeat.
        assertEquals(3, out.stream().filter(l -> l.contains("RenderDistancePayload")).count(), out.toString());
        out = run("/horror server player upsidedown 7 repeat 2");
        assertEquals(2, out.stream().filter(l -> l.contains("UpsideDownPayload[seconds=7]")).count(), out.toString());
    }

    @Test
    void blindOutsideItsRangeIsRefused() {
        // blind's integer argument is bounded at 10, so 30 is refused by the command parser with
        // its standard message.
        assertTrue(printed(run("/horror client visual blind 30"), "Integer must not be more than 10, found 30"));
    }

    @Test
    void configLeavesSetTheSettings() {
        run("/horror config eventsTriggerer 4");
        assertEquals(4, HorrorConfig.getEventsTriggerer());
        // Negative values are accepted for hostileSpawn.
        run("/horror config hostileSpawn -12");
        assertEquals(-12, HorrorConfig.getHostileSpawn());
        run("/horror config schedularSpeed nether 40");
        assertEquals(40, HorrorConfig.getSpeedNether());
        // Without a dimension, schedularSpeed sets the overall event speed multiplier rather than
        // a per-dimension speed.
        run("/horror config schedularSpeed 9");
        assertEquals(9, HorrorConfig.getEventSpeedMultiplier());
    }

    @Test
    void structureLeafBuildsNearAPlayer() {
        class_3222 p = Scene.reset();
        run("/horror server structures abandoned_house");
        assertTrue(p.method_51469().isPlaced(new class_2338(4, 64, 4)));
    }

    @Test
    void newLeavesRunWhatTheirNamesSay() {
        class_3222 p = Scene.reset();
        run("/horror server entities watcher");
        run("/horror server entities unknown");
        assertTrue(p.method_51469().entities().stream().anyMatch(e -> e instanceof WatcherEntity));
        assertTrue(p.method_51469().entities().stream().anyMatch(e -> e instanceof UnknownEntity));
        assertTrue(printed(run("/horror server player hallucination"), "ralratra:hallucination"));
        assertTrue(printed(run("/horror client visual screen_corruption_bw"), "ralratra:screen_corruption_bw"));
        // The same shutdown command prints its payload after setCanShutDown(true) and not after
        // false; the false call also leaves the flag off for later tests.
        HorrorConfig.setCanShutDown(true);
        assertTrue(printed(run("/horror server pc shutdown"), "ralratra:shutdown"));
        HorrorConfig.setCanShutDown(false);
        assertFalse(printed(run("/horror server pc shutdown"), "ralratra:shutdown"));
        run("/horror server dimensions maze");
        // The move is awaited up to 3 rather than checked at once; the path part of the world's
        // key must be "maze".
        assertTrue(await(() -> p.method_51469().method_27983().method_29177().method_12832().equals("maze"), 3));
        run("/horror client dimensions force_overworld");
        assertEquals(class_1937.field_25179, p.method_51469().method_27983());
    }

    @Test
    void findFoodFindsABushAFewBlocksAway() {
        class_3222 p = Scene.reset();
        onServer(() -> p.method_51469().method_8501(new class_2338(2, 64, 1), AprilFoolsBlocks.STRAWBERRY_BUSH.method_9564()));
        int mark = Scene.mark();
        run("/horror find food strawberry");
        // The bush is placed at 2,64,1, and find food must report exactly those coordinates within
        // 10.
        assertTrue(awaitLine(mark, "Strawberry is at [2, 64, 1]", 10), host.Console.since(mark).toString());
    }

    @Test
    void chatBotRepliesToWhatItKnows() {
        Scene.reset();
        int mark = Scene.mark();
        run("hello");
        assertTrue(awaitLine(mark, "i've been waiting for someone to say that.", 8));
    }

    @Test
    void cursingTheBotKillsThePlayerInTheirOwnWorldAndTheyRespawnAlive() {
        class_3222 p = Scene.reset();
        run("/horror server darkness");
        // Waits until the player has left field_25179, then keeps that world so the stalker check
        // looks there even after the death.
        assertTrue(await(() -> p.method_51469().method_27983() != class_1937.field_25179, 5));
        class_3218 darkness = p.method_51469();
        int mark = Scene.mark();
        run("fuck you");
        assertTrue(awaitLine(mark, "[chat] Player died", 10));
        assertTrue(darkness.entities().stream().anyMatch(e -> e instanceof StalkerEntity), "no stalker in the player's world");
        run("status");
        // After status runs, the player must be alive again, having respawned.
        assertTrue(p.method_5805(), "not alive after the respawn");
    }

    @Test
    void aKillWithAttackIsCounted() {
        class_3222 p = Scene.reset();
        int before = GoodMobKillTracker.getKillCount(p);
        class_1429 animal = Scene.spawn(class_1299.field_6085, 2);
        // Attacks up to 30 times while the animal lives; the count must rise by exactly one from
        // the value read before, so kills from other tests do not matter.
        for (int i = 0; i < 30 && animal.method_5805(); i++) run("attack field_6085");
        assertEquals(before + 1, GoodMobKillTracker.getKillCount(p));
    }

    @Test
    void breakingAPlankOfACrossStartsThePunishment() {
        class_3222 p = Scene.reset();
        onServer(() -> {
            // Builds a plank cross: a column at x 5 from y 64 to 68 and a bar at y 67 from x 2 to
            // 8, meeting at 5,67,5, the block broken below.
            for (int y = 64; y <= 68; y++) p.method_51469().method_8501(new class_2338(5, y, 5), class_2246.field_10161.method_9564());
            for (int x = 2; x <= 8; x++) p.method_51469().method_8501(new class_2338(x, 67, 5), class_2246.field_10161.method_9564());
        });
        int mark = Scene.mark();
        run("break 5 67 5");
        assertTrue(awaitLine(mark, "[sound] ralratra:why", 2));
        assertTrue(await(() -> p.method_51469().entities().stream().anyMatch(e -> e instanceof StalkerEntity), 2));
    }
}
