package com.ralratra.events;

import com.ralratra.entities.GulperEntity;
import com.ralratra.entities.HorrorEntityRegistry;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1429;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * Gulper — rare midnight spawn near overworld players, 12-20 blocks away in the open.
 * Each player gets one roll per midnight. Hostile mobs and animals in the world shrink
 * the roll's denominator, so a crowded world sees the Gulper more often.
 */
public class GulperSpawnEvent {

    /**
     * Shared across all players and ticks; all access happens from the server tick.
     */
    private static final Random RNG = new Random();

    private static final long MIDNIGHT_MIN  = 18_000L;
    /**
     * Inclusive bounds of 21 ticks. The set below, not the width, limits each player to one roll
     * per midnight.
     */
    private static final long MIDNIGHT_MAX  = 18_020L; // narrow window so we roll once

    /**
     * The horizontal offset radius is drawn uniformly between these two values, so each spawn
     * lands in a ring around the player.
     */
    private static final double SPAWN_MIN_DIST = 12.0;
    private static final double SPAWN_MAX_DIST = 20.0;

    // Base chance denominator, lowered by one per 5 hostile mobs and one per 3 animals.
    private static final int BASE_CHANCE = 100;
    /**
     * The floor keeps nextInt above zero and caps the odds at 1 in 5, however crowded the world
     * is.
     */
    private static final int MIN_CHANCE  = 5;

    /**
     * Holds players already rolled in the current window. Entries are dropped once the player is
     * seen outside the window, which re-arms the next midnight.
     */
    private static final Set<UUID> rolledThisMidnight = new HashSet<>();

    public static void tick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            class_3218 world = player.method_51469();
            // Only players in the overworld are considered. Others keep any entry they had until
            // they return and are seen outside the window.
            if (!world.method_27983().equals(class_1937.field_25179)) continue;

            // This is the time of day within the 24000-tick day cycle.
            long time = world.method_8532() % 24000L;
            UUID uuid = player.method_5667();

            if (time >= MIDNIGHT_MIN && time <= MIDNIGHT_MAX) {
                if (rolledThisMidnight.contains(uuid)) continue;
                // The player is marked before the roll, so a failed roll or spawn still uses up
                // this midnight.
                rolledThisMidnight.add(uuid);

                // count hostile mobs and animals in this world
                int hostileCount = 0;
                int passiveCount = 0;
                // Every entity in the player's world is scanned, not only those nearby. Two
                // players in one world each pay for their own full scan.
                for (class_1297 e : world.method_27909()) {
                    if (e instanceof class_1588) {
                        hostileCount++;
                    } else if (e instanceof class_1429) {
                        passiveCount++;
                    }
                }

                // For example, 50 hostiles and 30 animals give 100 - 10 - 10 = 80, a 1 in 80 roll.
                // Integer division drops any remainder.
                int chance = BASE_CHANCE - hostileCount / 5 - passiveCount / 3;
                chance = Math.max(MIN_CHANCE, chance); // never drop below the floor

                // Only a result of 0 passes, so the spawn chance is 1/chance.
                if (RNG.nextInt(chance) != 0) continue;

                trySpawnNearPlayer(world, player);

            } else {
                rolledThisMidnight.remove(uuid);
            }
        }
    }

    private static void trySpawnNearPlayer(class_3218 world, class_3222 player) {
        // Up to 16 random spots are tried. If none has headroom, nothing spawns and the roll is
        // still used.
        for (int attempt = 0; attempt < 16; attempt++) {
            double angle = RNG.nextDouble() * 2 * Math.PI;
            double dist  = SPAWN_MIN_DIST + RNG.nextDouble() * (SPAWN_MAX_DIST - SPAWN_MIN_DIST);
            double spawnX = player.method_23317() + Math.cos(angle) * dist;
            double spawnZ = player.method_23321() + Math.sin(angle) * dist;
            class_2338 surface = world.method_8598(
                    class_2902.class_2903.field_13203,
                    class_2338.method_49637(spawnX, player.method_23318(), spawnZ));
            double spawnY = surface.method_10264();

            class_2338 spawnPos = class_2338.method_49637(spawnX, spawnY, spawnZ);

            // needs three air blocks above the surface
            boolean clearAbove = world.method_8320(spawnPos.method_10086(1)).method_26215()
                    && world.method_8320(spawnPos.method_10086(2)).method_26215()
                    && world.method_8320(spawnPos.method_10086(3)).method_26215();
            // A covered spot is skipped and another spot is drawn.
            if (!clearAbove) continue;

            GulperEntity gulper = HorrorEntityRegistry.GULPER.method_5883(world, class_3730.field_16467);
            if (gulper != null) {
                // The entity is placed at the raw double X/Z rather than the block centre.
                gulper.method_5808(spawnX, spawnY, spawnZ, 0, 0);
                world.method_8649(gulper);
                return;
            }
        }
    }
}
