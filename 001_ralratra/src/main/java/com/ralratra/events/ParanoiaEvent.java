/*
 * Runs a scare sequence against one server player, choosing one of two branches each time trigger
 * is called. With 30% chance it spawns a stalker behind the player that creeps closer in
 * half-second steps. It ends with a spotted payload if the player looks at it, or a jumpscare if
 * it gets within 1.5 blocks. Otherwise it schedules fake footsteps behind the player, distant
 * block sounds around them and one ambient sound. All delayed work runs on one scheduler thread
 * and is handed back to the server's executor, so world and entity calls happen on the server
 * thread.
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

public class ParanoiaEvent {

    /**
     * Shared by both branches and every call to trigger, so tasks from overlapping triggers queue
     * on this one thread; each task only hands a closure to the server executor, so none blocks
     * for long.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();
    private static final Random RNG = new Random();

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 pos = player.method_24515();

        // nextFloat is in [0, 1), so this branch is taken about 3 times in 10; the sound branch
        // below is skipped entirely when it is.
        if (RNG.nextFloat() < 0.3F) {
            spawnSlowStalker(player, world);
            return;
        }

        // Gives 10 to 15 footsteps.
        int durationSteps = 10 + RNG.nextInt(6);

        for (int i = 0; i < durationSteps; i++) {
            // Step i fires at i*850 ms plus 0 to 249 ms of jitter, for example step 3 lands
            // between 2550 and 2799 ms, so the steps keep their order but sound uneven.
            SCHED.schedule(() -> {
                world.method_8503().execute(() -> {
                    // The player may have left or been removed during the delay, so every
                    // scheduled task checks this first and does nothing in that case.
                    if (player.method_31481()) return;

                    class_3414 stepSound = getFootstepSound(player, world);

                    // Adding 180 degrees turns the facing yaw around, and the sin/cos offsets then
                    // place the sound 2.5 to 6.0 blocks straight behind the player at their
                    // current position.
                    float yaw = (float) Math.toRadians(player.method_36454() + 180.0F);
                    double bx = player.method_23317() - Math.sin(yaw) * (2.5 + RNG.nextDouble() * 3.5);
                    double bz = player.method_23321() + Math.cos(yaw) * (2.5 + RNG.nextDouble() * 3.5);
                    class_2338 behind = class_2338.method_49637(bx, player.method_23318(), bz);

                    world.method_8396(null, behind, stepSound, class_3419.field_15248,
                            0.5F + RNG.nextFloat() * 0.3F, 0.85F + RNG.nextFloat() * 0.3F);
                });
            }, i * 850L + RNG.nextInt(250), TimeUnit.MILLISECONDS);
        }

        // Between 2 and 4 extra sounds, each at an independent random time from 1500 to 8499 ms,
        // so they can land before, among or after the footsteps.
        int blockCount = 2 + RNG.nextInt(3);
        for (int i = 0; i < blockCount; i++) {
            SCHED.schedule(() -> {
                world.method_8503().execute(() -> {
                    if (player.method_31481()) return;
                    double angle = RNG.nextDouble() * 2 * Math.PI;
                    double dist = 4.0 + RNG.nextDouble() * 10.0;
                    // A random angle and a 4 to 14 block radius put the sound on a ring around the
                    // player, and the height is shifted by -1, 0 or +1.
                    class_2338 bp = class_2338.method_49637(
                            player.method_23317() + Math.cos(angle) * dist,
                            player.method_23318() + RNG.nextInt(3) - 1.0,
                            player.method_23321() + Math.sin(angle) * dist
                    );
                    world.method_8396(null, bp, class_3417.field_14718, class_3419.field_15245,
                            0.4F + RNG.nextFloat() * 0.3F, 0.75F + RNG.nextFloat() * 0.4F);
                });
            }, 1500L + RNG.nextInt(7000), TimeUnit.MILLISECONDS);
        }

        // Uses pos captured when trigger ran, not the player's current block, so the sound stays
        // where the player stood 2.5 to 6.5 seconds earlier.
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                if (player.method_31481()) return;
                world.method_8396(null, pos, HorrorSounds.HORROR_AMBIENT3, class_3419.field_15250,
                        0.18F + RNG.nextFloat() * 0.1F, 0.8F + RNG.nextFloat() * 0.2F);
            });
        }, 2500L + RNG.nextInt(4000), TimeUnit.MILLISECONDS);
    }

    private static void spawnSlowStalker(class_3222 player, class_3218 world) {
        // Same behind-the-player direction as the footsteps, but 15 to 20 blocks away.
        float yawRad = (float) Math.toRadians(player.method_36454() + 180.0F);
        double dist = 15.0 + RNG.nextDouble() * 5.0;
        double bx = player.method_23317() - Math.sin(yawRad) * dist;
        double bz = player.method_23321() + Math.cos(yawRad) * dist;
        class_2338 spawnPos = class_2338.method_49637(bx, player.method_23318(), bz);

        StalkerEntity stalker = HorrorEntityRegistry.STALKER.method_5883(world, class_3730.field_16471);
        // When the entity type cannot create an entity, the branch ends here and nothing is
        // scheduled.
        if (stalker == null) return;

        // atan2(dz, dx) gives the angle from the spawn point to the player, and subtracting 90
        // degrees turns it into the yaw convention used for entities, so the stalker starts facing
        // the player.
        float facingYaw = (float) Math.toDegrees(Math.atan2(
                player.method_23321() - spawnPos.method_10260(),
                player.method_23317() - spawnPos.method_10263())) - 90.0F;
        // The 0.5 offsets center the stalker in the block that was picked.
        stalker.method_5808(
                spawnPos.method_10263() + 0.5,
                spawnPos.method_10264(),
                spawnPos.method_10260() + 0.5,
                facingYaw, 0.0F
        );

        world.method_8649(stalker);

        // Every half second the stalker creeps toward the player until it is seen or reaches them
        for (int tick = 0; tick < 60; tick++) {
            // 60 steps at 0, 500, ..., 29500 ms, each moving at most 0.5 blocks, so the stalker
            // can cover 30 blocks in total. From 15 to 20 blocks away it reaches a standing player
            // after roughly 28 to 38 steps.
            SCHED.schedule(() -> {
                world.method_8503().execute(() -> {
                    // Stops once the stalker is gone, whether spotted, jumped or cleaned up, so
                    // any remaining queued steps do nothing.
                    if (stalker.method_31481() || player.method_31481()) return;
                    class_243 stalkerPos = new class_243(stalker.method_23317(), stalker.method_23318(), stalker.method_23321());
                    class_243 playerPos = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
                    double distance = stalkerPos.method_1022(playerPos);
                    // Being looked at is checked before distance, so a player who faces the
                    // stalker even at point-blank range gets the spotted effect, not the
                    // jumpscare.
                    if (isPlayerLookingAt(player, stalkerPos)) {
                        stalker.method_31472();
                        triggerSpotted(player);
                        return;
                    }
                    if (distance < 1.5) {
                        stalker.method_31472();
                        triggerJumpscare(player, world);
                        return;
                    }
                    // Moves in a straight line toward the player by direct positioning, with no
                    // pathing or collision, and turns the stalker to face its direction of travel.
                    class_243 direction = playerPos.method_1020(stalkerPos).method_1029();
                    class_243 newPos = stalkerPos.method_1019(direction.method_1021(0.5));
                    stalker.method_33574(newPos);
                    stalker.method_36456((float) Math.toDegrees(Math.atan2(direction.field_1350, direction.field_1352)) - 90.0F);
                });
            }, tick * 500L, TimeUnit.MILLISECONDS);
        }

        // Runs just after the last step at 29500 ms and removes a stalker that is still present,
        // so one that never reached or was never seen does not linger.
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                if (!stalker.method_31481()) stalker.method_31472();
            });
        }, 30000, TimeUnit.MILLISECONDS);
    }

    // True when the target lies within 30 degrees of the player's view direction
    private static boolean isPlayerLookingAt(class_3222 player, class_243 targetPos) {
        // The player's look vector and the normalized vector from their eyes to the target have
        // length 1, so their dot product is the cosine of the angle between them.
        class_243 playerLook = player.method_5828(1.0F);
        class_243 toTarget = targetPos.method_1020(player.method_33571()).method_1029();
        double dot = playerLook.method_1026(toTarget);
        // cos 30 degrees is about 0.866, so a target 20 degrees off-center counts (cos is about
        // 0.94) and one 45 degrees off does not (about 0.71).
        return dot > Math.cos(Math.toRadians(30.0));
    }

    private static void triggerSpotted(class_3222 player) {
        ServerPlayNetworking.send(player, new ScaryEyesPayload(40, 2));
    }

    private static void triggerJumpscare(class_3222 player, class_3218 world) {
        // Sends the same payload type as triggerSpotted with larger values, and also plays a sound
        // at the player's block at volume 2.0.
        ServerPlayNetworking.send(player, new ScaryEyesPayload(80, 5));
        world.method_8396(null, player.method_24515(), HorrorSounds.CAVE2, class_3419.field_15250, 2.0F, 1.0F);
    }

    /**
     * Checks the block under the feet first, then the block the feet are in, and takes the step
     * sound of the first non-air block that has a sound group; otherwise it falls back to a fixed
     * sound.
     */
    private static class_3414 getFootstepSound(class_3222 player, class_3218 world) {
        class_2338 feetPos = player.method_24515();
        class_2338 belowPos = feetPos.method_10074();
        class_2680 below = world.method_8320(belowPos);
        if (!below.method_26215()) {
            class_2498 sounds = below.method_26231();
            if (sounds != null) return sounds.method_10594();
        }
        class_2680 atFeet = world.method_8320(feetPos);
        if (!atFeet.method_26215()) {
            class_2498 sounds = atFeet.method_26231();
            if (sounds != null) return sounds.method_10594();
        }
        return class_3417.field_15053;
    }
}
