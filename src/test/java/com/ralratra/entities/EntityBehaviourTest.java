/*
 * Spawns horror entities, or starts the events that bring them, around a freshly reset player in a
 * live test server. The outcome is read from console lines, world queries or the player's state.
 * Each case takes a console mark after the reset, so awaitLine only sees lines printed afterwards,
 * and waits have limits in seconds. Moving or aiming the player goes through host commands, while
 * world edits and kills run through onServer. The Run climbing case uses blocksNearSpawn both to
 * count blocks and to clear them.
 */
package com.ralratra.entities;

import com.ralratra.Scene;
import com.ralratra.TestHost;
import com.ralratra.events.MistakeChaseEvent;
import com.ralratra.events.SleepySpawnEvent;
import com.ralratra.events.SquatterChaseEvent;
import com.ralratra.events.StalkerSpawnEvent;
import net.minecraft.class_1294;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

import static com.ralratra.TestHost.await;
import static com.ralratra.TestHost.awaitLine;
import static com.ralratra.TestHost.onServer;
import static com.ralratra.TestHost.run;
import static org.junit.jupiter.api.Assertions.*;

/** Each entity, spawned near the player, does what it is for in the ticking world. */
class EntityBehaviourTest {

    @Test
    void stalkerVanishesWhenLookedAt() {
        class_3222 p = Scene.reset();
        int mark = Scene.mark();
        onServer(() -> StalkerSpawnEvent.triggerOnPlayer(p));
        // Takes the first Stalker present after the trigger. orElseThrow fails the case if the
        // event spawned none.
        StalkerEntity stalker = (StalkerEntity) p.method_51469().entities().stream().filter(e -> e instanceof StalkerEntity).findFirst().orElseThrow();
        // Aims 0.9 blocks above the Stalker's feet, so the view lands on its body rather than the
        // ground.
        run("look " + stalker.method_23317() + " " + (stalker.method_23318() + 0.9) + " " + stalker.method_23321());
        assertTrue(awaitLine(mark, "NightVisitor77 left the game", 3));
        assertTrue(await(stalker::method_31481, 1));
    }

    @Test
    void mistakeCatchDamagesThePlayer() {
        class_3222 p = Scene.reset();
        int mark = Scene.mark();
        onServer(() -> MistakeChaseEvent.trigger(p));
        // Once caught within 10 s, the player must take 20.0 damage in a single hit.
        assertTrue(awaitLine(mark, "[damage] Player took 20.0", 10));
        assertTrue(p.method_29504());
    }

    @Test
    void squatterCatchKicksItsTarget() {
        class_3222 p = Scene.reset();
        int mark = Scene.mark();
        onServer(() -> SquatterChaseEvent.trigger(p));
        assertTrue(awaitLine(mark, "[kicked] Player", 10));
        assertTrue(p.method_14239());
    }

    @Test
    void unknownSpawnItemSpawnsTheUnknown() {
        Scene.reset();
        // Uses the spawn item through the host; the status listing must then include an entry
        // starting "unknown#".
        java.util.List<String> out = run("use ralratra:unknown_spawn");
        assertTrue(TestHost.printed(out, "SUCCESS"), out.toString());
        assertTrue(TestHost.printed(run("status"), "unknown#"));
    }

    @Test
    void gulperGrabsAndEatsThePlayer() {
        Scene.reset();
        int mark = Scene.mark();
        Scene.spawn(HorrorEntityRegistry.GULPER, 8);
        assertTrue(awaitLine(mark, "was eaten by Gulper", 15));
        assertTrue(awaitLine(mark, "has made the advancement", 1));
    }

    @Test
    void gulperCatchEndsWhenTheCaughtPlayerDiesFirst() {
        class_3222 p = Scene.reset();
        GulperEntity g = Scene.spawn(HorrorEntityRegistry.GULPER, 8);
        assertTrue(await(g::isCatching, 15));
        // Deals 100 damage while the Gulper holds the player, so the catch has to end on the
        // player's death within 4 s.
        onServer(() -> p.method_64397(p.method_51469(), p.method_51469().method_48963().method_48830(), 100f));
        assertTrue(await(() -> !g.isCatching(), 4));
    }

    @Test
    void alwaysWatchingDarkensItsTarget() {
        class_3222 p = Scene.reset();
        AlwaysWatchingEntity e = Scene.spawn(HorrorEntityRegistry.ALWAYS_WATCHING, 20, x -> x.setAssignedTarget(p));
        assertTrue(await(() -> p.effects().containsKey(class_1294.field_38092), 5));
    }

