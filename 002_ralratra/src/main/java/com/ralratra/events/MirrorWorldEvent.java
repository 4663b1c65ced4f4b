package com.ralratra.events;

import com.ralratra.RalraTra;
import com.ralratra.blocks.HorrorBlockRegistry;
import com.ralratra.sounds.HorrorSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2555;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7924;

/**
 * Mirror World — a separate dimension with a small village that is built
 * on first entry. Players are moved in and out of it here, and can be
 * handed on to the Sanctuary.
 *
 * Teleporters placed in the village:
 *   - Mirror return: sends the player back to where they entered from
 *   - Mirror to Sanctuary: sends the player on to the Sanctuary
 */
public class MirrorWorldEvent {

    /**
     * Teleports are delayed on this thread and then run on the server thread, since world changes
     * must happen there.
     */
    private static final ScheduledExecutorService SCHED =
            Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    public static final class_5321<class_1937> MIRROR_WORLD_KEY =
            class_5321.method_29179(
                    class_7924.field_41223,
                    class_2960.method_60655("ralratra", "mirror_world")
            );

    // Return position — where to put each player back when they leave the mirror world
    private static final Map<UUID, class_243>      returnPos = new HashMap<>();
    /**
     * Both maps are keyed by player UUID and are written and cleared together; returnPos decides
     * where a return leads. They live only in memory, so a restart empties them.
     */
    private static final Map<UUID, class_5321<class_1937>> returnDim = new HashMap<>();
    // The game mode each player had before the trip, restored on return; kept with returnPos.
    private static final Map<UUID, class_1934>             returnMode = new HashMap<>();

    // ── Teleport into Mirror World ────────────────────────────────────────────

    public static void teleportToMirror(class_3222 player) {
        // Store where to return when done
        returnPos.put(player.method_5667(),
                new class_243(player.method_23317(), player.method_23318(), player.method_23321()));
        // The return point is stored before the delay, so it is the position at the moment of
        // triggering.
        returnDim.put(player.method_5667(),
                player.method_51469().method_27983());
        returnMode.put(player.method_5667(), player.field_13974.method_14257());

        class_3218 current = player.method_51469();

        // The 400 ms delay runs the build and teleport through the server's execute, on the server
        // thread.
        SCHED.schedule(() -> current.method_8503().execute(() -> {
            class_3218 mirror = current.method_8503().method_3847(MIRROR_WORLD_KEY);
            // If the dimension is missing the stored return point stays in place, although the
            // player never moved.
            if (mirror == null) { RalraTra.LOGGER.error("Mirror World not found!"); return; }

            // The first entry builds the full village inside this server-thread task, about 81 by
            // 81 columns with 26 blocks each.
            buildMirrorVillage(mirror);

            // Spawn inside the first house
            player.method_5684(true);
            // The player is made invulnerable and set to this game mode while inside;
            // returnFromMirror undoes both.
            player.method_7336(class_1934.field_9216);
            // The spawn point 7.5, 2.0, 7.5 is the centre of block 7,7 inside house 1, which
            // covers x and z 4 to 12, one block above the floor.
            class_5454 target = new class_5454(mirror,
                new class_243(7.5, 2.0, 7.5),
                class_243.field_1353, 0f, 0f,
                class_5454.field_52245);
            // The player keeps no velocity and faces yaw 0 and pitch 0 on arrival.
            player.method_61275(target);
            mirror.method_8396(null, new class_2338(7, 2, 7),
                    HorrorSounds.CAVE1, class_3419.field_15250, 1.2f, 0.7f);
        }), 400, TimeUnit.MILLISECONDS);
    }

    // ── Build village ─────────────────────────────────────────────────────────
    // Builds the village unless it is already there.

    private static void buildMirrorVillage(class_3218 world) {
        // Check if already built by checking for the return teleporter
        if (world.method_8320(new class_2338(8, 1, 18))
                .method_27852(HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_RETURN)) return;

        // The check reads block 8,1,18, where returnTp lands: hx+hw/2 = 4+4 = 8, rz+rd-2 = 15+5-2
        // = 18. Moving house 2 or the teleporter breaks this check and the village is rebuilt on
        // every entry.
        buildMirrorVillageStructure(world);
    }

