package com.ralratra.events;

import com.ralratra.network.PersonalParanoiaPayload;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Personal Paranoia — monitors how long a player lingers in the same area
 * and now and then tells their client to show a ghost nearby.
 */
public class PersonalParanoiaEvent {

    /**
     * Shared by all players for cooldowns and ghost placement.
     */
    private static final Random RNG = new Random();
    private static final int LINGER_THRESHOLD  = 1200;  // 60 seconds in one area
    private static final int GHOST_MIN_CD      = 600;   // min ticks between ghost appearances
    private static final int GHOST_MAX_CD      = 1800;
    private static final double AREA_RADIUS    = 10.0;
    private static final double GHOST_MIN_DIST = 8.0;
    private static final double GHOST_MAX_DIST = 20.0;

    private static final Map<UUID, class_2338>  areaAnchor  = new HashMap<>();
    private static final Map<UUID, Integer> lingerTicks = new HashMap<>();
    private static final Map<UUID, Integer> ghostCooldown = new HashMap<>();

    public static void tick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uid = player.method_5667();
            class_2338 pos = player.method_24515();
            // A new player's anchor is stored at their spot on their first tick, and moves to
            // where they are whenever they leave the radius.
            class_2338 anchor = areaAnchor.computeIfAbsent(uid, k -> pos);

            // Only horizontal block distance counts, so climbing or digging straight down does not
            // reset lingering.
            double dist = Math.sqrt(
                    Math.pow(pos.method_10263() - anchor.method_10263(), 2)
                            + Math.pow(pos.method_10260() - anchor.method_10260(), 2));

            // The linger count resets to 0 but the ghost cooldown does not, so it resumes where it
            // was after the next 1200 ticks.
            if (dist > AREA_RADIUS) {
                // Moved to new area — reset
                areaAnchor.put(uid, pos);
                lingerTicks.put(uid, 0);
                continue;
            }

            int linger = lingerTicks.getOrDefault(uid, 0) + 1;
            lingerTicks.put(uid, linger);

            if (linger < LINGER_THRESHOLD) continue;

            // With no stored cooldown this gives -1, so the first ghost shows as soon as lingering
            // reaches 1200 ticks.
            int cd = ghostCooldown.getOrDefault(uid, 0) - 1;
            if (cd > 0) { ghostCooldown.put(uid, cd); continue; }
            // The cooldown is 600..1799 ticks, and it only counts down while the player keeps
            // lingering.
            ghostCooldown.put(uid, GHOST_MIN_CD + RNG.nextInt(GHOST_MAX_CD - GHOST_MIN_CD));
            spawnGhost(player);
        }
    }

    private static void spawnGhost(class_3222 player) {
        // Place ghost 8-20 blocks away in a random direction
        double angle = RNG.nextDouble() * Math.PI * 2;
        // 8 plus up to 12 gives 8..20 blocks.
        double dist  = GHOST_MIN_DIST + RNG.nextDouble() * (GHOST_MAX_DIST - GHOST_MIN_DIST);
        double gx = player.method_23317() + Math.cos(angle) * dist;
        // The ghost is set at the player's feet height, with no terrain check.
        double gy = player.method_23318();
        double gz = player.method_23321() + Math.sin(angle) * dist;

        // Duration: 4-8 seconds
        int duration = 80 + RNG.nextInt(80);

        ServerPlayNetworking.send(player, new PersonalParanoiaPayload(gx, gy, gz, duration));
    }

    public static void onDisconnect(UUID uid) {
        areaAnchor.remove(uid);
        lingerTicks.remove(uid);
        ghostCooldown.remove(uid);
    }

    /**
     * Shows a ghost at once, with no linger check and no effect on the cooldown.
     */
    public static void triggerNow(class_3222 player) {
        spawnGhost(player);
    }
}
