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
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7924;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

/**
 * Sends players to a fixed-layout village in the mirror_world dimension, remembers where each came
 * from, and hands that return point on to the Sanctuary when they leave through the mirror's
 * second teleporter.
 */
public class MirrorWorldEvent {

    /**
     * Delays are timed on this one background thread, but every world or player change is handed
     * back to the server thread via execute().
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    public static final class_5321<class_1937> MIRROR_WORLD_KEY = class_5321.method_29179(
            class_7924.field_41223, class_2960.method_60655("ralratra", "mirror_world"));

    // player UUID → their pre-teleport position and dimension
    private static final Map<UUID, class_243> returnPos = new HashMap<>();
    /**
     * Always written and removed together with returnPos for the same UUID; returnFromMirror keys
     * off returnPos, so a position with no dimension falls back to the overworld. Both live only
     * in memory, so a restart empties them.
     */
    private static final Map<UUID, class_5321<class_1937>> returnDim = new HashMap<>();
    // The game mode each player had before the trip, restored on return; kept with returnPos.
    private static final Map<UUID, class_1934> returnMode = new HashMap<>();

    /**
     * The return point is recorded straight away, on the calling thread, so it holds where the
     * player stood when triggered, not where they are 400 ms later.
     */
    public static void teleportToMirror(class_3222 player) {
        returnPos.put(player.method_5667(),
                new class_243(player.method_23317(), player.method_23318(), player.method_23321()));
        returnDim.put(player.method_5667(), player.method_51469().method_27983());
        returnMode.put(player.method_5667(), player.field_13974.method_14257());

        class_3218 current = player.method_51469();
        // 400 ms later the build and teleport run on the server thread; the player object captured
        // here is used even if they disconnected in the meantime.
        SCHED.schedule(() -> {
            current.method_8503().execute(() -> {
                class_3218 mirror = current.method_8503().method_3847(MIRROR_WORLD_KEY);
                if (mirror == null) { RalraTra.LOGGER.error("Mirror World not found!"); return; }

                buildMirrorVillage(mirror);

                // Invulnerability and the game-mode change are undone only by returnFromMirror;
                // the Sanctuary route clears the stored return without resetting either.
                player.method_5684(true);
                player.method_7336(class_1934.field_9216);

                // 7.5, 2, 7.5 is the centre of the main hall (x and z 4..12, floor at y 0), so the
                // player lands standing on the floor inside it.
                class_5454 target = new class_5454(mirror, new class_243(7.5, 2, 7.5), class_243.field_1353, 0f, 0f, class_5454.field_52245);
                player.method_61275(target);
                mirror.method_8396(null, new class_2338(7, 2, 7),
                        HorrorSounds.CAVE1, class_3419.field_15250, 1.2f, 0.7f);
            });
        }, 400, TimeUnit.MILLISECONDS);
    }

    // ── Build Mirror Village ────────────────────────────────────────────────

    private static void buildMirrorVillage(class_3218 w) {
        // Check if already built by looking for the return teleporter in the second house
        if (w.method_8320(new class_2338(8, 1, 18)).method_27852(HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_RETURN)) return;
        // Rebuilt only when the return teleporter block at (8, 1, 18) is missing; that spot must
        // stay equal to returnTp below, or the whole village is rebuilt on every visit.
        buildMirrorVillageStructure(w);
    }