    private static void buildMirrorVillageStructure(class_3218 world) {
        // Village area: X -30 to 50, Z -30 to 50, floor at Y=0

        // Large floor
        for (int x = -30; x <= 50; x++) {
            // Each column sets floor, five blocks below and 20 above, clearing anything built
            // earlier in the area.
            for (int z = -30; z <= 50; z++) {
                // Diagonal stripes of a second floor block
                class_2680 floor = ((x + z) % 5 == 0)
                        ? class_2246.field_22090.method_9564()
                        : class_2246.field_10114.method_9564();
                // (x+z)%5 can be negative for negative coordinates, so only sums that are exact
                // multiples of 5 get the stripe block.
                world.method_8501(new class_2338(x, 0, z), floor);
                // Fill below
                for (int by = -1; by >= -5; by--)
                    world.method_8501(new class_2338(x, by, z), class_2246.field_9987.method_9564());
                // Clear air above
                for (int y = 1; y <= 20; y++)
                    world.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
            }
        }

        // House 1
        int hx = 4, hz = 4;
        // With hw=9 and hd=9 the house covers x 4..12 and z 4..12, and its ceiling sits at y=5.
        int hw = 9, hd = 9, hh = 4;
        for (int x = hx; x < hx + hw; x++)
            for (int z = hz; z < hz + hd; z++) {
                world.method_8501(new class_2338(x, 0, z), class_2246.field_22423.method_9564());
                world.method_8501(new class_2338(x, hh + 1, z), class_2246.field_23866.method_9564());
                for (int y = 1; y <= hh; y++) {
                    // Only the outer ring of the footprint becomes wall; the inside is cleared to
                    // air.
                    boolean wall = (x == hx || x == hx+hw-1 || z == hz || z == hz+hd-1);
                    world.method_8501(new class_2338(x, y, z),
                            wall ? class_2246.field_10266.method_9564() : class_2246.field_10124.method_9564());
                }
            }
        // Door
        world.method_8501(new class_2338(hx + hw/2, 1, hz), class_2246.field_10124.method_9564());
        // The door is two blocks high at x=8 in the z=4 wall.
        world.method_8501(new class_2338(hx + hw/2, 2, hz), class_2246.field_10124.method_9564());
        // Windows
        world.method_8501(new class_2338(hx+2, 2, hz), class_2246.field_27115.method_9564());
        world.method_8501(new class_2338(hx+6, 2, hz), class_2246.field_27115.method_9564());
        world.method_8501(new class_2338(hx, 2, hz+3), class_2246.field_27115.method_9564());
        world.method_8501(new class_2338(hx+hw-1, 2, hz+3), class_2246.field_27115.method_9564());
        // Wall torches
        world.method_8501(new class_2338(hx+1, 2, hz+1),
                class_2246.field_22093.method_9564()
                        .method_11657(class_2555.field_11731, class_2350.field_11034));
        world.method_8501(new class_2338(hx+hw-2, 2, hz+hd-2),
                class_2246.field_22093.method_9564()
                        .method_11657(class_2555.field_11731, class_2350.field_11039));

        // House 2
        int rx = hx, rz = hz + hd + 2;
        // House 2 starts at z=15, leaving z 13 and 14 between the two houses, and spans z 15..19.
        int rw = hw, rd = 5, rh = 4;
        for (int x = rx; x < rx+rw; x++)
            for (int z = rz; z < rz+rd; z++) {
                world.method_8501(new class_2338(x, 0, z), class_2246.field_10540.method_9564());
                world.method_8501(new class_2338(x, rh+1, z), class_2246.field_10540.method_9564());
                for (int y = 1; y <= rh; y++) {
                    boolean wall = (x == rx || x == rx+rw-1 || z == rz || z == rz+rd-1);
                    world.method_8501(new class_2338(x, y, z),
                            wall ? class_2246.field_10540.method_9564() : class_2246.field_10124.method_9564());
                }
            }
        // Opening in the front wall
        int gapX = hx + hw/2;
        world.method_8501(new class_2338(gapX, 2, rz),   class_2246.field_10124.method_9564());
        world.method_8501(new class_2338(gapX, 3, rz),   class_2246.field_10124.method_9564());
        // A floor block is placed at y=1 in front of the opening, just outside the wall at z=14.
        world.method_8501(new class_2338(gapX, 1, rz-1), class_2246.field_10114.method_9564());

        // Mirror return teleporter in house 2
        class_2338 returnTp = new class_2338(hx + hw/2, 1, rz + rd - 2);
        world.method_8501(returnTp, HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_RETURN.method_9564());
        // The teleporter is two blocks tall, and a light block sits above it at y=3.
        world.method_8501(returnTp.method_10084(), HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_RETURN.method_9564());
        world.method_8501(returnTp.method_10086(2), class_2246.field_10171.method_9564());

        // Wall torch
        world.method_8501(new class_2338(hx+1, 2, rz+1),
                class_2246.field_22093.method_9564()
                        .method_11657(class_2555.field_11731, class_2350.field_11034));

        // Ruined hut holding the Mirror to Sanctuary teleporter
        int h2x = 20, h2z = 5;
        int h2w = 7, h2d = 7, h2h = 3;
        // The hut covers x 20..26 and z 5..11 and has no roof.
        for (int x = h2x; x < h2x+h2w; x++)
            for (int z = h2z; z < h2z+h2d; z++) {
                world.method_8501(new class_2338(x, 0, z), class_2246.field_23867.method_9564());
                for (int y = 1; y <= h2h; y++) {
                    boolean wall = (x == h2x || x == h2x+h2w-1 || z == h2z || z == h2z+h2d-1);
                    // Wall blocks where x+z+y is a multiple of 3 are left out, which gives the
                    // gaps.
                    if (wall && (x+z+y) % 3 != 0)
                        world.method_8501(new class_2338(x,
                                y, z), class_2246.field_23867.method_9564());
                }
            }
        // Sanctuary entry teleporter block
        class_2338 sancTp = new class_2338(h2x + h2w/2, 1, h2z+h2d/2);
        // The Sanctuary teleporter sits at the hut centre, 23,1,8.
        world.method_8501(sancTp, HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_TO_SANCTUARY.method_9564());
        world.method_8501(sancTp.method_10084(), HorrorBlockRegistry.WORLD_TELEPORTER_MIRROR_TO_SANCTUARY.method_9564());
        world.method_8501(sancTp.method_10086(2), class_2246.field_10171.method_9564());

        // Bare trunks scattered around
        int[][] treePoses = {{2,2},{18,18},{25,2},{2,25}};
        // Each trunk is five blocks tall from y=1; 2,2 is inside no building, while 18,18 falls
        // outside house 2 as well.
        for (int[] tp : treePoses) {
            for (int y = 1; y <= 5; y++)
                world.method_8501(new class_2338(tp[0], y, tp[1]), class_2246.field_22119.method_9564());
        }
    }

