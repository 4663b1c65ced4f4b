package com.ralratra.events;

import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.entities.SleepyEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * Spawns the Sleepy entity near each player once per night,
 * or immediately when triggered by another horror event.
 *
 * Night detection: overworld time-of-day (0–24000 ticks).
 * Night = ticks 13000–23000.
 *
 * State is in-memory (resets on server restart).
 */
public class SleepySpawnEvent {

    private static final Random RNG = new Random();
    private static final double SPAWN_MIN = 30.0;
    private static final double SPAWN_MAX = 50.0;
    private static final long NIGHT_START = 13000L;
    private static final long DAWN        = 23000L;

    // Tracks which players currently have an active Sleepy
    private static final Set<UUID> activeSleepy = new HashSet<>();

    // Tracks when we last checked — to detect night→day transition
    private static boolean wasNight = false;

    // -------------------------------------------------------------------------
    // Tick hook
    // -------------------------------------------------------------------------
    public static void tick(MinecraftServer server) {
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        if (overworld == null) return;

        // Reducing modulo a full day keeps night detection working after many days, e.g. 37000
        // becomes 13000, which counts as night.
        long tod = overworld.method_8532() % 24000L;
        // The range is half-open, so 13000 is night and 23000 already counts as day.
        boolean isNight = tod >= NIGHT_START && tod < DAWN;

        // Detect transition from night → day, clear the "spawned this night" set
        if (wasNight && !isNight) {
            spawnedThisNight.clear();
        }
        // This must be updated before the early return below, or the night-to-day edge would never
        // be seen.
        wasNight = isNight;

        if (!isNight) return;

        // Only spawn once per night — track by player UUID spawned this night
        for (class_3222 player : overworld.method_18456()) {
            UUID uid = player.method_5667();
            // A player with a Sleepy still tracked gets no second one, even on a new night, until
            // markGone or a trigger removes them.
            if (activeSleepy.contains(uid) || spawnedThisNight.contains(uid)) continue;
            spawnNear(overworld, player, false);
            // The player is marked even when spawnNear returns early (no clearance or no entity),
            // so a failed attempt still uses up this night.
            spawnedThisNight.add(uid);
        }
    }

    // Tracks which players already had a Sleepy spawned THIS night
    private static final Set<UUID> spawnedThisNight = new HashSet<>();

    // -------------------------------------------------------------------------
    // Trigger hooks
    // -------------------------------------------------------------------------

    /** Spawn Sleepy immediately on a random online player. */
    public static void triggerOnRandomPlayer(MinecraftServer server) {
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        if (overworld == null) return;
        List<class_3222> players = overworld.method_18456();
        if (players.isEmpty()) return;
        // nextInt needs a positive bound, which the isEmpty check above guarantees.
        class_3222 player = players.get(RNG.nextInt(players.size()));
        // Force-remove from activeSleepy so a new one can spawn even if one exists
        activeSleepy.remove(player.method_5667());
        spawnNear(overworld, player, true);
    }

    /** Spawn Sleepy immediately on a specific player. */
    public static void triggerOnPlayer(class_3222 player) {
        if ((Object) player.method_51469() instanceof class_3218 world) {
            activeSleepy.remove(player.method_5667());
            spawnNear(world, player, true);
        }
    }

    /** Mark that a player no longer has an active Sleepy. */
    public static void markGone(UUID playerUUID) {
        activeSleepy.remove(playerUUID);
    }

    // -------------------------------------------------------------------------
    // Spawn logic
    // -------------------------------------------------------------------------
    private static void spawnNear(class_3218 world, class_3222 player, boolean force) {
        double angle  = RNG.nextDouble() * Math.PI * 2.0;
        // The distance is uniform in [30, 50) blocks from the player.
        double dist   = SPAWN_MIN + RNG.nextDouble() * (SPAWN_MAX - SPAWN_MIN);
        // Example: angle 0 and dist 40 put the spawn 40 blocks along +x from the player, with the
        // same z.
        double sx = player.method_23317() + Math.cos(angle) * dist;
        double sz = player.method_23321() + Math.sin(angle) * dist;

        // Find valid surface spawn position
        class_2338 surface = world.method_8598(
            class_2902.class_2903.field_13203,  // MOTION_BLOCKING_NO_LEAVES
            class_2338.method_49637(sx, 0, sz)
        );
        double sy = surface.method_10264();

        // Forced spawns skip the clearance test and may land in a blocked column.
        if (!force) {
            // When not force-spawning, skip the spawn unless the column above is clear
            if (!hasClearance(world, class_2338.method_49637(sx, sy, sz), 8)) return;
        }

        SleepyEntity sleepy = HorrorEntityRegistry.SLEEPY.method_5883(world, class_3730.field_16467);
        if (sleepy == null) return;

        sleepy.method_5808(sx, sy, sz, (float)(RNG.nextDouble() * 360.0), 0f);
        sleepy.setTarget(player);
        if (force) sleepy.forceWake();

        world.method_8649(sleepy);
        // This is reached only after the entity was added, so early returns leave the player
        // untracked.
        activeSleepy.add(player.method_5667());
    }

    /**
     * Checks height blocks from base upward. Any block that fails the test rejects the spot.
     */
    private static boolean hasClearance(class_3218 world, class_2338 base, int height) {
        for (int i = 0; i < height; i++) {
            if (!world.method_8320(base.method_10086(i)).method_26215()) return false;
        }
        return true;
    }
}
