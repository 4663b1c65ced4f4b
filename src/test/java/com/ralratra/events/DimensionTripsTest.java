/*
 * Sends a reset player into the horror dimensions through each event's own teleport method, then
 * walks them onto that dimension's teleporter blocks to check where each one leads. travel waits
 * for the player's world key to change. find scans the target world on the server thread for a
 * teleporter's lower block. stepOn moves the player onto that block's centre and waits for the
 * next world. backWhereTheyStood checks that the return lands in the overworld at 0.5 64 0.5. The
 * maze cases check placement and whether the maze can be crossed; the structure cases check that
 * each builder places blocks near the player.
 */
package com.ralratra.events;

import com.ralratra.Scene;
import com.ralratra.TestHost;
import com.ralratra.blocks.HorrorBlockRegistry;
import com.ralratra.blocks.WorldTeleporterBlock;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import org.junit.jupiter.api.Test;

import java.util.function.Consumer;

import static com.ralratra.TestHost.await;
import static com.ralratra.TestHost.onServer;
import static com.ralratra.TestHost.run;
import static org.junit.jupiter.api.Assertions.*;

/** Each trip builds its place, moves the player there, and its teleporters lead on or back. */
class DimensionTripsTest {

    private static class_3218 world(class_5321<class_1937> key) {
        return TestHost.get().server.method_3847(key);
    }

    /** Where a teleporter of the kind was built in the world (its lower block), or null. */
    private static class_2338 find(class_3218 world, WorldTeleporterBlock block) {
        // A one-slot array lets the server-thread lambda hand back its result. The loops stop as
        // soon as it is set.
        class_2338[] found = new class_2338[1];
        onServer(() -> {
            // Scans y -2 to 12 and x, z -40 to 60, about 153,000 positions. A match is a
            // teleporter block whose block below is a different kind, so a two-high teleporter
            // yields its lower block.
            for (int y = -2; y <= 12 && found[0] == null; y++)
                for (int x = -40; x <= 60 && found[0] == null; x++)
                    for (int z = -40; z <= 60 && found[0] == null; z++) {
                        class_2338 pos = new class_2338(x, y, z);
                        if (world.method_8320(pos).method_27852(block) && !world.method_8320(pos.method_10074()).method_27852(block)) found[0] = pos;
                    }
        });
        return found[0];
    }

    /** Starts the trip from the spawn point and waits until the player arrived in the world. */
    private static class_3222 travel(Consumer<class_3222> trip, class_5321<class_1937> to) {
        class_3222 p = Scene.reset();
        onServer(() -> trip.accept(p));
        // Allows up to 5 s for the player's world key to equal the destination.
        assertTrue(await(() -> p.method_51469().method_27983().equals(to), 5), "not sent to " + to.method_29177());
        return p;
    }

    private static void stepOn(class_3218 world, WorldTeleporterBlock block, class_5321<class_1937> to) {
        class_2338 at = find(world, block);
        assertNotNull(at, block + " was not built in " + world.method_27983().method_29177());
        // Teleports onto the centre of the found block, adding 0.5 to x and z.
        run("tp " + (at.method_10263() + 0.5) + " " + at.method_10264() + " " + (at.method_10260() + 0.5));
        class_3222 p = TestHost.get().player;
        assertTrue(await(() -> p.method_51469().method_27983().equals(to), 3), "stepping on " + block + " did not lead to " + to.method_29177());
    }

    private static void backWhereTheyStood() {
        class_3222 p = TestHost.get().player;
        // Passes only in the overworld key with method_5649 of 0.5 64 0.5 below 0.01, so a return
        // to some other overworld spot fails.
        assertTrue(await(() -> p.method_51469().method_27983().equals(class_1937.field_25179) && p.method_5649(0.5, 64, 0.5) < 0.01, 3));
    }

    @Test
    void darknessAndBack() {
        travel(DarknessOverworldEvent::teleportToDarkness, DarknessOverworldEvent.DARKNESS_WORLD_KEY);
        stepOn(world(DarknessOverworldEvent.DARKNESS_WORLD_KEY), HorrorBlockRegistry.WORLD_TELEPORTER_RETURN, class_1937.field_25179);
        backWhereTheyStood();
    }