    /**
     * Everything is placed at fixed world coordinates, and later sections overwrite the ground and
     * air laid down first, so the order of sections matters.
     */
    private static void buildMirrorVillageStructure(class_3218 w) {
        // Massive area — player can wander freely
        int floorOriginX = -30, floorOriginZ = -30;
        // Loops use <=, so the ground covers 81 × 81 columns, x and z from -30 to 50.
        int floorSize = 80;

        // Ground floor with an alternating path pattern, cleared space above
        for (int x = floorOriginX; x <= floorOriginX + floorSize; x++) {
            // (x + z) % 5 can be negative when x + z < 0; those columns only match when it is
            // exactly 0, so the stripe spacing still holds on both sides.
            for (int z = floorOriginZ; z <= floorOriginZ + floorSize; z++) {
                // Alternate paths
                w.method_8501(new class_2338(x, 0, z),
                        (x + z) % 5 == 0 ? class_2246.field_22090.method_9564() : class_2246.field_10114.method_9564());
                // Layer y -1 under the whole floor, with y 1..20 cleared above it.
                w.method_8501(new class_2338(x, -1, z), class_2246.field_9987.method_9564());
                for (int y = 1; y <= 20; y++) w.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
            }
        }

        // ── Main hall / spawn house ──────────────────────────────────────────
        int hx = 4, hz = 4, hw = 9, hd = 9, hh = 4;
        // Hall spans x 4..12 and z 4..12; walls are the outer ring at y 1..4, and the roof sits at
        // y 5.
        for (int x = hx; x < hx + hw; x++) {
            for (int z = hz; z < hz + hd; z++) {
                w.method_8501(new class_2338(x, 0, z), class_2246.field_22423.method_9564());
                w.method_8501(new class_2338(x, hh + 1, z), class_2246.field_23866.method_9564());
                for (int y = 1; y <= hh; y++) {
                    boolean wall = x == hx || x == hx + hw - 1 || z == hz || z == hz + hd - 1;
                    w.method_8501(new class_2338(x, y, z),
                            wall ? class_2246.field_10266.method_9564() : class_2246.field_10124.method_9564());
                }
            }
        }
        // hw / 2 = 4, so the doorway is two blocks high at x 8 in the north wall (z 4).
        w.method_8501(new class_2338(hx + hw / 2, 1, hz), class_2246.field_10124.method_9564());
        w.method_8501(new class_2338(hx + hw / 2, 2, hz), class_2246.field_10124.method_9564());
        // These four blocks replace wall blocks at y 2: two on the door wall and one on each side
        // wall at z 7.
        w.method_8501(new class_2338(hx + 2, 2, hz), class_2246.field_27115.method_9564());
        w.method_8501(new class_2338(hx + 6, 2, hz), class_2246.field_27115.method_9564());
        w.method_8501(new class_2338(hx, 2, hz + 3), class_2246.field_27115.method_9564());
        w.method_8501(new class_2338(hx + hw - 1, 2, hz + 3), class_2246.field_27115.method_9564());
        // Wall-mounted decorations facing into the room
        w.method_8501(new class_2338(hx + 1, 2, hz + 1),
                class_2246.field_22093.method_9564().method_11657(class_2555.field_11731, class_2350.field_11034));
        // The second wall decoration sits in the opposite inner corner (11, 2, 11) and faces the
        // other way.
        w.method_8501(new class_2338(hx + hw - 2, 2, hz + hd - 2),
                class_2246.field_22093.method_9564().method_11657(class_2555.field_11731, class_2350.field_11039));

        // ── Second house ──────────────────────────────────────────────────────
        int hx2 = hx, hz2 = hz + hd + 2, hw2 = hw, hd2 = 5, hh2 = 4;
        // Starts at hz + hd + 2 = 15, leaving z 13..14 between the houses; spans x 4..12, z
        // 15..19.
        for (int x = hx2; x < hx2 + hw2; x++) {
            for (int z = hz2; z < hz2 + hd2; z++) {
                w.method_8501(new class_2338(x, 0, z), class_2246.field_10540.method_9564());
                w.method_8501(new class_2338(x, hh2 + 1, z), class_2246.field_10540.method_9564());
                for (int y = 1; y <= hh2; y++) {
                    boolean wall = x == hx2 || x == hx2 + hw2 - 1 || z == hz2 || z == hz2 + hd2 - 1;
                    w.method_8501(new class_2338(x, y, z),
                            wall ? class_2246.field_10540.method_9564() : class_2246.field_10124.method_9564());
                }
            }
        }
        // Door facing the main house
        int doorX2 = hx2 + hw2 / 2;
        // The door is opened at y 2..3 only, so y 1 remains a one-block step up from the path
        // placed at z 14.
        w.method_8501(new class_2338(doorX2, 2, hz2), class_2246.field_10124.method_9564());
        w.method_8501(new class_2338(doorX2, 3, hz2), class_2246.field_10124.method_9564());
        // This single block bridges the doorway and the gap in front of it at x 8, z 14.
        w.method_8501(new class_2338(doorX2, 1, hz2 - 1), class_2246.field_10114.method_9564());

        // ── Mirror return teleporter ──────────────────────────────────────────
        // The main house is a decoy, the return teleporter is inside the 2nd house
        class_2338 returnTp = new class_2338(hx + hw / 2, 1, hz2 + hd2 - 2); // inside second house
        // Evaluates to (8, 1, 18); buildMirrorVillage tests this exact position to decide whether
        // to rebuild.
        w.method_8501(returnTp, HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_RETURN.method_9564());
        // Two blocks high, so it is reached by both the feet and head positions.
        w.method_8501(returnTp.method_10084(), HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_RETURN.method_9564());
        // Marker block above the teleporter
        w.method_8501(returnTp.method_10086(2), class_2246.field_10171.method_9564());
        // Placed at (5, 2, 16), inside the second house's north-west inner corner.
        w.method_8501(new class_2338(hx2 + 1, 2, hz2 + 1),
                class_2246.field_22093.method_9564().method_11657(class_2555.field_11731, class_2350.field_11034));

        // ── Horror house ─────────────────────────────────────────────────────
        // Offset so it doesn't overlap the village houses
        int h2x = 20, h2z = 5, h2w = 7, h2d = 7, h2h = 3;
        // Spans x 20..26, z 5..11, clear of the hall's x 12 edge; it has no roof.
        for (int x = h2x; x < h2x + h2w; x++) {
            for (int z = h2z; z < h2z + h2d; z++) {
                w.method_8501(new class_2338(x, 0, z), class_2246.field_23867.method_9564());
                for (int y = 1; y <= h2h; y++) {
                    boolean wall = x == h2x || x == h2x + h2w - 1 || z == h2z || z == h2z + h2d - 1;
                    // Wall blocks where (x + z + y) is a multiple of 3 are left out, giving a
                    // regular pattern of holes.
                    if (wall && (x + z + y) % 3 != 0)
                        w.method_8501(new class_2338(x, y, z), class_2246.field_23867.method_9564());
                }
            }
        }
        // Centre of the horror house, (23, 1, 8).
        class_2338 sancTp = new class_2338(h2x + h2w / 2, 1, h2z + h2d / 2);
        w.method_8501(sancTp, HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_TO_SANCTUARY.method_9564());
        w.method_8501(sancTp.method_10084(), HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_TO_SANCTUARY.method_9564());
        w.method_8501(sancTp.method_10086(2), class_2246.field_10171.method_9564()); // marker

        // Scattered trunks for atmosphere
        int[][] treePoses = {{2,2},{18,18},{25,2},{2,25}};
        // Trunks at (2,2) and (2,25) stand on open ground; (18,18) and (25,2) are also clear of
        // every house.
        for (int[] tp : treePoses) {
            for (int y = 1; y <= 5; y++)
                w.method_8501(new class_2338(tp[0], y, tp[1]), class_2246.field_22119.method_9564());
        }
    }

