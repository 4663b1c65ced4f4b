/*
 * Tracks at most one animal by UUID in static fields, together with the UUID of its chosen player
 * and a follow flag. spawnStaring and spawnFollowing remove any tracked animal, spawn one of four
 * types 8 to 14 blocks from a random online player, and record both UUIDs. Each tick call looks
 * both up again, turns the animal toward the player, and in follow mode pushes it closer until it
 * vanishes within 2.5 blocks. Losing the player clears all state; losing the animal clears only
 * its UUID.
 */
package com.ralratra.events;

import com.ralratra.sounds.HorrorSounds;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1429;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * Manages the creepy animal sequence:
 *
 *  STARE  — animal spawns, faces player, does nothing
 *  FOLLOW — animal faces player and moves toward them, vanishing
 *           with a sound once it gets close
 */
public class CreepyAnimalManager {

    private static final Random RNG = new Random();

    // Animal types to choose from
    @SuppressWarnings("unchecked")
    private static final class_1299<? extends class_1429>[] ANIMAL_TYPES = new class_1299[]{
            class_1299.field_6085,
            class_1299.field_6115,
            class_1299.field_6093,
            class_1299.field_6132,
    };

    // State
    private static UUID animalEntityId = null;
    private static UUID targetPlayerId = null;
    private static boolean followMode = false;

    // ── Tick ───────────────────────────────────────────────────────────
    public static void tick(MinecraftServer server) {
        if (animalEntityId == null) return;

        class_3222 target = server.method_3760().method_14602(targetPlayerId);
        // If the player can no longer be found by UUID, the sequence ends: removeAnimal deletes
        // the entity and resets all three fields.
        if (target == null) { removeAnimal(server); return; }

        class_1429 animal = findAnimal(server);
        // If the entity is in no world, only the animal id is cleared; the other two fields stay
        // until the next spawn overwrites them.
        if (animal == null) { animalEntityId = null; return; }

        // Always face the player
        double dx = target.method_23317() - animal.method_23317();
        double dy = target.method_23320() - animal.method_23320();
        double dz = target.method_23321() - animal.method_23321();
        double hDist = Math.sqrt(dx*dx + dz*dz);

        // The method_15349 results are multiplied by 180/π to give degrees. Yaw is shifted by -90
        // and pitch is negated, and the one yaw value is fed to three setters.
        float yaw   = (float)(class_3532.method_15349(dz, dx) * (180.0 / Math.PI)) - 90f;
        float pitch = (float)-(class_3532.method_15349(dy, hDist) * (180.0 / Math.PI));

        animal.method_36456(yaw);
        animal.method_5847(yaw);
        animal.method_5636(yaw);
        animal.method_36457(pitch);

        // Squared distance
        double dist = animal.method_5858(target);

        if (followMode) {
            // dist is squared, so 6.25 means closer than 2.5 blocks. The animal then plays CAVE2,
            // is removed and has its id cleared, while targetPlayerId and followMode stay set.
            if (dist < 6.25) {
                class_3218 world = (class_3218) animal.method_73183();
                world.method_8396(null, animal.method_24515(),
                        HorrorSounds.CAVE2, class_3419.field_15250, 1.5f, 1.0f);

                animal.method_31472();
                animalEntityId = null;
                return;
            }

            double speed = 0.15;
            double len = Math.sqrt(dx*dx + dz*dz);
            // len equals hDist, and the guard skips the push when the horizontal gap is tiny,
            // which avoids dividing by a near-zero length. For example, dx = 3 and dz = 4 give len
            // 5 and a push of (0.09, 0, 0.12).
            if (len > 0.1) {
                animal.method_5762(
                        (dx/len) * speed,
                        0,
                        (dz/len) * speed
                );
            }
        }

        // Keep a constant downward pull
        class_243 motion = animal.method_18798();
        // This runs in both modes: the x and z of the current motion are kept, and y is forced to
        // -0.08 on every call.
        animal.method_18800(motion.field_1352, -0.08, motion.field_1350);
    }

    // ── Spawn in stare mode ────────────────────────────────────────────
    public static void spawnStaring(MinecraftServer server) {
        spawnCreepyAnimal(server, false);
    }

    // ── Spawn in follow mode ───────────────────────────────────────────
    public static void spawnFollowing(MinecraftServer server) {
        spawnCreepyAnimal(server, true);
    }

    // ── Core spawn ────────────────────────────────────────────────────
    private static void spawnCreepyAnimal(MinecraftServer server, boolean follow) {
        List<class_3222> players = server.method_3760().method_14571();
        // With nobody online, nothing changes and any tracked animal stays.
        if (players.isEmpty()) return;

        class_3222 target = players.get(RNG.nextInt(players.size()));
        class_3218 world = target.method_51469();

        // Remove old animal
        removeAnimal(server);

        // Spawn 8-14 blocks away so it doesn't pop up next to them
        double angle = RNG.nextDouble() * 2 * Math.PI;
        // dist lies in [8, 14). For example, angle 0 and dist 10 give a column at player x + 10
        // and the same z, before the int casts truncate toward zero.
        double dist  = 8 + RNG.nextDouble() * 6;
        int sx = (int)(target.method_23317() + Math.cos(angle) * dist);
        int sz = (int)(target.method_23321() + Math.sin(angle) * dist);
        int sy = world.method_8624(class_2902.class_2903.field_13203, sx, sz);

        class_1299<? extends class_1429> type = ANIMAL_TYPES[RNG.nextInt(ANIMAL_TYPES.length)];
        class_1429 animal = type.method_5883(world, class_3730.field_16471);
        // By this point the old animal has already been removed, so a null result leaves nothing
        // tracked.
        if (animal == null) return;

        animal.method_5808(sx + 0.5, sy, sz + 0.5, 0f, 0f);

        animal.method_5684(true);
        animal.method_5977(true);      // stop pathfinding AI so it doesn't walk off
        // gravity stays ON so animal stands on ground

        world.method_8649(animal);

        animalEntityId = animal.method_5667();
        targetPlayerId = target.method_5667();
        followMode     = follow;
    }

    // ── Find animal by UUID across dimensions ─────────────────────────
    private static class_1429 findAnimal(MinecraftServer server) {
        // Returns the first class_1429 with the id across all worlds from method_3738; an entity
        // with that id of another type counts as not found.
        for (class_3218 world : server.method_3738()) {
            class_1297 e = world.method_66347(animalEntityId);
            if (e instanceof class_1429 a) return a;
        }
        return null;
    }

    // ── Remove animal from world ───────────────────────────────────────
    private static void removeAnimal(MinecraftServer server) {
        // Does nothing when no animal is tracked; otherwise all three fields are reset even if the
        // entity was not found.
        if (animalEntityId == null) return;
        class_1429 old = findAnimal(server);
        if (old != null) old.method_31472();
        animalEntityId = null;
        targetPlayerId = null;
        followMode     = false;
    }
}