    @Test
    void sanctuaryAndBack() {
        travel(SanctuaryEvent::teleportToSanctuary, SanctuaryEvent.SANCTUARY_WORLD_KEY);
        stepOn(world(SanctuaryEvent.SANCTUARY_WORLD_KEY), HorrorBlockRegistry.WORLD_TELEPORTER_SANCTUARY, class_1937.field_25179);
        backWhereTheyStood();
    }

    @Test
    void voidCorridorAndBack() {
        travel(VoidCorridorEvent::teleportToCorridor, VoidCorridorEvent.CORRIDOR_WORLD_KEY);
        stepOn(world(VoidCorridorEvent.CORRIDOR_WORLD_KEY), HorrorBlockRegistry.WORLD_TELEPORTER_CORRIDOR_RETURN, class_1937.field_25179);
        backWhereTheyStood();
    }

    @Test
    void voidCorridorOnToTheDarknessThenBack() {
        travel(VoidCorridorEvent::teleportToCorridor, VoidCorridorEvent.CORRIDOR_WORLD_KEY);
        stepOn(world(VoidCorridorEvent.CORRIDOR_WORLD_KEY), HorrorBlockRegistry.WORLD_TELEPORTER_CORRIDOR_TO_DARK, DarknessOverworldEvent.DARKNESS_WORLD_KEY);
        stepOn(world(DarknessOverworldEvent.DARKNESS_WORLD_KEY), HorrorBlockRegistry.WORLD_TELEPORTER_RETURN, class_1937.field_25179);
        backWhereTheyStood();
    }

    @Test
    void mirrorWorldOnToTheSanctuaryThenBack() {
        travel(MirrorWorldEvent::teleportToMirror, MirrorWorldEvent.MIRROR_WORLD_KEY);
        stepOn(world(MirrorWorldEvent.MIRROR_WORLD_KEY), HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_TO_SANCTUARY, SanctuaryEvent.SANCTUARY_WORLD_KEY);
        stepOn(world(SanctuaryEvent.SANCTUARY_WORLD_KEY), HorrorBlockRegistry.WORLD_TELEPORTER_SANCTUARY, class_1937.field_25179);
        backWhereTheyStood();
    }

    @Test
    void staticRoomAndBack() {
        travel(StaticRoomEvent::teleportToStaticRoom, StaticRoomEvent.STATIC_ROOM_WORLD_KEY);
        stepOn(world(StaticRoomEvent.STATIC_ROOM_WORLD_KEY), HorrorBlockRegistry.WORLD_TELEPORTER_STATIC_RETURN, class_1937.field_25179);
        backWhereTheyStood();
    }

    @Test
    void staticRoomOnToTheMirrorWorldThenBack() {
        travel(StaticRoomEvent::teleportToStaticRoom, StaticRoomEvent.STATIC_ROOM_WORLD_KEY);
        stepOn(world(StaticRoomEvent.STATIC_ROOM_WORLD_KEY), HorrorBlockRegistry.WORLD_TELEPORTER_STATIC_TO_MIRROR, MirrorWorldEvent.MIRROR_WORLD_KEY);
        stepOn(world(MirrorWorldEvent.MIRROR_WORLD_KEY), HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_RETURN, class_1937.field_25179);
        backWhereTheyStood();
    }

    @Test
    void basementAndBack() {
        travel(TheBasementEvent::teleportToBasement, TheBasementEvent.BASEMENT_WORLD_KEY);
        stepOn(world(TheBasementEvent.BASEMENT_WORLD_KEY), HorrorBlockRegistry.WORLD_TELEPORTER_BASEMENT_RETURN, class_1937.field_25179);
        backWhereTheyStood();
    }

    @Test
    void basementOnToTheOfficeThenOn() {
        travel(TheBasementEvent::teleportToBasement, TheBasementEvent.BASEMENT_WORLD_KEY);
        stepOn(world(TheBasementEvent.BASEMENT_WORLD_KEY), HorrorBlockRegistry.WORLD_TELEPORTER_BASEMENT_TO_OFFICE, TheOfficeEvent.OFFICE_WORLD_KEY);
        stepOn(world(TheOfficeEvent.OFFICE_WORLD_KEY), HorrorBlockRegistry.WORLD_TELEPORTER_OFFICE_TO_DARKNESS, DarknessOverworldEvent.DARKNESS_WORLD_KEY);
        stepOn(world(DarknessOverworldEvent.DARKNESS_WORLD_KEY), HorrorBlockRegistry.WORLD_TELEPORTER_RETURN, class_1937.field_25179);
        backWhereTheyStood();
    }

