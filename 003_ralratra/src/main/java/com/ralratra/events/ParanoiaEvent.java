/*
 * Plays one of two scares around a single player, chosen by a 30% roll: a stalker entity spawned
 * 15–20 blocks behind that creeps toward them, or a burst of footstep, block and ambient sounds.
 * Every delayed action is queued on one shared daemon scheduler thread and then handed back
 * through world.method_8503().execute, so the world and entities are touched from the server's
 * executor rather than the scheduler thread. Each queued task re-checks player.method_31481(), and
 * for the stalker also stalker.method_31481(), before acting, because either may have changed
 * during the delay.
 */
package com.ralratra.events;

import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.entities.StalkerEntity;
import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.sounds.HorrorSounds;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

/**
 * EVENT: Footsteps Behind You
 * ----------------------------
 * 70% chance: footsteps that pace and stalk the player from behind.
 * 30% chance: A stalker spawns behind the player and walks very slowly toward them.
 *   The stalker shows a brief spotted effect if the player looks at it.
 *   If it reaches the player, it disappears and triggers a loud scary jumpscare.
 */
public class ParanoiaEvent {

    /**
     * Shared by every trigger of this class; its single thread runs the timers in delay order, and
     * the daemon flag keeps it from holding the JVM open at shutdown.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    private static final Random RNG = new Random();

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        var pos = player.method_24515();

        // nextFloat is in [0,1), so values below 0.30 take the stalker branch about 30% of the
        // time; otherwise 10 to 15 footsteps are scheduled.
        if (RNG.nextFloat() < 0.30f) {
            // --- Stalker spawn event ---
            spawnSlowStalker(player, world);
        } else {
            // --- Creeping footsteps ---
            int durationSteps = 10 + RNG.nextInt(6);
            for (int i = 0; i < durationSteps; i++) {
                // Step i fires at i*850 ms plus up to 249 ms of jitter, e.g. i=3 lands between
                // 2550 and 2799 ms; because the jitter is smaller than the spacing, the steps stay
                // in order.
                SCHED.schedule(() -> {
                    world.method_8503().execute(() -> {
                        if (player.method_31481()) return;
                        var footSound = getFootstepSound(player, world);
                        // The position is recomputed from the player's yaw at play time. Adding
                        // 180 to the yaw and offsetting by -sin and +cos gives, for yaw 0, an
                        // offset of (0, -d). The distance of 2.5 to 6.0 blocks is re-rolled
                        // separately for x and z, so the point only roughly follows that line.
                        float yawRad = (float) Math.toRadians(player.method_36454() + 180.0f);
                        double bx = player.method_23317() - Math.sin(yawRad) * (2.5 + RNG.nextDouble() * 3.5);
                        double bz = player.method_23321() + Math.cos(yawRad) * (2.5 + RNG.nextDouble() * 3.5);
                        class_2338 behind = class_2338.method_49637(bx, player.method_23318(), bz);
                        // Volume is 0.5 to 0.8 and pitch is 0.85 to 1.15, both re-rolled for each
                        // step.
                        world.method_8396(null, behind, footSound, class_3419.field_15248,
                                0.5f + RNG.nextFloat() * 0.3f, 0.85f + RNG.nextFloat() * 0.3f);
                    });
                }, i * 850L + RNG.nextInt(250), TimeUnit.MILLISECONDS);
            }

            // Random block break sounds nearby
            int blockCount = 2 + RNG.nextInt(3);
            for (int i = 0; i < blockCount; i++) {
                // Each of the 2 to 4 block sounds fires independently between 1500 and 8499 ms, so
                // they can overlap each other or land between footsteps.
                SCHED.schedule(() -> {
                    world.method_8503().execute(() -> {
                        if (player.method_31481()) return;
                        // The angle is uniform around the player, the distance is 4 to 14 blocks,
                        // and the height offset is -1, 0 or +1.
                        double angle = RNG.nextDouble() * 2 * Math.PI;
                        double dist = 4.0 + RNG.nextDouble() * 10.0;
                        class_2338 bp = class_2338.method_49637(
                                player.method_23317() + Math.cos(angle) * dist,
                                player.method_23318() + RNG.nextInt(3) - 1,
                                player.method_23321() + Math.sin(angle) * dist);
                        world.method_8396(null, bp, class_3417.field_14718,
                                class_3419.field_15245, 0.40f + RNG.nextFloat() * 0.3f,
                                0.75f + RNG.nextFloat() * 0.4f);
                    });
                }, 1500 + RNG.nextInt(7000), TimeUnit.MILLISECONDS);
            }

            // Ambient dread sound at player
            SCHED.schedule(() -> world.method_8503().execute(() -> {
                // Unlike the other sounds, this one plays at pos captured when trigger ran, not at
                // the player's current block.
                if (player.method_31481()) return;
                world.method_8396(null, pos, HorrorSounds.HORROR_AMBIENT3,
                        class_3419.field_15250, 0.18f + RNG.nextFloat() * 0.10f, 0.8f + RNG.nextFloat() * 0.2f);
            }), 2500 + RNG.nextInt(4000), TimeUnit.MILLISECONDS);
        }
    }

    private static void spawnSlowStalker(class_3222 player, class_3218 world) {
        // Choose a spawn position behind the player
        float yawRad = (float) Math.toRadians(player.method_36454() + 180.0f);
        double dist = 15.0 + RNG.nextDouble() * 5.0; // behind the player
        double bx = player.method_23317() - Math.sin(yawRad) * dist;
        double bz = player.method_23321() + Math.cos(yawRad) * dist;
        class_2338 spawnPos = class_2338.method_49637(bx, player.method_23318(), bz);

        // If method_5883 yields null, nothing is spawned and no timers are scheduled.
        StalkerEntity stalker = HorrorEntityRegistry.STALKER.method_5883(
                world, class_3730.field_16471);
        if (stalker == null) return;

        // Face the player
        float facingYaw = (float) Math.toDegrees(Math.atan2(
                player.method_23321() - spawnPos.method_10260(), player.method_23317() - spawnPos.method_10263())) - 90f;
        // The spawn is moved to the block centre by adding 0.5 on x and z. Its yaw is atan2(dz,
        // dx) of the spawn-to-player vector minus 90.
        stalker.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(),
                spawnPos.method_10260() + 0.5, facingYaw, 0f);
        world.method_8649(stalker);

        // Walk toward player very slowly — one step every half second, 30 seconds total
        for (int tick = 0; tick < 60; tick++) {
            // There are 60 steps at 0, 500, …, 29500 ms, each moving 0.5 blocks, so the stalker
            // covers at most 30 blocks. That closes the 15 to 20 block start gap if the player
            // stays put.
            SCHED.schedule(() -> world.method_8503().execute(() -> {
                if (stalker.method_31481() || player.method_31481()) return;

                class_243 stalkerPos = new class_243(stalker.method_23317(), stalker.method_23318(), stalker.method_23321());
                class_243 playerPos = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
                double distance = Math.sqrt(stalker.method_5649(
                        player.method_23317(), player.method_23318(), player.method_23321()));

                // Check if player is looking at the stalker -> spotted effect
                boolean playerLooking = isPlayerLookingAt(player, stalkerPos);
                // The look check runs before the distance check, so a stalker the player is facing
                // vanishes with the spotted effect even when it is within 1.5 blocks.
                if (playerLooking) {
                    // Quick spotted effect, stalker disappears
                    stalker.method_31472();
                    triggerSpotted(player);
                    return;
                }

                // If close enough -> disappear and jumpscare
                if (distance < 1.5) {
                    stalker.method_31472();
                    triggerJumpscare(player, world);
                    return;
                }

                // Walk toward player very slowly
                class_243 direction = playerPos.method_1020(stalkerPos).method_1029();
                class_243 newPos = stalkerPos.method_1019(direction.method_1021(0.5));
                stalker.method_33574(newPos);
                stalker.method_36456((float) Math.toDegrees(Math.atan2(
                        direction.field_1350, direction.field_1352)) - 90f);
            }), tick * 500L, TimeUnit.MILLISECONDS);
        }

        // Despawn after 30 seconds
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            // Scheduled at 30000 ms, after the last step at 29500 ms, to remove a stalker that was
            // neither spotted nor reached.
            if (!stalker.method_31481()) stalker.method_31472();
        }), 30000L, TimeUnit.MILLISECONDS);
    }

    private static boolean isPlayerLookingAt(class_3222 player, class_243 targetPos) {
        class_243 playerLook = player.method_5828(1.0f);
        class_243 toTarget = targetPos.method_1020(player.method_33571()).method_1029();
        double dot = playerLook.method_1026(toTarget);
        // With toTarget normalized and playerLook of unit length, the dot exceeds cos 30° ≈ 0.866
        // only when the target lies within 30° of the look direction.
        return dot > Math.cos(Math.toRadians(30)); // ~30 degree cone
    }

    private static void triggerSpotted(class_3222 player) {
        // Brief scary eyes flash
        ServerPlayNetworking.send(player,
                new ScaryEyesPayload(40, 2));
    }

    /**
     * Sends a larger ScaryEyesPayload than triggerSpotted (80, 5 versus 40, 2). It also plays
     * CAVE2 at volume 2.0 on the player's current block.
     */
    private static void triggerJumpscare(class_3222 player, class_3218 world) {
        // Loud scary jumpscare sound + scary eyes overlay
        ServerPlayNetworking.send(player,
                new ScaryEyesPayload(80, 5));
        world.method_8396(null, player.method_24515(), HorrorSounds.CAVE2,
                class_3419.field_15250, 2.0f, 1.0f);
    }

    /**
     * Prefers the sound group of the block below the feet, then the block at the feet, skipping
     * either one whose method_26215 is true or whose group is null. If both are skipped, it falls
     * back to class_3417.field_15053.
     */
    private static class_3414 getFootstepSound(class_3222 player, class_3218 world) {
        class_2338 feetPos = player.method_24515();
        class_2338 belowPos = feetPos.method_10074();
        class_2680 below = world.method_8320(belowPos);
        if (!below.method_26215()) {
            class_2498 group = below.method_26231();
            if (group != null) return group.method_10594();
        }
        class_2680 atFeet = world.method_8320(feetPos);
        if (!atFeet.method_26215()) {
            class_2498 group = atFeet.method_26231();
            if (group != null) return group.method_10594();
        }
        return class_3417.field_15053;
    }
}
