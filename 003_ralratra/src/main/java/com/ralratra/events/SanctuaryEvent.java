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
 * Sends players to a quiet lit hall in the sanctuary dimension, remembers where each came from,
 * and brings them back when they step on the hall's teleporter. The mirror world hands its
 * return point on to here.
 */
public class SanctuaryEvent {

    /**
     * This one thread only waits out the delays. The world work is handed back to the server
     * thread through execute().
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();

    public static final class_5321<class_1937> SANCTUARY_WORLD_KEY =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("ralratra", "sanctuary"));

    /**
     * The three maps share the player UUID as key and are written and removed together. They live
     * only in memory.
     */
    private static final Map<UUID, class_243> returnPos = new HashMap<>();
    private static final Map<UUID, class_5321<class_1937>> returnDim = new HashMap<>();
    // The game mode each player had before the trip, restored on return.
    private static final Map<UUID, class_1934> returnMode = new HashMap<>();

    // The hall spans x 0..10 and z 0..14; the return teleporter stands at its far end.
    private static final int HW = 11;
    private static final int HD = 15;
    /**
     * Air fills y 1 to 5, with the floor at y 0 and the ceiling with its lights at y 6.
     */
    private static final int HH = 5;

    /**
     * The return point is taken at once, at the trigger, so it is where the player stood before
     * the 400 ms wait.
     */
    public static void teleportToSanctuary(class_3222 player) {
        storeReturn(player, new class_243(player.method_23317(), player.method_23318(), player.method_23321()),
                player.method_51469().method_27983(), player.field_13974.method_14257());
        class_3218 current = player.method_51469();
        // Waits 400 ms off-thread, then does the build and the teleport on the server thread,
        // where world edits belong.
        SCHED.schedule(() -> current.method_8503().execute(() -> {
            class_3218 sanctuary = current.method_8503().method_3847(SANCTUARY_WORLD_KEY);
            // With the world missing, the player stays put, but the return point already stored is
            // kept.
            if (sanctuary == null) { RalraTra.LOGGER.error("Sanctuary world not found!"); return; }
            buildAndTeleport(player, current, sanctuary);
        }), 400, TimeUnit.MILLISECONDS);
    }

    /** A null dimension is stored as the overworld; the mode is the one the player had before the first trip. */
    public static void storeReturn(class_3222 player, class_243 pos, class_5321<class_1937> dim, class_1934 mode) {
        returnPos.put(player.method_5667(), pos);
        returnDim.put(player.method_5667(), dim != null ? dim : class_1937.field_25179);
        returnMode.put(player.method_5667(), mode);
    }

    /** Builds the hall if needed and moves the player in; the caller stores the return point. */
    public static void buildAndTeleport(class_3222 player, class_3218 current, class_3218 sanctuary) {
        buildSanctuary(sanctuary);
        player.method_5684(true);
        player.method_7336(class_1934.field_9216);
        // HW / 2 is 5 in integer division, so the player arrives at x 5.5, z 1.5. Yaw 0 faces +z,
        // toward the teleporter at z 13.
        player.method_61275(new class_5454(sanctuary, new class_243(HW / 2 + 0.5, 1, 1.5),
                class_243.field_1353, 0f, 0f, class_5454.field_52245));
        sanctuary.method_8396(null, new class_2338(HW / 2, 1, 1), HorrorSounds.HORROR_AMBIENT3, class_3419.field_15250, 0.6f, 1.0f);
    }

    public static void returnFromSanctuary(class_3222 player, class_3218 current) {
        // The entries are removed on use, so a second return with no new trip in between falls
        // back to the overworld spawn.
        class_243 pos = returnPos.remove(player.method_5667());
        class_5321<class_1937> dim = returnDim.remove(player.method_5667());
        class_1934 mode = returnMode.remove(player.method_5667());
        // With none stored, as after a restart (the maps live only in memory), the player goes to
        // the overworld spawn, as from the library.
        if (pos == null) { pos = new class_243(0.5, 64, 0.5); dim = class_1937.field_25179; }
        class_3218 returnWorld = current.method_8503().method_3847(dim != null ? dim : class_1937.field_25179);
        // With no such world, the player stays put, and the entries removed above are lost.
        if (returnWorld == null) return;
        player.method_61275(new class_5454(returnWorld, pos, class_243.field_1353,
                player.method_36454(), player.method_36455(), class_5454.field_52245));
        player.method_5684(false);
        player.method_7336(mode != null ? mode : class_1934.field_9215);
    }

    private static void buildSanctuary(class_3218 world) {
        // HW / 2 is 5 and HD - 2 is 13, so the teleporter stands at (5, 1, 13), two blocks short
        // of the far wall.
        class_2338 tp = new class_2338(HW / 2, 1, HD - 2);
        // Already built when the return teleporter stands in its place.
        if (world.method_8320(tp).method_27852(HorrorBlockRegistry.WORLD_TELEPORTER_SANCTUARY)) return;
        // If the teleporter block is gone, the whole hall is rebuilt, which replaces anything
        // changed inside. The loops run from -1 to HW and from -1 to HD, so the outermost ring
        // becomes wall.
        for (int x = -1; x <= HW; x++) {
            for (int z = -1; z <= HD; z++) {
                boolean wall = x == -1 || x == HW || z == -1 || z == HD;
                world.method_8501(new class_2338(x, 0, z), class_2246.field_10445.method_9564());
                for (int y = 1; y <= HH; y++)
                    world.method_8501(new class_2338(x, y, z), wall ? class_2246.field_10445.method_9564() : class_2246.field_10124.method_9564());
                // Every third ceiling block is a light, so the hall is never dark.
                world.method_8501(new class_2338(x, HH + 1, z),
                        (x + z) % 3 == 0 ? class_2246.field_10171.method_9564() : class_2246.field_10445.method_9564());
            }
        }
        // The teleporter is placed after the loop has cleared the interior to air, so the loop
        // cannot overwrite it. It is two blocks tall, at y 1 and y 2.
        world.method_8501(tp, HorrorBlockRegistry.WORLD_TELEPORTER_SANCTUARY.method_9564());
        world.method_8501(tp.method_10084(), HorrorBlockRegistry.WORLD_TELEPORTER_SANCTUARY.method_9564());
    }
}
