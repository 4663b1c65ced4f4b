/*
 * Spawns a Stalker entity 8 to 12 blocks behind a player, turned to face them, and broadcasts a
 * fake join line to everyone. triggerOnRandomPlayer picks a target from the overworld's players
 * and hands it to triggerOnPlayer, which does the placement.
 */
package com.ralratra.events;

import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.entities.StalkerEntity;

import java.util.List;
import java.util.Random;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * Puts a Stalker some blocks behind a player, facing them, with the fake join message.
 */
public class StalkerSpawnEvent {

    /**
     * One generator serves both the target pick and the spawn distance.
     */
    private static final Random RNG = new Random();

    /** Spawns a Stalker behind a random overworld player. */
    public static void triggerOnRandomPlayer(MinecraftServer server) {
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        if (overworld == null) return;
        List<class_3222> players = overworld.method_18456();
        if (players.isEmpty()) return;
        // Uniform pick; the empty case returned above, so nextInt never gets zero.
        triggerOnPlayer(players.get(RNG.nextInt(players.size())));
    }

    public static void triggerOnPlayer(class_3222 player) {
        class_3218 world = player.method_51469();
        // 8 to 12 blocks behind where the player faces.
        float yawRad = (float) Math.toRadians(player.method_36454() + 180.0f);
        // Distance falls in the range 8 to just under 12 blocks.
        double dist = 8.0 + RNG.nextDouble() * 4.0;
        // At yaw 0 the player faces +z, so the point behind lies toward -z. With dist 10,
        // sin(180°) = 0 and cos(180°) = -1, giving an offset of (0, -10). The spawn keeps the
        // player's own height, with no ground check.
        class_2338 spawnPos = class_2338.method_49637(player.method_23317() - Math.sin(yawRad) * dist,
                player.method_23318(), player.method_23321() + Math.cos(yawRad) * dist);

        StalkerEntity stalker = HorrorEntityRegistry.STALKER.method_5883(world, class_3730.field_16471);
        if (stalker == null) return;
        // Turns the direction back toward the player into a yaw. A Stalker 10 blocks toward -z
        // gives atan2(10, 0) = 90, minus 90 = 0, facing +z toward the player.
        float facingYaw = (float) Math.toDegrees(Math.atan2(player.method_23321() - spawnPos.method_10260(),
                player.method_23317() - spawnPos.method_10263())) - 90.0f;
        stalker.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, facingYaw, 0.0f);
        world.method_8649(stalker);
        // Sent to every player on the server, not just the target.
        world.method_8503().method_3760().method_43514(class_2561.method_43470("§eXD_lolsiesxX joined the game"), false);
    }
}