    @Test
    void libraryAndBack() {
        travel(TheLibraryEvent::teleportToLibrary, TheLibraryEvent.LIBRARY_WORLD_KEY);
        stepOn(world(TheLibraryEvent.LIBRARY_WORLD_KEY), HorrorBlockRegistry.WORLD_TELEPORTER_LIBRARY_RETURN, class_1937.field_25179);
        backWhereTheyStood();
    }

    @Test
    void mazeIsBuiltAroundThePlayer() {
        class_3222 p = travel(MazeEvent::teleportToMaze, MazeEvent.MAZE_WORLD_KEY);
        // Placement is checked far out at 500 0 500 and at 4 0 7, the cell where the crossing
        // search starts.
        assertTrue(p.method_51469().isPlaced(new class_2338(500, 0, 500)));
        assertTrue(p.method_51469().isPlaced(new class_2338(4, 0, 7)));
    }

    @Test
    void theMazeCanBeCrossedToItsExitCell() {
        class_3222 p = travel(MazeEvent::teleportToMaze, MazeEvent.MAZE_WORLD_KEY);
        boolean[] reached = new boolean[1];
        onServer(() -> {
            // Breadth-first walk over x and z from 0 to 1000 at height 2. A cell is entered only
            // where method_26215 holds for its block, and the walk stops on reaching a cell with
            // both coordinates at 985 or more. From 4 7 the first cells queued are 5 7, 3 7, 4 8
            // and 4 6. Out-of-range and already-seen cells are dropped when polled.
            boolean[][] seen = new boolean[1001][1001];
            java.util.ArrayDeque<int[]> todo = new java.util.ArrayDeque<>(java.util.List.of(new int[]{4, 7}));
            while (!todo.isEmpty() && !reached[0]) {
                int[] c = todo.poll();
                if (c[0] < 0 || c[1] < 0 || c[0] > 1000 || c[1] > 1000 || seen[c[0]][c[1]]) continue;
                seen[c[0]][c[1]] = true;
                if (!p.method_51469().method_8320(new class_2338(c[0], 2, c[1])).method_26215()) continue;
                reached[0] = c[0] >= 985 && c[1] >= 985;
                for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) todo.add(new int[]{c[0] + d[0], c[1] + d[1]});
            }
        });
        assertTrue(reached[0], "the exit cell can't be reached from the spawn");
    }

    private static long placedNear(class_3222 p) {
        // Counts placed positions in an 81 by 33 by 81 box, 216,513 in all, around the player's
        // block position.
        long[] n = new long[1];
        onServer(() -> {
            for (int x = -40; x <= 40; x++)
                for (int y = -2; y <= 30; y++)
                    for (int z = -40; z <= 40; z++)
                        if (p.method_51469().isPlaced(p.method_24515().method_10069(x, y, z))) n[0]++;
        });
        return n[0];
    }

    @Test
    void theChurchLecternHoldsItsBook() {
        class_3222 p = Scene.reset();
        // Moves far from the other cases, so the church is built on fresh ground.
        run("tp 1500 64 0");
        boolean[] hasBook = new boolean[1];
        onServer(() -> {
            AbandonedChurchEvent.spawnNear(p);
            // Read in the same server task as the build, so the lectern at 1508 64 20 must already
            // hold its book when spawnNear returns.
            hasBook[0] = p.method_51469().method_8320(new class_2338(1508, 64, 20)).method_11654(net.minecraft.class_2741.field_17393);
        });
        assertTrue(hasBook[0]);
    }

    @Test
    void structuresAreBuiltNearThePlayer() {
        // x is raised by 200 before each teleport, so the four builders run at x 400, 600, 800 and
        // 1000 and none sees another's blocks. The zero count before each build checks this.
        int x = 200;
        for (Consumer<class_3222> build : java.util.List.<Consumer<class_3222>>of(AbandonedHouseEvent::spawnNear,
                AbandonedChurchEvent::spawnNear, AbandonedCabinEvent::spawnNear, NotYourWorldEvent::trigger)) {
            class_3222 p = Scene.reset();
            run("tp " + (x += 200) + " 64 0");
            assertEquals(0, placedNear(p));
            onServer(() -> build.accept(p));
            assertTrue(await(() -> placedNear(p) > 0, 3), "nothing built near " + x);
        }
    }
}
