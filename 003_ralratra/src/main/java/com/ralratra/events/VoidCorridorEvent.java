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
 * Sends players into a long corridor hanging in the void of the void_corridor dimension,
 * remembers where each came from, and at its far end either brings them back or hands them on to
 * the Darkness, depending on which teleporter they step on.
 */
public class VoidCorridorEvent {

    /**
     * Each event has its own single scheduler thread. It only waits out the delay, then hands the
     * work to the server thread through execute.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();

    public static final class_5321<class_1937> CORRIDOR_WORLD_KEY =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("ralratra", "void_corridor"));

    /**
     * These maps are keyed by player UUID. Entries are written on entry and removed by whichever
     * teleporter is used, so a stored point is used at most once.
     */
    private static final Map<UUID, class_243> returnPos = new HashMap<>();
    private static final Map<UUID, class_5321<class_1937>> returnDim = new HashMap<>();
    // The game mode each player had before the trip, restored on return.
    private static final Map<UUID, class_1934> returnMode = new HashMap<>();

    // Three blocks wide, 48 long, along +z.
    private static final int CL = 48;
    private static final int CH = 3;

    public static void teleportToCorridor(class_3222 player) {
        // The return point is recorded before the 400 ms delay, so it is where the player stood
        // when the event fired.
        returnPos.put(player.method_5667(), new class_243(player.method_23317(), player.method_23318(), player.method_23321()));
        returnDim.put(player.method_5667(), player.method_51469().method_27983());
        returnMode.put(player.method_5667(), player.field_13974.method_14257());
        class_3218 current = player.method_51469();
        SCHED.schedule(() -> current.method_8503().execute(() -> {
            class_3218 corridor = current.method_8503().method_3847(CORRIDOR_WORLD_KEY);
            if (corridor == null) { RalraTra.LOGGER.error("Void Corridor world not found!"); return; }
            // The corridor is built before the move. The arrival point (1.5, 1, 1.5) is at the
            // near end, 46 blocks from the teleporters.
            buildCorridor(corridor);
            player.method_5684(true);
            player.method_7336(class_1934.field_9216);
            player.method_61275(new class_5454(corridor, new class_243(1.5, 1, 1.5),
                    class_243.field_1353, 0f, 0f, class_5454.field_52245));
            // The sound plays at (1, 1, 24), halfway along the 48-block corridor.
            corridor.method_8396(null, new class_2338(1, 1, CL / 2), HorrorSounds.HORROR_AMBIENT4, class_3419.field_15250, 1.0f, 0.5f);
        }), 400, TimeUnit.MILLISECONDS);
    }

    public static void returnFromCorridor(class_3222 player, class_3218 current) {
        // All three entries are removed up front, so they are gone even when the target world
        // below is missing.
        class_243 pos = returnPos.remove(player.method_5667());
        class_5321<class_1937> dim = returnDim.remove(player.method_5667());
        class_1934 mode = returnMode.remove(player.method_5667());
        // With none stored, as after a restart (the maps live only in memory), the player goes to
        // the overworld spawn, as from the library.
        if (pos == null) { pos = new class_243(0.5, 64, 0.5); dim = class_1937.field_25179; }
        // A stored position with no stored dimension also lands in the overworld.
        class_3218 returnWorld = current.method_8503().method_3847(dim != null ? dim : class_1937.field_25179);
        if (returnWorld == null) return;
        player.method_61275(new class_5454(returnWorld, pos, class_243.field_1353,
                player.method_36454(), player.method_36455(), class_5454.field_52245));
        player.method_5684(false);
        // Without a stored mode the player gets field_9215.
        player.method_7336(mode != null ? mode : class_1934.field_9215);
    }

    /** Hands the stored return point to the Darkness, then moves the player there. */
    public static void teleportToDarkness(class_3222 player, class_3218 current) {
        // The entries are removed here. The Darkness receives them only when a position was
        // stored; dim and mode are passed on even if null.
        class_243 pos = returnPos.remove(player.method_5667());
        class_5321<class_1937> dim = returnDim.remove(player.method_5667());
        class_1934 mode = returnMode.remove(player.method_5667());
        if (pos != null) DarknessOverworldEvent.storeReturn(player, pos, dim, mode);
        class_3218 darkness = current.method_8503().method_3847(DarknessOverworldEvent.DARKNESS_WORLD_KEY);
        if (darkness == null) return;
        // The area is built before the move. The player arrives at (0.5, 3, 0.5) with their facing
        // kept; the game mode is not changed here.
        DarknessOverworldEvent.buildDarknessArea(darkness);
        player.method_61275(new class_5454(darkness, new class_243(0.5, 3, 0.5), class_243.field_1353,
                player.method_36454(), player.method_36455(), class_5454.field_52245));
    }

    private static void buildCorridor(class_3218 world) {
        // This gives back = (0, 1, 47) and dark = (2, 1, 47): the two outer lanes of the last row,
        // with x = 1 left free between them.
        class_2338 back = new class_2338(0, 1, CL - 1);
        class_2338 dark = new class_2338(2, 1, CL - 1);
        // Already built when the return teleporter stands at the far end.
        if (world.method_8320(back).method_27852(HorrorBlockRegistry.WORLD_TELEPORTER_CORRIDOR_RETURN)) return;
        // The loops cover z -1..48 and x -1..3, leaving an interior of x 0..2 and z 0..47. In
        // Java, z = -1 % 8 is -1, so lights fall at z 0, 8, …, 48: seven in all.
        for (int z = -1; z <= CL; z++) {
            for (int x = -1; x <= 3; x++) {
                boolean wall = x == -1 || x == 3 || z == -1 || z == CL;
                world.method_8501(new class_2338(x, 0, z), class_2246.field_10540.method_9564());
                world.method_8501(new class_2338(x, CH + 1, z), class_2246.field_10540.method_9564());
                for (int y = 1; y <= CH; y++)
                    world.method_8501(new class_2338(x, y, z), wall ? class_2246.field_10540.method_9564() : class_2246.field_10124.method_9564());
            }
            // A light every eight blocks, fewer than the corridor needs.
            if (z % 8 == 0) world.method_8501(new class_2338(1, CH + 1, z), class_2246.field_10171.method_9564());
        }
        // Each teleporter is two blocks tall. The lower return block is the one the check above
        // looks for.
        world.method_8501(back, HorrorBlockRegistry.WORLD_TELEPORTER_CORRIDOR_RETURN.method_9564());
        world.method_8501(back.method_10084(), HorrorBlockRegistry.WORLD_TELEPORTER_CORRIDOR_RETURN.method_9564());
        world.method_8501(dark, HorrorBlockRegistry.WORLD_TELEPORTER_CORRIDOR_TO_DARK.method_9564());
        world.method_8501(dark.method_10084(), HorrorBlockRegistry.WORLD_TELEPORTER_CORRIDOR_TO_DARK.method_9564());
    }
}
