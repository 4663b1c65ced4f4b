/*
 * Sends a player into a separate mirror dimension, builds a fixed village there the first time,
 * and brings the player back to where they came from. Three maps keyed by player UUID hold the
 * position, dimension and game mode saved before the trip. teleportToMirror and storeReturn fill
 * them, and returnFromMirror and teleportToSanctuary empty them. teleportToMirror and
 * buildAndTeleport both build the village before moving the player, and the build is skipped once
 * the return teleporter block stands at its spot. Delayed work runs on a scheduler thread that
 * only hands the task to the server thread.
 */
package com.ralratra.events;

import com.ralratra.RalraTra;
import com.ralratra.blocks.HorrorBlockRegistry;
import com.ralratra.sounds.HorrorSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2555;
import net.minecraft.class_2561;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3722;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7924;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public class MirrorWorldEvent {
    /**
     * A daemon thread, so pending delays do not keep the JVM running; it only waits out the delay
     * and never touches the world itself.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    /**
     * Key ralratra:mirror_world in the dimension registry; a server lookup with it returns null
     * when no world has this key, and each caller then stops.
     */
    public static final class_5321<class_1937> MIRROR_WORLD_KEY =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("ralratra", "mirror_world"));

    /**
     * Each entry lives in memory until returnFromMirror or teleportToSanctuary removes it, so a
     * server restart loses it.
     */
    private static final Map<UUID, class_243> returnPos = new HashMap<>();
    private static final Map<UUID, class_5321<class_1937>> returnDim = new HashMap<>();
    // The game mode each player had before the trip, restored on return.
    private static final Map<UUID, class_1934> returnMode = new HashMap<>();

    /**
     * Saves the return state at once, then after 400 ms builds the village and moves the player on
     * the server thread. A second call overwrites the saved state with the current position. If
     * the mirror world is missing, the error is logged and the saved state stays in place.
     */
    public static void teleportToMirror(class_3222 player) {
        // Save return position
        returnPos.put(player.method_5667(), new class_243(player.method_23317(), player.method_23318(), player.method_23321()));
        returnDim.put(player.method_5667(), player.method_51469().method_27983());
        returnMode.put(player.method_5667(), player.field_13974.method_14257());

        class_3218 current = player.method_51469();
        SCHED.schedule(() -> {
            // The scheduler thread only waits; the block placements and the teleport run inside
            // execute on the server thread.
            current.method_8503().execute(() -> {
                class_3218 mirror = current.method_8503().method_3847(MIRROR_WORLD_KEY);
                if (mirror == null) {
                    RalraTra.LOGGER.error("Mirror World not found!");
                    return;
                }
                buildMirrorVillage(mirror);

                // Sets this flag to true and switches the game mode; returnFromMirror sets the
                // flag back to false and restores the saved mode.
                player.method_5684(true);
                player.method_7336(class_1934.field_9216);
                // (7.5, 2.0, 7.5) is the centre of block (7, 2, 7), inside the house walls that
                // span x and z 4 to 12; velocity is zero and the view angles are reset to 0, 0.
                class_5454 target = new class_5454(mirror, new class_243(7.5, 2.0, 7.5),
                        class_243.field_1353, 0f, 0f, class_5454.field_52245);
                player.method_61275(target);
                mirror.method_8396(null, new class_2338(7, 2, 7),
                        HorrorSounds.CAVE1, class_3419.field_15250, 1.2f, 0.7f);
            });
        }, 400, TimeUnit.MILLISECONDS);
    }

    private static void buildMirrorVillage(class_3218 w) {
        // Already built if the return teleporter is in place
        if (w.method_8320(new class_2338(8, 1, 18)).method_27852(HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_RETURN)) return;
        buildMirrorVillageStructure(w);
    }

    /**
     * Places each block at fixed coordinates with no randomness, so every run gives the same
     * layout; later steps overwrite earlier ones where they overlap.
     */
    private static void buildMirrorVillageStructure(class_3218 w) {
        // Ground, the layer below it and cleared space above
        for (int x = -30; x <= 50; x++) {
            for (int z = -30; z <= 50; z++) {
                // Java's remainder keeps the sign, so (-3, -2) gives -5 % 5 = 0 and gets the first
                // block, while (-1, -1) gives -2 and gets the second; the square is 81 by 81
                // columns.
                w.method_8501(new class_2338(x, 0, z), (x + z) % 5 == 0 ? class_2246.field_22090.method_9564() : class_2246.field_10114.method_9564());
                w.method_8501(new class_2338(x, -1, z), class_2246.field_9987.method_9564());
                // Clearing y 1 to 20 over the whole square first puts later structures into air
                // and removes anything left from an earlier build.
                for (int y = 1; y <= 20; y++) w.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
            }
        }

        // House (entry/exit)
        int hx = 4, hz = 4, hw = 9, hd = 9, hh = 4;
        // With hx 4 and hw 9 the house spans x 4 to 12, and likewise z 4 to 12; y 0 is the floor
        // and y 5 the roof.
        for (int x = hx; x < hx + hw; x++) {
            for (int z = hz; z < hz + hd; z++) {
                w.method_8501(new class_2338(x, 0, z), class_2246.field_22423.method_9564());
                w.method_8501(new class_2338(x, hh + 1, z), class_2246.field_23866.method_9564());
                for (int y = 1; y <= hh; y++) {
                    // Blocks on the outer ring of the footprint become wall; the inner 7 by 7
                    // stays air from y 1 to 4.
                    boolean wall = x == hx || x == hx + hw - 1 || z == hz || z == hz + hd - 1;
                    w.method_8501(new class_2338(x, y, z), wall ? class_2246.field_10266.method_9564() : class_2246.field_10124.method_9564());
                }
            }
        }
        // Front door
        w.method_8501(new class_2338(hx + hw / 2, 1, hz), class_2246.field_10124.method_9564());
        // Integer division gives hx + hw / 2 = 8, the middle of the 9-wide front wall at z 4, so
        // the two air blocks form a doorway at y 1 and 2.
        w.method_8501(new class_2338(hx + hw / 2, 2, hz), class_2246.field_10124.method_9564());
        // Windows
        w.method_8501(new class_2338(hx + 2, 2, hz), class_2246.field_27115.method_9564());
        // These replace wall blocks at (6, 2, 4), (10, 2, 4), (4, 2, 7) and (12, 2, 7), all on the
        // outer ring, so they sit in the walls.
        w.method_8501(new class_2338(hx + 6, 2, hz), class_2246.field_27115.method_9564());
        w.method_8501(new class_2338(hx, 2, hz + 3), class_2246.field_27115.method_9564());
        w.method_8501(new class_2338(hx + hw - 1, 2, hz + 3), class_2246.field_27115.method_9564());
        w.method_8501(new class_2338(hx + 1, 2, hz + 1), class_2246.field_22093.method_9564().method_11657(class_2555.field_11731, class_2350.field_11034));
        w.method_8501(new class_2338(hx + hw - 2, 2, hz + hd - 2), class_2246.field_22093.method_9564().method_11657(class_2555.field_11731, class_2350.field_11039));

        // Lectern with the note book; its state says it holds one, as the lectern shows and opens
        // it only then
        class_2338 lecternPos = new class_2338(hx + 2, 1, hz + 2);
        w.method_8501(lecternPos, class_2246.field_16330.method_9564().method_11657(class_2741.field_17393, true));
        // If the block entity at this spot is not of that type, the lectern is left without a
        // book.
        if (w.method_8321(lecternPos) instanceof class_3722 lectern) {
            lectern.method_17513(createMirrorBook());
        }

        // Room hiding the return teleporter, behind the house
        int rx = hx, rz = hz + hd + 2;
        // rz = 4 + 9 + 2 = 15 leaves rows z 13 and 14 between the house's back wall at z 12 and
        // this room, which spans x 4 to 12 and z 15 to 19.
        int rw = hw, rd = 5, rh = 4;
        for (int x = rx; x < rx + rw; x++) {
            for (int z = rz; z < rz + rd; z++) {
                w.method_8501(new class_2338(x, 0, z), class_2246.field_10540.method_9564());
                w.method_8501(new class_2338(x, rh + 1, z), class_2246.field_10540.method_9564());
                for (int y = 1; y <= rh; y++) {
                    boolean wall = x == rx || x == rx + rw - 1 || z == rz || z == rz + rd - 1;
                    w.method_8501(new class_2338(x, y, z), wall ? class_2246.field_10540.method_9564() : class_2246.field_10124.method_9564());
                }
            }
        }
        // Raised entrance gap with a step in front
        int gapX = hx + hw / 2;
        // The gap is cut at y 2 and 3 in the room's front wall at z 15, one block above the
        // ground, and (8, 1, 14) gets a block as a step up to it.
        w.method_8501(new class_2338(gapX, 2, rz), class_2246.field_10124.method_9564());
        w.method_8501(new class_2338(gapX, 3, rz), class_2246.field_10124.method_9564());
        w.method_8501(new class_2338(gapX, 1, rz - 1), class_2246.field_10114.method_9564());
        // Return teleporter inside
        class_2338 returnTp = new class_2338(hx + hw / 2, 1, rz + rd - 2);
        // Two teleporter blocks are stacked at (8, 1, 18) and (8, 2, 18), one row inside the back
        // wall at z 19, with another block on top at y 3; the lower one is the block
        // buildMirrorVillage checks.
        w.method_8501(returnTp, HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_RETURN.method_9564());
        w.method_8501(returnTp.method_10084(), HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_RETURN.method_9564());
        w.method_8501(returnTp.method_10086(2), class_2246.field_10171.method_9564());
        w.method_8501(new class_2338(hx + 1, 2, rz + 1), class_2246.field_22093.method_9564().method_11657(class_2555.field_11731, class_2350.field_11034));

        // Second building with gaps in its walls
        int h2x = 20, h2z = 5, h2w = 7, h2d = 7, h2h = 3;
        // Spans x 20 to 26 and z 5 to 11 with walls up to y 3 and no roof; only floor and wall
        // blocks are set, so the inside keeps the air from the first step.
        for (int x = h2x; x < h2x + h2w; x++) {
            for (int z = h2z; z < h2z + h2d; z++) {
                w.method_8501(new class_2338(x, 0, z), class_2246.field_23867.method_9564());
                for (int y = 1; y <= h2h; y++) {
                    boolean wall = x == h2x || x == h2x + h2w - 1 || z == h2z || z == h2z + h2d - 1;
                    // Wall blocks are left out where x + z + y is divisible by 3, for example (20,
                    // 5, 2) gives 27, so about a third of the wall is open.
                    if (wall && (x + z + y) % 3 != 0) w.method_8501(new class_2338(x, y, z), class_2246.field_23867.method_9564());
                }
            }
        }
        // Sanctuary teleporter inside the second building
        class_2338 sancTp = new class_2338(h2x + h2w / 2, 1, h2z + h2d / 2);
        // (23, 1, 8) is the centre of the building, and the teleporter is stacked two high like
        // the return one.
        w.method_8501(sancTp, HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_TO_SANCTUARY.method_9564());
        w.method_8501(sancTp.method_10084(), HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_TO_SANCTUARY.method_9564());
        w.method_8501(sancTp.method_10086(2), class_2246.field_10171.method_9564());

        // Path connecting the two: along x 8 from behind the house to z 18, where the second leg
        // starts
        for (int z = hz + hd; z < hz + hd + 5; z++) {
            // z runs 13 to 17 at x 8; this runs after the room is built, so it replaces the room's
            // floor from (8, 0, 15) to (8, 0, 17).
            w.method_8501(new class_2338(hx + hw / 2, 0, z), class_2246.field_22128.method_9564());
        }
        for (int x = hx + hw / 2; x <= h2x + h2w / 2; x++) {
            // Row z 18 runs from x 8 to 23, the x of the sanctuary teleporter, and also replaces
            // the room floor for x 8 to 12.
            w.method_8501(new class_2338(x, 0, hz + hd + 5), class_2246.field_22128.method_9564());
        }

        // Scattered dead trees
        int[][] treePoses = {{2,2},{18,18},{25,2},{2,25}};
        for (int[] tp : treePoses) {
            // Each trunk is five blocks, y 1 to 5, with nothing around it.
            for (int y = 1; y <= 5; y++) w.method_8501(new class_2338(tp[0], y, tp[1]), class_2246.field_22119.method_9564());
        }
    }

    /**
     * Four pages, each made by the same factory call from plain text; the book content takes the
     * title "a note", the author "???", a 0, the page list and true.
     */
    private static class_1799 createMirrorBook() {
        List<class_9262<class_2561>> pages = new ArrayList<>();
        pages.add(class_9262.method_57137(class_2561.method_43470("this isn't your house.\n\nbut it was, wasn't it.")));
        pages.add(class_9262.method_57137(class_2561.method_43470("everything is wrong here.\n\nbut you keep looking for something familiar.\n\nthat's how it gets you.")));
        pages.add(class_9262.method_57137(class_2561.method_43470("the other house.\n\ndon't go in.\n\ni'm serious.")));
        pages.add(class_9262.method_57137(class_2561.method_43470("you already went in, didn't you.\n\n...")));
        class_1799 book = new class_1799(class_1802.field_8360);
        book.method_57379(class_9334.field_49606,
                new class_9302(class_9262.method_57137("a note"), "???", 0, pages, true));
        return book;
    }

    /**
     * The stored entry is removed before the null checks, so it is consumed even when no teleport
     * takes place. With none stored, as after a restart, the player goes to the overworld spawn.
     */
    public static void returnFromMirror(class_3222 player, class_3218 current) {
        class_243 rp = returnPos.remove(player.method_5667());
        class_5321<class_1937> rd = returnDim.remove(player.method_5667());
        class_1934 rm = returnMode.remove(player.method_5667());
        if (rp == null) { rp = new class_243(0.5, 64, 0.5); rd = class_3218.field_25179; }

        class_3218 rw = current.method_8503().method_3847(rd != null ? rd : class_3218.field_25179);
        if (rw == null) return;

        // The player keeps their current yaw and pitch and gets zero velocity.
        player.method_61275(new class_5454(rw, rp, class_243.field_1353, player.method_36454(), player.method_36455(), class_5454.field_52245));
        player.method_5684(false);
        player.method_7336(rm != null ? rm : class_1934.field_9215);
    }

    /**
     * A null dimension is stored as the overworld, so returnFromMirror always finds a dimension
     * for any point set here; the mode is the one the player had before the first trip.
     */
    public static void storeReturn(class_3222 player, class_243 pos, class_5321<class_1937> dim, class_1934 mode) {
        returnPos.put(player.method_5667(), pos);
        returnMode.put(player.method_5667(), mode);
        returnDim.put(player.method_5667(), dim != null ? dim : class_3218.field_25179);
    }

    /**
     * Does the same as the delayed part of teleportToMirror, but at once and without saving a
     * return point, so a caller that wants one must call storeReturn first, or returnFromMirror
     * sends the player to the overworld spawn.
     */
    public static void buildAndTeleport(class_3222 player, class_3218 current, class_3218 mirror) {
        buildMirrorVillage(mirror);
        player.method_5684(true);
        player.method_7336(class_1934.field_9216);
        player.method_61275(new class_5454(mirror, new class_243(7.5, 2.0, 7.5),
                class_243.field_1353, 0f, 0f, class_5454.field_52245));
        mirror.method_8396(null, new class_2338(7, 2, 7), HorrorSounds.CAVE1, class_3419.field_15250, 1.2f, 0.7f);
    }

    // Moves the player from the mirror world to the sanctuary
    public static void teleportToSanctuary(class_3222 player, class_3218 current) {
        // Hand the original pre-mirror return point over to SanctuaryEvent
        class_243 originalReturn = returnPos.get(player.method_5667());
        class_5321<class_1937> originalDim = returnDim.get(player.method_5667());
        // The saved mode may be null and is handed on as is; when no position is stored, nothing
        // is handed over.
        if (originalReturn != null) SanctuaryEvent.storeReturn(player, originalReturn, originalDim, returnMode.get(player.method_5667()));
        // Clear MirrorWorldEvent's stored return (will return via sanctuary now)
        returnPos.remove(player.method_5667());
        returnDim.remove(player.method_5667());
        returnMode.remove(player.method_5667());

        class_3218 sanctuary = current.method_8503().method_3847(SanctuaryEvent.SANCTUARY_WORLD_KEY);
        // The mirror return point has already been cleared at this point, so a missing sanctuary
        // leaves no stored return point here and the mirror return leads to the overworld spawn.
        if (sanctuary == null) return;
        SanctuaryEvent.buildAndTeleport(player, current, sanctuary);
    }
}
