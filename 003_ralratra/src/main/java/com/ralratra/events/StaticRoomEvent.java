/*
 * Moves a player into a small room that it builds in the static_room dimension, and later out
 * again, either back home or on to the mirror world. teleportToStaticRoom stores the player's
 * position, dimension and game mode in three maps keyed by UUID. After 400 ms it builds the room
 * and moves the player, with the work posted back to the server's own executor.
 * returnFromStaticRoom and teleportToMirror each remove all three entries, so whichever runs first
 * takes the stored point. The mirror path passes that point on to MirrorWorldEvent.
 */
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
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7924;

/**
 * Sends players to a small grey room in the static_room dimension, remembers where each came
 * from, and either brings them back or hands them on to the mirror world, depending on which of
 * the room's two teleporters they step on.
 */
public class StaticRoomEvent {

    /**
     * Only provides the 400 ms delay. The world and player work inside is handed to the server's
     * executor, not run on this thread.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();

    /**
     * Resolves to ralratra:static_room. When the server has no world under this key, the trip is
     * skipped with an error log.
     */
    public static final class_5321<class_1937> STATIC_ROOM_WORLD_KEY =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("ralratra", "static_room"));

    /**
     * Held only in memory, so the entries vanish on restart; the return path's fallback covers
     * that case.
     */
    private static final Map<UUID, class_243> returnPos = new HashMap<>();
    private static final Map<UUID, class_5321<class_1937>> returnDim = new HashMap<>();
    // The game mode each player had before the trip, restored on return.
    private static final Map<UUID, class_1934> returnMode = new HashMap<>();

    // A 9 by 9 room, 3 high.
    private static final int RS = 9;
    /**
     * RS / 2 is 4 in integer division, so centre coordinates come out as 4.5.
     */
    private static final int RH = 3;

    /**
     * The return point is stored at once, before the delay, so it is where the player stood when
     * triggered. A second call before returning overwrites it.
     */
    public static void teleportToStaticRoom(class_3222 player) {
        returnPos.put(player.method_5667(), new class_243(player.method_23317(), player.method_23318(), player.method_23321()));
        returnDim.put(player.method_5667(), player.method_51469().method_27983());
        returnMode.put(player.method_5667(), player.field_13974.method_14257());
        class_3218 current = player.method_51469();
        SCHED.schedule(() -> current.method_8503().execute(() -> {
            class_3218 room = current.method_8503().method_3847(STATIC_ROOM_WORLD_KEY);
            if (room == null) { RalraTra.LOGGER.error("Static Room world not found!"); return; }
            buildRoom(room);
            player.method_5684(true);
            player.method_7336(class_1934.field_9216);
            // 4.5 puts the player in the middle of block 4, the centre column, standing at y 1 on
            // the floor at y 0.
            player.method_61275(new class_5454(room, new class_243(RS / 2 + 0.5, 1, RS / 2 + 0.5),
                    class_243.field_1353, 0f, 0f, class_5454.field_52245));
            // Played from the room's centre block at volume 0.8 and pitch 0.5.
            room.method_8396(null, new class_2338(RS / 2, 1, RS / 2), HorrorSounds.NOWHERE, class_3419.field_15250, 0.8f, 0.5f);
        }), 400, TimeUnit.MILLISECONDS);
    }

    public static void returnFromStaticRoom(class_3222 player, class_3218 current) {
        class_243 pos = returnPos.remove(player.method_5667());
        class_5321<class_1937> dim = returnDim.remove(player.method_5667());
        class_1934 mode = returnMode.remove(player.method_5667());
        // With none stored, as after a restart (the maps live only in memory), the player goes to
        // the overworld spawn, as from the library.
        if (pos == null) { pos = new class_243(0.5, 64, 0.5); dim = class_1937.field_25179; }
        // The stored dimension could still be null, so the overworld is used as a fallback.
        class_3218 returnWorld = current.method_8503().method_3847(dim != null ? dim : class_1937.field_25179);
        // The entries are already removed, so if the world is missing the player stays put with
        // nothing left to restore.
        if (returnWorld == null) return;
        player.method_61275(new class_5454(returnWorld, pos, class_243.field_1353,
                player.method_36454(), player.method_36455(), class_5454.field_52245));
        player.method_5684(false);
        // Without a stored mode, the player gets a fixed default.
        player.method_7336(mode != null ? mode : class_1934.field_9215);
    }

    /** Hands the stored return point to the mirror world, then moves the player there. */
    public static void teleportToMirror(class_3222 player, class_3218 current) {
        class_243 pos = returnPos.remove(player.method_5667());
        class_5321<class_1937> dim = returnDim.remove(player.method_5667());
        class_1934 mode = returnMode.remove(player.method_5667());
        // Only an existing point is handed on; without one, this method passes nothing to
        // MirrorWorldEvent.
        if (pos != null) MirrorWorldEvent.storeReturn(player, pos, dim, mode);
        class_3218 mirror = current.method_8503().method_3847(MirrorWorldEvent.MIRROR_WORLD_KEY);
        // The three entries were removed above, so if the mirror world is missing, the player
        // stays in the room with no return point left anywhere.
        if (mirror == null) return;
        MirrorWorldEvent.buildAndTeleport(player, current, mirror);
    }

    private static void buildRoom(class_3218 world) {
        // The interior spans x and z 0 to 8, with walls at -1 and 9. The return teleporter sits at
        // (1, 1, 7) and the mirror teleporter at (7, 1, 7), both against the far wall.
        class_2338 back = new class_2338(1, 1, RS - 2);
        class_2338 on = new class_2338(RS - 2, 1, RS - 2);
        // Already built when the return teleporter stands in its corner.
        if (world.method_8320(back).method_27852(HorrorBlockRegistry.WORLD_TELEPORTER_STATIC_RETURN)) return;
        // Each column gets a floor at y 0, a ceiling at y 4, and at y 1 to 3 either wall or air,
        // depending on whether it is on the rim.
        for (int x = -1; x <= RS; x++) {
            for (int z = -1; z <= RS; z++) {
                boolean wall = x == -1 || x == RS || z == -1 || z == RS;
                world.method_8501(new class_2338(x, 0, z), class_2246.field_10540.method_9564());
                world.method_8501(new class_2338(x, RH + 1, z), class_2246.field_10540.method_9564());
                for (int y = 1; y <= RH; y++)
                    world.method_8501(new class_2338(x, y, z), wall ? class_2246.field_10540.method_9564() : class_2246.field_10124.method_9564());
            }
        }
        // The only light: the same block SanctuaryEvent uses for its lights, set into the centre
        // of the ceiling at (4, 4, 4).
        world.method_8501(new class_2338(RS / 2, RH + 1, RS / 2), class_2246.field_10171.method_9564());
        // The return block doubles as the already-built marker, so it goes in only after the whole
        // shell is in place.
        world.method_8501(back, HorrorBlockRegistry.WORLD_TELEPORTER_STATIC_RETURN.method_9564());
        world.method_8501(back.method_10084(), HorrorBlockRegistry.WORLD_TELEPORTER_STATIC_RETURN.method_9564());
        // Each teleporter is two blocks tall, the same as the return one.
        world.method_8501(on, HorrorBlockRegistry.WORLD_TELEPORTER_STATIC_TO_MIRROR.method_9564());
        world.method_8501(on.method_10084(), HorrorBlockRegistry.WORLD_TELEPORTER_STATIC_TO_MIRROR.method_9564());
    }
}
