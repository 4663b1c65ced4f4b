/*
 * Moves a player into the ralratra:darkness dimension and back. teleportToDarkness records the
 * player's position, dimension and game mode in three in-memory UUID maps and sends the eyes
 * payload. About 400 ms later, on the server thread, it builds the area if the marker block is
 * absent, changes the player's invulnerability and mode, and teleports them to SPAWN.
 * buildDarknessAreaStructure writes a 41-by-41 walled room holding a smaller house, a chest with a
 * book, return teleporter blocks, torches and random floor patches. returnFromDarkness takes the
 * stored entries out of the maps and sends the player back, falling back to the overworld at (0.5,
 * 64, 0.5); storeReturn lets other code set those entries directly.
 */
package com.ralratra.events;

import com.ralratra.RalraTra;
import com.ralratra.blocks.HorrorBlockRegistry;
import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.sounds.HorrorSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2742;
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
 * DARKNESS WORLD TELEPORT:
 * 1. The player's position and dimension are stored for the return trip
 * 2. Eyes effect is sent to the player
 * 3. After a short delay the player is moved into a house built in the darkness world
 * 4. Inside the house: a chest with a journal and a return teleporter
 */
public class DarknessOverworldEvent {

    /**
     * The thread is made a daemon so this scheduler does not keep the JVM alive at shutdown. It
     * only waits out the delay; the work itself is handed to the server thread.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    private static final Random RNG = new Random();

    // Track where each player returns to when they leave darkness
    private static final Map<UUID, class_243> playerReturnPositions = new HashMap<>();
    /**
     * The three maps are written together by teleportToDarkness and storeReturn and emptied
     * together by returnFromDarkness. All three are lost on restart.
     */
    private static final Map<UUID, class_5321<class_1937>> playerReturnDimensions = new HashMap<>();
    // The game mode each player had before the trip, restored on return.
    private static final Map<UUID, class_1934> playerReturnModes = new HashMap<>();

    /**
     * The key combines namespace "ralratra" and path "darkness". If the server has no such
     * dimension, method_3847 returns null, which the teleport code checks.
     */
    public static final class_5321<class_1937> DARKNESS_WORLD_KEY = class_5321.method_29179(
        class_7924.field_41223, class_2960.method_60655("ralratra", "darkness")
    );

    /**
     * HALF gives the outer room x and z from -20 to 20, with walls on that outer ring; CEIL is the
     * roof height at y 10.
     */
    private static final int HALF = 20;
    private static final int CEIL = 10;
    /**
     * The house spans x -4 to 4 and z -4 to 4 (start plus width minus one), with its roof at y 5.
     */
    private static final int HX = -4, HZ = -4, HW = 9, HD = 9, HH = 5;
    /**
     * This spot lies inside the house at block x 0, z -2, one above the floor at y 0.
     */
    private static final class_243 SPAWN = new class_243(0.5, 1, -1.5);

    /**
     * The return data is captured when the call is made, before the delay. If the darkness world
     * turns out to be missing, the entries stay in the maps and no teleport happens.
     */
    public static void teleportToDarkness(class_3222 player) {
        // Store current position for return
        playerReturnPositions.put(player.method_5667(), new class_243(player.method_23317(), player.method_23318(), player.method_23321()));
        playerReturnDimensions.put(player.method_5667(), player.method_51469().method_27983());
        playerReturnModes.put(player.method_5667(), player.field_13974.method_14257());

        class_3218 currentWorld = player.method_51469();

        // Send eyes effect
        ServerPlayNetworking.send(player, new ScaryEyesPayload(8, 2));

        // Short delay then teleport
        SCHEDULER.schedule(() -> {
            // The scheduler thread only waits; execute moves the lookup, building and teleport
            // onto the server thread.
            currentWorld.method_8503().execute(() -> {
                // Get darkness world
                class_3218 darkness = currentWorld.method_8503().method_3847(DARKNESS_WORLD_KEY);
                if (darkness == null) {
                    RalraTra.LOGGER.error("Darkness world not found!");
                    return;
                }

                // Build the darkness area if needed
                buildDarknessArea(darkness);

                // Make the player invulnerable, switch game mode and teleport
                player.method_5684(true);
                // Both this mode and the invulnerability flag set just above are undone by
                // returnFromDarkness, which calls method_5684(false) and restores the stored mode.
                player.method_7336(class_1934.field_9216);
                // The teleport passes zero velocity (field_1353) and keeps the player's current
                // yaw and pitch.
                player.method_61275(new class_5454(
                    darkness,
                    SPAWN,
                    class_243.field_1353,
                    player.method_36454(),
                    player.method_36455(),
                    class_5454.field_52245
                ));

                // Play cave ambience
                darkness.method_8396(
                    null,
                    class_2338.method_49638(SPAWN),
                    HorrorSounds.CAVE2,
                    class_3419.field_15250,
                    1.5f,
                    0.7f
                );
            });
        }, 400, TimeUnit.MILLISECONDS);
    }