    // ── Return from mirror world ──────────────────────────────────────────────
    // Sends the player back to the stored position, or to the overworld spawn if none is stored.

    public static void returnFromMirror(class_3222 player, class_3218 current) {
        // Both entries are removed even when the return fails. With none stored, as after a
        // restart, the player goes to the overworld spawn, as from the library.
        class_243    returnPosition = returnPos.remove(player.method_5667());
        class_5321<class_1937> returnDimension = returnDim.remove(player.method_5667());
        class_1934   returnGameMode = returnMode.remove(player.method_5667());
        if (returnPosition == null) { returnPosition = new class_243(0.5, 64, 0.5); returnDimension = class_3218.field_25179; }

        class_3218 returnWorld = current.method_8503()
                .method_3847(returnDimension != null ? returnDimension
                        : class_3218.field_25179);
        // If the stored dimension is not loaded the player stays put, keeps invulnerability and
        // the mirror game mode, and the return point is already lost.
        if (returnWorld == null) return;

        // Facing is kept from the player's current yaw and pitch; velocity is zeroed.
        player.method_61275(new class_5454(returnWorld, returnPosition,
                class_243.field_1353, player.method_36454(), player.method_36455(),
                class_5454.field_52245));
        player.method_5684(false);
        player.method_7336(returnGameMode != null ? returnGameMode : class_1934.field_9215);
    }

    // Remembers where the player should be sent back to, and the game mode they had before the first trip
    public static void storeReturn(class_3222 player, class_243 pos, class_5321<class_1937> dim, class_1934 mode) {
        returnPos.put(player.method_5667(), pos);
        returnMode.put(player.method_5667(), mode);
        // A null dimension falls back to the overworld key.
        returnDim.put(player.method_5667(), dim != null ? dim : class_3218.field_25179);
    }

    // Builds the village if needed and moves the player into the mirror world right away
    public static void buildAndTeleport(class_3222 player,
                                         class_3218 current, class_3218 mirror) {
        // Unlike teleportToMirror this runs at once on the caller's thread and stores no return
        // point; callers that want a return must call storeReturn first.
        buildMirrorVillage(mirror);
        player.method_5684(true);
        player.method_7336(class_1934.field_9216);
        player.method_61275(new class_5454(mirror,
            new class_243(7.5, 2.0, 7.5),
            class_243.field_1353, 0f, 0f,
            class_5454.field_52245));
        mirror.method_8396(null, new class_2338(7, 2, 7),
                HorrorSounds.CAVE1, class_3419.field_15250, 1.2f, 0.7f);
    }

    // Hands the stored return point over to the Sanctuary, then moves the player there
    public static void teleportToSanctuary(class_3222 player, class_3218 current) {
        // The stored point moves to SanctuaryEvent, so a return from there leads back to the world
        // the player came from, not the mirror.
        class_243 originalReturn = returnPos.get(player.method_5667());
        class_5321<class_1937> originalDim = returnDim.get(player.method_5667());
        if (originalReturn != null)
            SanctuaryEvent.storeReturn(player, originalReturn, originalDim, returnMode.get(player.method_5667()));
        // Clear mirror returnPos so returnFromMirror doesn't fire
        returnPos.remove(player.method_5667());
        returnDim.remove(player.method_5667());
        returnMode.remove(player.method_5667());
        class_3218 sanctuary = current.method_8503().method_3847(
                SanctuaryEvent.SANCTUARY_WORLD_KEY);
        // If the Sanctuary is missing the player stays in the mirror with the return point already
        // moved away, so the mirror return teleporter leads to the overworld spawn.
        if (sanctuary == null) return;
        SanctuaryEvent.buildAndTeleport(player, current, sanctuary);
    }
}
