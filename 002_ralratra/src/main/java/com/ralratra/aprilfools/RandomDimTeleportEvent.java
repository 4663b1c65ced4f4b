/*
 * Counts calls to tick and, every INTERVAL calls, moves each online player to a destination chosen
 * from twelve equally likely cases. Case 0 sends a player to a random overworld surface spot near
 * them, case 1 to a scanned spot near the nether origin, and case 2 to a fixed point in the end.
 * Cases 3 to 11 hand off to other event classes, but only for players currently in the overworld.
 * The counter is static and shared, so all players move on the same call, each with their own
 * roll.
 */
package com.ralratra.aprilfools;

import com.ralratra.events.DarknessOverworldEvent;
import com.ralratra.events.MazeEvent;
import com.ralratra.events.MirrorWorldEvent;
import com.ralratra.events.SanctuaryEvent;
import com.ralratra.events.StaticRoomEvent;
import com.ralratra.events.TheBasementEvent;
import com.ralratra.events.TheLibraryEvent;
import com.ralratra.events.TheOfficeEvent;
import com.ralratra.events.VoidCorridorEvent;

import java.util.Random;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

public class RandomDimTeleportEvent {

    private static final Random RNG = new Random();
    private static int         ticks = 0;
    private static final int   INTERVAL = 6000;

    public static void tick(MinecraftServer server) {
        // Pre-increment means players move on the 6000th call, after which the count starts again
        // from 0.
        if (++ticks < INTERVAL) return;
        ticks = 0;
        for (class_3222 player : server.method_3760().method_14571()) {
            teleportRandom(server, player);
        }
    }

    private static void teleportRandom(MinecraftServer server, class_3222 player) {
        // nextInt(12) returns 0 to 11, so each case has a 1 in 12 chance. Rolls of 3 to 11 do
        // nothing for a player outside the overworld.
        int pick = RNG.nextInt(12);

        if (pick == 0) {
            class_3218 ow = server.method_30002();
            // nextInt(500) - 250 gives an offset of -250 to 249 on each axis from the player's
            // truncated coordinates.
            int x = (int)player.method_23317() + RNG.nextInt(500) - 250;
            int z = (int)player.method_23321() + RNG.nextInt(500) - 250;
            // The surface y at (x, z) comes from the heightmap lookup, which needs the chunk
            // loaded: reading a block there loads it first. The player lands at the block centre,
            // 0.1 above it.
            ow.method_8320(new class_2338(x, 0, z));
            class_2338 surface = ow.method_8598(class_2902.class_2903.field_13203, new class_2338(x, 0, z));
            player.method_61275(new class_5454(ow,
                    new class_243(x + 0.5, surface.method_10264() + 0.1, z + 0.5),
                    class_243.field_1353, player.method_36454(), player.method_36455(),
                    class_5454.field_52245));
        } else if (pick == 1) {
            class_3218 nether = server.method_3847(class_1937.field_25180);
            // If that dimension is not available, this player stays where they are for this round.
            if (nether == null) return;
            // Nether x and z fall in -16 to 15, near the origin, whatever the player's own
            // position.
            int nx = RNG.nextInt(32) - 16;
            int nz = RNG.nextInt(32) - 16;
            // Fallback height, used when the scan from y 60 down to 6 finds no match.
            int safeY = 32;
            // Scan downwards for two air blocks above a solid floor
            for (int y = 60; y > 5; y--) {
                class_2338 p = new class_2338(nx, y, nz);
                // The block at p and the one above must both pass method_26215 while the one below
                // must not. The scan goes downward, so the highest match at or below 60 wins.
                if (nether.method_8320(p).method_26215()
                        && nether.method_8320(p.method_10084()).method_26215()
                        && !nether.method_8320(p.method_10074()).method_26215()) {
                    safeY = y; break;
                }
            }
            player.method_61275(new class_5454(nether,
                    new class_243(nx + 0.5, safeY, nz + 0.5),
                    class_243.field_1353, player.method_36454(), player.method_36455(),
                    class_5454.field_52245));
        } else if (pick == 2) {
            class_3218 end = server.method_3847(class_1937.field_25181);
            if (end == null) return;
            // The end destination is always the fixed point (100.5, 50, 0.5).
            player.method_61275(new class_5454(end,
                    new class_243(100.5, 50, 0.5), class_243.field_1353,
                    player.method_36454(), player.method_36455(), class_5454.field_52245));
        } else {
            // Only players in field_25179 reach the themed events; anyone else is skipped this
            // round.
            if (!player.method_51469().method_27983().equals(class_1937.field_25179)) return;
            switch (pick) {
                case  3 -> DarknessOverworldEvent.teleportToDarkness(player);
                case  4 -> MirrorWorldEvent.teleportToMirror(player);
                case  5 -> StaticRoomEvent.teleportToStaticRoom(player);
                case  6 -> VoidCorridorEvent.teleportToCorridor(player);
                case  7 -> SanctuaryEvent.teleportToSanctuary(player);
                case  8 -> TheBasementEvent.teleportToBasement(player);
                case  9 -> TheOfficeEvent.teleportToOffice(player);
                case 10 -> TheLibraryEvent.teleportToLibrary(player);
                case 11 -> MazeEvent.teleportToMaze(player);
            }
        }
    }
}