    // ── Mirror diary note ────────────────────────────────────────────────────

    private static class_1799 createMirrorBook() {
        List<class_9262<class_2561>> pages = new ArrayList<>();
        pages.add(class_9262.method_57137(
                class_2561.method_43470("this isn't your house.\n\nbut it was, wasn't it.")));
        pages.add(class_9262.method_57137(
                class_2561.method_43470("everything is wrong here.\n\nbut you keep looking for something familiar.\n\nthat's how it gets you.")));
        pages.add(class_9262.method_57137(
                class_2561.method_43470("the other house.\n\ndon't go in.\n\ni'm serious.")));
        pages.add(class_9262.method_57137(
                class_2561.method_43470("you already went in, didn't you.\n\n...")));
        class_1799 book = new class_1799(class_1802.field_8360);
        book.method_57379(class_9334.field_49606,
                new class_9302(
                        class_9262.method_57137("a note"),
                        "???", 0, pages, true));
        return book;
    }

    // ── Return to overworld ──────────────────────────────────────────────────

    public static void returnFromMirror(class_3222 player, class_3218 current) {
        // Both entries are removed up front. With none stored, as after a restart, the player goes
        // to the overworld spawn, as from the library.
        class_243 rp = returnPos.remove(player.method_5667());
        class_5321<class_1937> rd = returnDim.remove(player.method_5667());
        class_1934 rm = returnMode.remove(player.method_5667());
        if (rp == null) { rp = new class_243(0.5, 64, 0.5); rd = class_3218.field_25179; }

        // A missing dimension, or one the server no longer loads, falls back to the overworld; if
        // even that lookup fails the player stays put.
        class_3218 rw = current.method_8503().method_3847(rd != null ? rd : class_3218.field_25179);
        if (rw == null) return;

        player.method_61275(new class_5454(rw, rp, class_243.field_1353, player.method_36454(), player.method_36455(), class_5454.field_52245));
        player.method_5684(false);
        player.method_7336(rm != null ? rm : class_1934.field_9215);
    }