    @Test
    void doubleCatchKicksItsTarget() {
        class_3222 p = Scene.reset();
        int mark = Scene.mark();
        DoubleEntity e = Scene.spawn(HorrorEntityRegistry.DOUBLE, 6, x -> x.setAssignedTarget(p));
        assertTrue(awaitLine(mark, "[kicked] Player", 10));
    }

    @Test
    void runChasesWhenStaredAtAndKills() {
        class_3222 p = Scene.reset();
        int mark = Scene.mark();
        RunEntity e = Scene.spawn(HorrorEntityRegistry.RUN, 12, x -> x.setAssignedTarget(p));
        // Aims at 0.5 65.5 12.5, the spot matching the Run placed 12 blocks from the player, so
        // the player stares at it.
        run("look 0.5 65.5 12.5");
        assertTrue(awaitLine(mark, "[damage] Player", 20));
    }

    @Test
    void runBuildsAfterATargetClimbingOneBlockAStep() throws InterruptedException {
        class_3222 p = Scene.reset();
        // Clears the area first, so the count below starts from zero and covers only the Run's
        // blocks and the pillar's.
        onServer(() -> blocksNearSpawn(true));
        Scene.spawn(HorrorEntityRegistry.RUN, 12, x -> x.setAssignedTarget(p));
        run("look 0.5 65.5 12.5");
        assertTrue(await(() -> blocksNearSpawn(false) == 1, 5)); // the chase's first tick builds once
        // Four steps, for y 64 to 67. Each step sets a block at 0 y 0 and puts the player on top
        // of it, one block higher each time. The 200 ms sleep leaves the server time to tick
        // between steps.
        for (int y = 64; y < 68; y++) {
            int top = y;
            onServer(() -> {
                p.method_51469().method_8501(new class_2338(0, top, 0), class_2246.field_10340.method_9564());
                p.method_5808(0.5, top + 1, 0.5, 0, 0);
            });
            Thread.sleep(200);
        }
        boolean built = await(() -> blocksNearSpawn(false) > 5, 2); // the pillar's 4 and more of the Run's
        // Cleanup runs before the assertion, so a failure still leaves the area empty for the next
        // case.
        onServer(() -> blocksNearSpawn(true));
        assertTrue(built);
    }

    /** The blocks above the ground between the player's spawn and 30 blocks south; cleared if asked. */
    private static int blocksNearSpawn(boolean clear) {
        // Scans 9 by 12 by 35 positions, 3780 in all. Positions where method_26215 holds are
        // skipped; the others are counted and, when clear is set, replaced with field_10124's
        // default state.
        int n = 0;
        for (int x = -4; x <= 4; x++) for (int y = 64; y < 76; y++) for (int z = -4; z <= 30; z++) {
            class_2338 pos = new class_2338(x, y, z);
            if (TestHost.get().player.method_51469().method_8320(pos).method_26215()) continue;
            n++;
            if (clear) TestHost.get().player.method_51469().method_8501(pos, class_2246.field_10124.method_9564());
        }
        return n;
    }

    @Test
    void watcherVanishesWhenApproached() {
        class_3222 p = Scene.reset();
        WatcherEntity e = Scene.spawn(HorrorEntityRegistry.WATCHER, 10, x -> x.setAssignedTarget(p));
        // Puts the player at z 7.5, a few blocks short of the Watcher placed 10 away. The Watcher
        // must then be removed within 2 s.
        run("tp 0.5 64 7.5");
        assertTrue(await(e::method_31481, 2));
    }

    @Test
    void sleepyWakesWhenStaredAtAndGrabs() {
        class_3222 p = Scene.reset();
        int mark = Scene.mark();
        onServer(() -> SleepySpawnEvent.triggerOnPlayer(p));
        SleepyEntity s = (SleepyEntity) p.method_51469().entities().stream().filter(e -> e instanceof SleepyEntity).findFirst().orElseThrow();
        // Aims 7 blocks above the Sleepy's feet. The grab sound is given up to 40 s to appear.
        run("look " + s.method_23317() + " " + (s.method_23318() + 7) + " " + s.method_23321());
        assertTrue(awaitLine(mark, "ralratra:sleepy_grab", 40));
    }
}