    /**
     * The marker block sits at (0, 6, 3), above the house roof and inside the outer room. While it
     * is present, the build is skipped. If it has been replaced, the whole area is rebuilt, which
     * rewrites the chest contents and rerolls the floor patches.
     */
    static void buildDarknessArea(class_3218 world) {
        // Check if already built (marker block above the teleporter)
        class_2338 sentinel = new class_2338(0, 6, 3);
        if (world.method_8320(sentinel).method_27852(class_2246.field_10171)) {
            return; // Already built
        }

        // Build house structure
        buildDarknessAreaStructure(world);
    }

    /**
     * Later writes overwrite earlier ones at the same coordinates. The order is therefore the
     * outer room, then the house over it, then the openings cut into the house, then the
     * furnishings.
     */
    private static void buildDarknessAreaStructure(class_3218 world) {
        // ── LARGER FLOOR AREA ─────────────────────────────────────────────
        for (int x = -HALF; x <= HALF; x++) {
            for (int z = -HALF; z <= HALF; z++) {
                // Each (x, z) column gets 12 writes (y -1, y 0, y 10 and y 1 to 9), so the loop
                // makes 41 × 41 × 12 = 20172 block writes. The interior is set to field_10124,
                // clearing whatever was there before.
                world.method_8501(new class_2338(x, -1, z),       class_2246.field_9987.method_9564());
                world.method_8501(new class_2338(x, 0, z),        class_2246.field_10445.method_9564());
                world.method_8501(new class_2338(x, CEIL, z),     class_2246.field_10445.method_9564());
                for (int y = 1; y < CEIL; y++) {
                    boolean wall = x==-HALF||x==HALF||z==-HALF||z==HALF;
                    world.method_8501(new class_2338(x, y, z),
                        wall ? class_2246.field_10445.method_9564() : class_2246.field_10124.method_9564());
                }
            }
        }

        // ── INTERNAL HOUSE ────────────────────────────────────────────────
        for (int x = HX; x < HX+HW; x++) {
            for (int z = HZ; z < HZ+HD; z++) {
                world.method_8501(new class_2338(x, 0, z),    class_2246.field_10445.method_9564());
                world.method_8501(new class_2338(x, HH, z),   class_2246.field_10445.method_9564());
                for (int y = 1; y < HH; y++) {
                    // Only the outer ring at x -4 and 4 and at z -4 and 4 gets wall blocks; the
                    // inside of the house is cleared with field_10124.
                    boolean wall = x==HX||x==HX+HW-1||z==HZ||z==HZ+HD-1;
                    world.method_8501(new class_2338(x, y, z),
                        wall ? class_2246.field_10445.method_9564() : class_2246.field_10124.method_9564());
                }
            }
        }

        // ── DOORWAY ────────────────────────────────────────────────────────
        int doorX = HX + HW/2;
        world.method_8501(new class_2338(doorX, 1, HZ), class_2246.field_10124.method_9564());
        world.method_8501(new class_2338(doorX, 2, HZ), class_2246.field_10124.method_9564());

        // ── WINDOWS ────────────────────────────────────────────────────────
        world.method_8501(new class_2338(HX+1, 3, HZ),         class_2246.field_10336.method_9564());
        world.method_8501(new class_2338(HX+HW-2, 3, HZ),      class_2246.field_10336.method_9564());

        // ── BED ────────────────────────────────────────────────────────────
        class_2338 bedFoot = new class_2338(-2, 1, 2);
        // Both bed halves get the same facing value but different part values; the second half
        // goes at the neighbour returned by method_10072.
        world.method_8501(bedFoot, class_2246.field_10120.method_9564()
            .method_11657(class_2244.field_9967, class_2742.field_12557)
            .method_11657(class_2244.field_11177, class_2350.field_11035));
        world.method_8501(bedFoot.method_10072(), class_2246.field_10120.method_9564()
            .method_11657(class_2244.field_9967, class_2742.field_12560)
            .method_11657(class_2244.field_11177, class_2350.field_11035));

        // ── CHEST WITH SCARY BOOK ──────────────────────────────────────────
        class_2338 chestPos = new class_2338(2, 1, -2);
        world.method_8501(chestPos, class_2246.field_10034.method_9564()
            .method_11657(class_2383.field_11177, class_2350.field_11035));
        // The book is placed only if the block entity at chestPos is a class_2595; method_5448 is
        // called before the book goes into index 0.
        class_2586 be = world.method_8321(chestPos);
        if (be instanceof class_2595 chest) {
            chest.method_5448();
            chest.method_5447(0, createDarknessBook());
        }

        // ── TELEPORTER ──────────────────────────────────────────────────────
        class_2338 telepPos = new class_2338(HX + HW/2, 1, HZ + HD - 2);
        world.method_8501(telepPos, HorrorBlockRegistry.WORLD_TELEPORTER_RETURN.method_9564());
        world.method_8501(telepPos.method_10084(), HorrorBlockRegistry.WORLD_TELEPORTER_RETURN.method_9564());

        // ── MARKER BLOCK (checked by buildDarknessArea) ────────────────────
        world.method_8501(new class_2338(0, 6, 3), class_2246.field_10171.method_9564());

        // ── TORCHES ─────────────────────────────────────────────────────────
        int[][] torchPos = {{10,10},{-10,10},{10,-10},{-10,-10},{0,15},{15,0}};
        for (int[] tp : torchPos) {
            world.method_8501(new class_2338(tp[0], 1, tp[1]), class_2246.field_22092.method_9564());
        }

        // ── EXTERIOR DECORATION ────────────────────────────────────────────
        for (int i = 0; i < 30; i++) {
            // nextInt(38) gives 0 to 37, so rx and rz range from -19 to 18 and never reach the
            // outer walls. Draws inside the house are skipped, not retried, and repeated spots
            // overwrite each other, so up to 30 patches appear. Iterations where i % 3 == 0, ten
            // of the thirty, use the first block type.
            int rx = RNG.nextInt(HALF*2-2) - HALF+1;
            int rz = RNG.nextInt(HALF*2-2) - HALF+1;
            boolean inHouse = rx>=HX&&rx<HX+HW&&rz>=HZ&&rz<HZ+HD;
            if (!inHouse) {
                world.method_8501(new class_2338(rx, 0, rz),
                    i%3==0 ? class_2246.field_10255.method_9564() : class_2246.field_10416.method_9564());
            }
        }
    }