    /**
     * A null dimension is stored as the overworld, so returnFromMirror never sees a null dim for
     * entries made here; the mode is the one the player had before the first trip.
     */
    public static void storeReturn(class_3222 player, class_243 pos, class_5321<class_1937> dim, class_1934 mode) {
        returnPos.put(player.method_5667(), pos);
        returnDim.put(player.method_5667(), dim != null ? dim : class_3218.field_25179);
        returnMode.put(player.method_5667(), mode);
    }

    /**
     * Same steps as the delayed part of teleportToMirror, but synchronous and with no return point
     * stored; callers are expected to have called storeReturn first.
     */
    public static void buildAndTeleport(class_3222 player, class_3218 current, class_3218 mirror) {
        buildMirrorVillage(mirror);
        player.method_5684(true);
        player.method_7336(class_1934.field_9216);
        class_5454 target = new class_5454(mirror, new class_243(7.5, 2, 7.5), class_243.field_1353, 0f, 0f, class_5454.field_52245);
        player.method_61275(target);
        mirror.method_8396(null, new class_2338(7, 2, 7), HorrorSounds.CAVE1, class_3419.field_15250, 1.2f, 0.7f);
    }

    /** Called when player steps on the Mirror World → Sanctuary teleporter */
    public static void teleportToSanctuary(class_3222 player, class_3218 current) {
        // Hand the original return position over to the Sanctuary if it exists
        class_243 originalReturn = returnPos.get(player.method_5667());
        // The dimension may be null here; SanctuaryEvent.storeReturn receives it as is.
        class_5321<class_1937> originalDim = returnDim.get(player.method_5667());
        
        if (originalReturn != null) {
            SanctuaryEvent.storeReturn(player, originalReturn, originalDim, returnMode.get(player.method_5667()));
        }
        
        // Clear Mirror World's return info
        returnPos.remove(player.method_5667());
        // Cleared even when the Sanctuary lookup below fails, so the player then has no mirror
        // return point left, and the mirror return leads to the overworld spawn.
        returnDim.remove(player.method_5667());
        returnMode.remove(player.method_5667());
        
        class_3218 sanctuary = current.method_8503()
                .method_3847(SanctuaryEvent.SANCTUARY_WORLD_KEY);
        if (sanctuary == null) return;
        SanctuaryEvent.buildAndTeleport(player, current, sanctuary);
    }
}
