/*
 * Builds a fixed office room in a separate dimension and moves players into and out of it, keeping
 * each player's return data in three in-memory maps keyed by UUID. teleportToOffice records
 * position, dimension and game mode, then after 400 ms builds the room on the server thread if
 * needed and teleports the player; buildAndTeleport does the same at once without recording
 * anything. returnFromOffice consumes the record and sends the player back. teleportToDarkness
 * hands the record to DarknessOverworldEvent and clears it here, and storeReturn lets other code
 * fill it. The room is built once per world, detected by a ceiling light at a fixed spot.
 */
package com.ralratra.events;

import com.ralratra.RalraTra;
import com.ralratra.blocks.HorrorBlockRegistry;
import com.ralratra.sounds.HorrorSounds;

import java.util.ArrayList;
import java.util.HashMap;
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
import net.minecraft.class_2383;
import net.minecraft.class_243;
import net.minecraft.class_2510;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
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

public class TheOfficeEvent {

    /**
     * A single daemon thread used only for the entry delay; its task does no world work itself but
     * queues that work on the server, so block and player changes run on the server thread.
     */
    private static final ScheduledExecutorService SCHED =
            Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });

    /**
     * Key for the dimension with id ralratra:the_office; the server lookup returns null when no
     * such world is loaded, which teleportToOffice checks.
     */
    public static final class_5321<class_1937> OFFICE_WORLD_KEY =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("ralratra", "the_office"));

    // Store where player was before going to The Office
    private static final Map<UUID, class_243> returnPos = new HashMap<>();
    /**
     * Filled together with returnPos and emptied together with it. A missing entry in returnPos,
     * as after a restart, sends the return to the overworld spawn.
     */
    private static final Map<UUID, class_5321<class_1937>> returnDim = new HashMap<>();
    // The game mode each player had before the trip, restored on return; kept with returnPos.
    private static final Map<UUID, class_1934> returnMode = new HashMap<>();

    // ----------------------------------------------------------------
    // Dimensions
    // ----------------------------------------------------------------
    private static final int OW = 24; // width (X)
    private static final int OD = 20; // depth (Z)
    private static final int OH = 4;  // height (Y)

    // ----------------------------------------------------------------
    // Teleport player into The Office
    // ----------------------------------------------------------------
    public static void teleportToOffice(class_3222 player) {
        // Save return position
        returnPos.put(player.method_5667(), new class_243(
                player.method_23317(), player.method_23318(), player.method_23321()));
        // Saved at call time, before the delay, so the record shows where the player was when the
        // trip was requested.
        returnDim.put(player.method_5667(), player.method_51469().method_27983());
        // The game mode is saved with position and dimension; returnFromOffice restores it and
        // teleportToDarkness passes it on.
        returnMode.put(player.method_5667(), player.field_13974.method_14257());

        class_3218 current = player.method_51469();
        SCHED.schedule(() -> {
            // After the 400 ms wait on SCHED, the body is queued on the server so the build and
            // teleport happen on the server thread.
            current.method_8503().execute(() -> {
                class_3218 office = current.method_8503().method_3847(OFFICE_WORLD_KEY);
                // If the world is missing the player is not moved, but the record saved above
                // stays in the maps.
                if (office == null) { RalraTra.LOGGER.error("The Office world not found!"); return; }

                // Building before the teleport gives the arrival point a floor; on later trips
                // buildOffice finds the marker light and skips the build.
                buildOffice(office);

                // This flag is set to true here and set to false in returnFromOffice.
                player.method_5684(true);
                player.method_7336(class_1934.field_9216);
                // Arrival at x 12.5, z 1.5 is centred on the door column x = OW/2 = 12 and one
                // block in from the north wall, with yaw and pitch 0.
                player.method_61275(new class_5454(office,
                        new class_243(12.5, 2, 1.5),
                        class_243.field_1353, 0f, 0f, class_5454.field_52245));

                // (12, 2, 10) is the middle of the room, x = OW/2 and z = OD/2.
                office.method_8396(null, new class_2338(12, 2, 10),
                        HorrorSounds.CAVE5, class_3419.field_15250, 0.5f, 1.2f);
            });
        }, 400, TimeUnit.MILLISECONDS);
    }

    // ----------------------------------------------------------------
    // Build The Office
    // ----------------------------------------------------------------
    private static void buildOffice(class_3218 world) {
        class_2338 origin = class_2338.field_10980;

        // Already built check (a ceiling light is in place)
        if (!world.method_8320(origin.method_10069(3, 5, 3)).method_27852(class_2246.field_10174)) {
            // Lights are placed starting at (3, OH+1, 3) = (3, 5, 3), so a light there means a
            // build has already run; otherwise the whole room, notes included, is written again
            // from the origin.
            buildOfficeStructure(world, origin);
        }
    }

    /**
     * Steps run in order and later ones overwrite earlier ones: the interior air fill clears the
     * room before the furniture goes in, the back section is cleared before its columns and
     * portal, and the last block narrows the partition gap.
     */
    private static void buildOfficeStructure(class_3218 world, class_2338 origin) {

        // -- FLOOR (base layer under the whole room) --
        for (int x = -1; x <= OW; x++) {
            for (int z = -1; z <= OD; z++) {
                // The base layer at y = -1 spans x from -1 to OW and z from -1 to OD, 26 by 22
                // blocks, so it reaches under the walls.
                world.method_8501(origin.method_10069(x, -1, z), class_2246.field_9987.method_9564());
            }
        }
        // Interior floor - checkerboard
        for (int x = 0; x < OW; x++) {
            for (int z = 0; z < OD; z++) {
                // (x + z) % 2 picks the block: (0,0) and (1,1) get the first, while (1,0) and
                // (0,1) get the second.
                world.method_8501(origin.method_10069(x, 0, z),
                        (x + z) % 2 == 0
                                ? class_2246.field_10360.method_9564()
                                : class_2246.field_10056.method_9564());
            }
        }

        // -- CEILING --
        for (int x = 0; x < OW; x++) {
            for (int z = 0; z < OD; z++) {
                // The ceiling at y = OH + 1 = 5 covers the interior only; the walls close its rim.
                world.method_8501(origin.method_10069(x, OH + 1, z), class_2246.field_10107.method_9564());
            }
        }

        // -- WALLS --
        // Interior air
        for (int x = 0; x < OW; x++)
            for (int z = 0; z < OD; z++)
                for (int y = 1; y <= OH; y++)
                    world.method_8501(origin.method_10069(x, y, z), class_2246.field_10124.method_9564());

        // West, East, North, South walls
        for (int z = -1; z <= OD; z++) for (int y = 0; y <= OH + 1; y++) {
            // Each wall runs from y 0 to OH + 1 and from -1 to OW or OD along its side, so the
            // corners are set by two walls with the same block.
            world.method_8501(origin.method_10069(-1, y, z), class_2246.field_10107.method_9564());
        }
        for (int z = -1; z <= OD; z++) for (int y = 0; y <= OH + 1; y++) {
            world.method_8501(origin.method_10069(OW, y, z), class_2246.field_10107.method_9564());
        }
        for (int x = -1; x <= OW; x++) for (int y = 0; y <= OH + 1; y++) {
            world.method_8501(origin.method_10069(x, y, -1), class_2246.field_10107.method_9564());
        }
        for (int x = -1; x <= OW; x++) for (int y = 0; y <= OH + 1; y++) {
            world.method_8501(origin.method_10069(x, y, OD), class_2246.field_10107.method_9564());
        }

        // -- ENTRANCE (opening in the north wall center) --
        int doorX = OW / 2;
        // The door column x = 12 has its two lowest wall blocks cleared, and the blocks set one
        // further out at z = -2 make the opening a two-high recess one block deep rather than a
        // way outside.
        world.method_8501(origin.method_10069(doorX, 1, -1), class_2246.field_10124.method_9564());
        world.method_8501(origin.method_10069(doorX, 2, -1), class_2246.field_10124.method_9564());
        world.method_8501(origin.method_10069(doorX, 0, -2), class_2246.field_10360.method_9564());
        world.method_8501(origin.method_10069(doorX, 1, -2), class_2246.field_10107.method_9564());
        world.method_8501(origin.method_10069(doorX, 2, -2), class_2246.field_10107.method_9564());

        // -- CEILING LIGHTS --
        for (int x = 3; x < OW - 1; x += 4) {
            for (int z = 3; z < OD - 1; z += 4) {
                // x takes 3, 7, 11, 15, 19 and z takes 3, 7, 11, 15, giving 20 lights 4 apart; the
                // first of them is the marker buildOffice checks.
                world.method_8501(origin.method_10069(x, OH + 1, z), class_2246.field_10174.method_9564());
            }
        }

        // -- DESKS (pairs in a grid) --
        int[][] deskPositions = {
                {3,3},{3,8},{3,13},
                {10,3},{10,8},{10,13},
                {17,3},{17,8}
        };
        // Each desk uses its listed cell and the cell at x + 1 at y 1, one block above the first
        // cell at y 2, and a chair one step further in z; the listed cells keep every chair at z
        // 14 or less, in front of the partition at z 15.
        for (int[] dp : deskPositions) {
            // Desk top
            world.method_8501(origin.method_10069(dp[0], 1, dp[1]), class_2246.field_10071.method_9564());
            world.method_8501(origin.method_10069(dp[0]+1, 1, dp[1]), class_2246.field_10071.method_9564());
            // Monitor on desk
            world.method_8501(origin.method_10069(dp[0], 2, dp[1]), class_2246.field_10179.method_9564());
            // Chair
            world.method_8501(origin.method_10069(dp[0], 1, dp[1]+1), class_2246.field_10563.method_9564()
                    .method_11657(class_2510.field_11571, class_2350.field_11043));
        }

        // -- FILING CABINETS (chests along the east side, each holding a note) --
        String[] filingNotes = {
                "project_archive_2015\n\n[redacted]\n[redacted]\n[redacted]",
                "personnel file #4471\n\nstatus: MISSING\nlast seen: [redacted]\nnotes: do not search.",
                "incident report 7\n\nsubject left the building.\nsubject did not use the door.\nnobody saw them leave.",
                "YOU WERE NEVER\nSUPPOSED TO FIND THIS",
                "memo to all staff:\n\ndo not discuss what happened in room 12.\ndo not enter room 12.\nroom 12 does not exist."
        };
        for (int i = 0; i < filingNotes.length; i++) {
            // The five cabinets stand at x = OW - 2 = 22 and z = 2, 5, 8, 11, 14, one per note.
            class_2338 cab = origin.method_10069(OW-2, 1, 2 + i*3);
            world.method_8501(cab, class_2246.field_10380.method_9564()
                    .method_11657(class_2383.field_11177, class_2350.field_11039));
            // The cabinet is emptied and given its note in slot 0 only when the placed block's
            // entity matches the chest type; otherwise it stays without a note.
            if (world.method_8321(cab) instanceof class_2595 chest) {
                chest.method_5448();
                chest.method_5447(0, createOfficeNote(filingNotes[i]));
            }
        }

        // -- PARTITION (row across the room with a gap at the center) --
        for (int x = 0; x < OW; x++) {
            for (int y = 1; y <= OH; y++) {
                // The partition at z = OD - 5 = 15 skips x 12 and 13, leaving a two-wide opening
                // from y 1 to OH.
                if (x == OW/2 || x == OW/2+1) continue; // gap
                world.method_8501(origin.method_10069(x, y, OD - 5), class_2246.field_10038.method_9564());
            }
        }

        // -- BACK SECTION (behind the partition) --
        for (int x = 0; x < OW; x++) {
            // Rows z 16 to 19 behind the partition get a different floor and fresh air up to OH;
            // this must run before the columns and the portal are placed in them.
            for (int z = OD - 4; z < OD; z++) {
                world.method_8501(origin.method_10069(x, 0, z), class_2246.field_10540.method_9564());
                for (int y = 1; y <= OH; y++) {
                    world.method_8501(origin.method_10069(x, y, z), class_2246.field_10124.method_9564());
                }
            }
        }
        // Columns in the back section
        for (int x = 2; x < OW - 2; x += 3) {
            for (int y = 1; y <= 3; y++) {
                // Columns stand at z 17 for x 2, 5, 8, 11, 14, 17, 20, three blocks high, so the
                // top interior row y 4 stays open.
                world.method_8501(origin.method_10069(x, y, OD - 3), class_2246.field_10576.method_9564());
            }
        }

        // -- EXIT PORTAL (back wall - door to Darkness) --
        class_2338 tpBase = origin.method_10069(OW / 2, 1, OD - 1);
        // The portal stands at (12, 1, 19) against the back wall, in line with the partition gap
        // and the door column.
        world.method_8501(tpBase, HorrorBlockRegistry.WORLD_TELEPORTER_OFFICE_TO_DARKNESS.method_9564());
        world.method_8501(tpBase.method_10084(), HorrorBlockRegistry.WORLD_TELEPORTER_OFFICE_TO_DARKNESS.method_9564());
        world.method_8501(tpBase.method_10086(2), class_2246.field_10524.method_9564());

        // Block above the partition gap
        world.method_8501(origin.method_10069(OW/2, OH, OD - 5), class_2246.field_10038.method_9564());
    }

    // ----------------------------------------------------------------
    // Cursed office document item
    // ----------------------------------------------------------------
    private static class_1799 createOfficeNote(String text) {
        // The whole text, newlines included, goes into a single page.
        var pages = new ArrayList<class_9262<class_2561>>();
        pages.add(class_9262.method_57137(
                class_2561.method_43470(text)));
        var stack = new class_1799(class_1802.field_8360);
        // The component carries the title "document", the author "???", 0 and true along with that
        // one page; the stack is returned for the caller to put in a chest.
        stack.method_57379(class_9334.field_49606,
                new class_9302(
                        class_9262.method_57137("document"),
                        "???", 0, pages, true));
        return stack;
    }

    // ----------------------------------------------------------------
    // Build and teleport to The Office
    // ----------------------------------------------------------------
    public static void buildAndTeleport(class_3222 player,
                                        class_3218 current, class_3218 office) {
        // This is the same build and teleport as the delayed path in teleportToOffice, but
        // immediate and with no return data saved, so a later return uses whatever storeReturn
        // left or falls back to the overworld spawn.
        buildOffice(office);
        player.method_5684(true);
        player.method_7336(class_1934.field_9216);
        player.method_61275(new class_5454(office,
                new class_243(12.5, 2, 1.5), class_243.field_1353,
                0f, 0f, class_5454.field_52245));
    }

    // ----------------------------------------------------------------
    // Return player from The Office to their original position
    // ----------------------------------------------------------------
    public static void returnFromOffice(class_3222 player, class_3218 current) {
        // Both entries are removed up front. With none stored, as after a restart (the maps live
        // only in memory), the player goes to the overworld spawn, as from the library.
        class_243 origin = returnPos.remove(player.method_5667());
        class_5321<class_1937> originDim = returnDim.remove(player.method_5667());
        class_1934 originMode = returnMode.remove(player.method_5667());

        // Only a missing position triggers the fallback to (0.5, 64, 0.5) in the overworld; a
        // stored position with no dimension still goes to the overworld through the next line.
        if (origin == null) { origin = new class_243(0.5, 64, 0.5); originDim = class_1937.field_25179; }

        class_3218 returnWorld = current.method_8503().method_3847(
                originDim != null ? originDim : class_1937.field_25179);
        // If the world cannot be found the player stays where they are, and because the record is
        // already removed, a second call takes the overworld fallback.
        if (returnWorld == null) return;

        // Yaw and pitch are kept from the player's current look.
        player.method_61275(new class_5454(returnWorld, origin,
                class_243.field_1353, player.method_36454(), player.method_36455(),
                class_5454.field_52245));
        // Clears the flag set to true on entry.
        player.method_5684(false);
        // Restores the mode the player had before entering, survival when none is stored.
        player.method_7336(originMode != null ? originMode : class_1934.field_9215);
    }

    // ----------------------------------------------------------------
    // Teleport to The Darkness world
    // ----------------------------------------------------------------
    public static void teleportToDarkness(class_3222 player, class_3218 current) {
        // Both are read rather than removed, so they can be passed on before the removal below.
        class_243 originalReturn = returnPos.get(player.method_5667());
        class_5321<class_1937> originalDim = returnDim.get(player.method_5667());

        // Only a stored position is handed on; a missing dimension or mode is passed as null.
        if (originalReturn != null) {
            // Store the original return position so we can go back properly
            DarknessOverworldEvent.storeReturn(player, originalReturn, originalDim, returnMode.get(player.method_5667()));
        }

        // Removal happens whether or not anything was handed on, so after this call
        // returnFromOffice finds no record here and DarknessOverworldEvent holds the way back.
        returnPos.remove(player.method_5667());
        returnDim.remove(player.method_5667());
        returnMode.remove(player.method_5667());

        class_3218 darkness = current.method_8503().method_3847(
                DarknessOverworldEvent.DARKNESS_WORLD_KEY);
        // If the Darkness world is missing, the return data has already been cleared, and
        // returnFromOffice leads to the overworld spawn.
        if (darkness == null) return;
        // The area is built before the teleport so that it exists at the arrival point (0.5, 3,
        // 0.5).
        DarknessOverworldEvent.buildDarknessArea(darkness);

        player.method_61275(new class_5454(darkness,
                new class_243(0.5, 3, 0.5),
                class_243.field_1353, player.method_36454(), player.method_36455(),
                class_5454.field_52245));

        // The sound is queued in the darkness, where the player now is, at their position when the
        // task runs.
        current.method_8503().execute(() ->
                darkness.method_8396(null, player.method_24515(),
                        HorrorSounds.HORROR_AMBIENT5, class_3419.field_15250, 1.5f, 0.6f));
    }

    // ----------------------------------------------------------------
    // Store return data
    // ----------------------------------------------------------------
    public static void storeReturn(class_3222 player, class_243 pos, class_5321<class_1937> dim, class_1934 mode) {
        // Overwrites any earlier record for the player. A null pos leaves returnFromOffice on its
        // spawn fallback and a null mode makes it restore survival; only dim gets a default here.
        returnPos.put(player.method_5667(), pos);
        returnMode.put(player.method_5667(), mode);
        returnDim.put(player.method_5667(), dim != null ? dim : class_1937.field_25179);
    }
}