    private static class_1799 createDarknessBook() {
        // Five pages of plain text are wrapped with method_57137, one per page.
        List<class_9262<class_2561>> pages = new ArrayList<>();
        pages.add(class_9262.method_57137(class_2561.method_43470(
            "I woke up here.\n\nI don't know how long I've been here.\n\nThe walls are cold cobblestone.\nThere is no sky.")));
        pages.add(class_9262.method_57137(class_2561.method_43470(
            "Something moves in the dark outside.\n\nI hear it scraping the floor.\n\nEvery time I look, there's nothing.\n\nBut when I look away...")));
        pages.add(class_9262.method_57137(class_2561.method_43470(
            "There's a door behind this house.\n\nI don't know where it leads.\n\nI'm scared to find out.\n\nBut I'm more scared to stay.")));
        pages.add(class_9262.method_57137(class_2561.method_43470(
            "Day 4. I think.\n\nThe torch is getting shorter.\n\nI haven't slept in the bed.\n\nI'm afraid of what will happen if I close my eyes.")));
        pages.add(class_9262.method_57137(class_2561.method_43470(
            "HELP ME\nTHEY'RE BREAKING IN\nI CAN HEAR IT AT THE DOOR\nIT'S ALMOST THROUGH")));

        class_1799 book = new class_1799(class_1802.field_8360);
        // The title is "Darkness Journal", the author string is "???", and the page list built
        // above is passed in.
        book.method_57379(class_9334.field_49606,
            new class_9302(
                class_9262.method_57137("Darkness Journal"),
                "???", 0, pages, true));
        return book;
    }

    /**
     * Stores the entries without teleporting. A null dimension is replaced by the overworld key,
     * while a null position or mode is stored as given and handled later by returnFromDarkness.
     */
    public static void storeReturn(class_3222 player, class_243 pos, class_5321<class_1937> dim, class_1934 mode) {
        playerReturnPositions.put(player.method_5667(), pos);
        playerReturnModes.put(player.method_5667(), mode);
        playerReturnDimensions.put(player.method_5667(), dim != null ? dim : class_3218.field_25179);
    }

    /**
     * If the resolved dimension does not exist on the server, the method returns after the map
     * entries are already removed. The player then stays put with invulnerability and mode
     * unchanged.
     */
    public static void returnFromDarkness(class_3222 player, class_3218 currentWorld) {
        // Both entries are removed up front. With none stored, as after a restart (the maps live
        // only in memory), the player goes to the overworld spawn, as from the library.
        class_243 returnPos = playerReturnPositions.remove(player.method_5667());
        class_5321<class_1937> returnDim = playerReturnDimensions.remove(player.method_5667());
        class_1934 returnMode = playerReturnModes.remove(player.method_5667());

        // With no stored position, the overworld is used even if a dimension was stored.
        if (returnPos == null) { returnPos = new class_243(0.5, 64, 0.5); returnDim = class_3218.field_25179; }

        // This covers a stored position paired with a null dimension, which teleportToDarkness can
        // record directly without going through storeReturn's check.
        class_3218 returnWorld = currentWorld.method_8503().method_3847(returnDim != null ? returnDim : class_3218.field_25179);
        if (returnWorld == null) return;

        player.method_61275(new class_5454(
            returnWorld,
            returnPos,
            class_243.field_1353,
            player.method_36454(),
            player.method_36455(),
            class_5454.field_52245
        ));
        player.method_5684(false);
        // The game mode the player had before the trip is restored, survival when none is stored.
        player.method_7336(returnMode != null ? returnMode : class_1934.field_9215);

    }
}
