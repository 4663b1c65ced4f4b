/*
 * Spawns a gulper near overworld players during a short window after the day clock reaches 18000.
 * tick checks each player's dimension, the time of day and a 1-in-1000 roll, then hands off to
 * trySpawnNearPlayer, which searches for a surface spot with room above it. Both methods share one
 * random generator, and no other state is kept between ticks.
 */
package com.ralratra.events;

import com.ralratra.entities.GulperEntity;
import com.ralratra.entities.HorrorEntityRegistry;

import java.util.Random;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * Gulpers spawn near players in the overworld around midnight.
 *
 * While the time of day is between 18000 and 18020, each tick has a
 * 1/1000 chance per player to spawn one 12–20 blocks away.
 */
public class GulperSpawnEvent {

    private static final Random RNG = new Random();
    private static final long   MIDNIGHT_MIN = 18000L;
    private static final long   MIDNIGHT_MAX = 18020L;
    private static final double SPAWN_MIN_DIST = 12;
    private static final double SPAWN_MAX_DIST = 20;

    public static void tick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (!player.method_51469().method_27983().equals(class_1937.field_25179)) continue;
            class_3218 world = player.method_51469();

            // The world time wraps every 24000, so a time of 42010 gives 18010, which is inside
            // the inclusive 18000–18020 window of 21 ticks.
            long timeOfDay = world.method_8532() % 24000L;
            if (timeOfDay < MIDNIGHT_MIN || timeOfDay > MIDNIGHT_MAX) continue;

            // 1/1000 chance per tick within the window
            if (RNG.nextInt(1000) != 0) continue;

            trySpawnNearPlayer(world, player);
        }
    }

    private static void trySpawnNearPlayer(class_3218 world, class_3222 player) {
        // Up to 16 random spots are tried per successful roll; if all of them fail, nothing spawns
        // until a later roll succeeds.
        for (int attempt = 0; attempt < 16; attempt++) {
            double angle = RNG.nextDouble() * 2 * Math.PI;
            // The distance is uniform from 12 up to 20, so a draw of 0.5 gives 16 blocks.
            double dist  = SPAWN_MIN_DIST + RNG.nextDouble() * (SPAWN_MAX_DIST - SPAWN_MIN_DIST);
            double spawnX = player.method_23317() + Math.cos(angle) * dist;
            double spawnZ = player.method_23321() + Math.sin(angle) * dist;

            // The heightmap replaces the player's Y with the surface height of the chosen column,
            // while X and Z keep their fractional parts.
            class_2338 surface = world.method_8598(
                    class_2902.class_2903.field_13203,
                    class_2338.method_49637(spawnX, player.method_23318(), spawnZ));
            double spawnY = surface.method_10264();

            // Must have open air above
            class_2338 spawnPos = class_2338.method_49637(spawnX, spawnY, spawnZ);
            // Only the three blocks above the surface spot are tested; the spot itself is not.
            boolean clearAbove = world.method_8320(spawnPos.method_10086(1)).method_26215()
                              && world.method_8320(spawnPos.method_10086(2)).method_26215()
                              && world.method_8320(spawnPos.method_10086(3)).method_26215();

            if (!clearAbove) continue;

            GulperEntity gulper = HorrorEntityRegistry.GULPER.method_5883(world, class_3730.field_16467);
            // A null entity counts as a failed attempt, and the loop moves on.
            if (gulper == null) continue;

            gulper.method_5808(spawnX, spawnY, spawnZ, 0, 0);
            world.method_8649(gulper);
            // Returning here means each roll spawns at most one gulper.
            return;
        }
    }

}
