/*
 * Spawns a stalker 3.5 blocks behind the player and queues steps on a private scheduler, 200 ms
 * apart, that each hop onto the server thread. Each step either keeps the shadow glued behind the
 * player or, if the player looks at it, discards it with a scare. A last step discards any shadow
 * still present.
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
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

public class ShadowPlayerEvent {

    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();
    private static final Random RNG = new Random();

    private static final double FOLLOW_DIST  = 3.5; // blocks behind player
    /**
     * Computed once when the class loads, so every trigger in the same run uses the same duration,
     * somewhere from 6000 to 7999 ms.
     */
    private static final int    DURATION_MS  = 6000 + (int)(Math.random() * 2000); // 6-8 s

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();

        // Spawn 3.5 blocks directly behind the player — like a shadow
        float yawRad = (float) Math.toRadians(player.method_36454() + 180f);
        double bx = player.method_23317() - Math.sin(yawRad) * FOLLOW_DIST;
        double bz = player.method_23321() + Math.cos(yawRad) * FOLLOW_DIST;

        StalkerEntity shadow = HorrorEntityRegistry.STALKER
                .method_5883(world, class_3730.field_16471);
        // When creation fails, nothing is spawned or scheduled.
        if (shadow == null) return;

        shadow.method_5808(bx, player.method_23318(), bz, player.method_36454(), 0f);
        world.method_8649(shadow);

        // Glue shadow position to player every 200 ms for the duration
        int tickIntervalMs = 200;
        // For example, 7000 / 200 gives 35 steps, run at 0, 200, … 6800 ms.
        int totalTicks = DURATION_MS / tickIntervalMs;
        for (int t = 0; t < totalTicks; t++) {
            final int tick = t;
            SCHED.schedule(() -> world.method_8503().execute(() -> {
                // Once the shadow is discarded, by a look or otherwise, every remaining queued
                // step returns here.
                if (shadow.method_31481() || player.method_31481()) return;

                // If player is looking at shadow (within ~25° arc), vanish + scary eyes
                class_243 playerPos = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
                class_243 shadowPos = new class_243(shadow.method_23317(), shadow.method_23318(), shadow.method_23321());
                class_243 look = player.method_5828(1f);
                class_243 toShadow = shadowPos.method_1020(player.method_33571()).method_1029();
                double dot = look.method_1026(toShadow);

                // cos(25°) ≈ 0.906. The direction runs from the eye to the shadow's feet, not its
                // middle.
                if (dot > Math.cos(Math.toRadians(25))) {
                    shadow.method_31472();
                    ServerPlayNetworking.send(player, new ScaryEyesPayload(60, 2));
                    world.method_8396(null, player.method_24515(),
                            HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15250, 1.8f, 0.9f);
                    return;
                }

                // Follow the player's movement and rotation
                float pYaw = player.method_36454();
                // Uses the same offset formula as the spawn, recomputed each step so the shadow
                // turns with the player.
                float pYawRad2 = (float) Math.toRadians(pYaw + 180f);
                double targetX = playerPos.field_1352 - Math.sin(pYawRad2) * FOLLOW_DIST;
                double targetZ = playerPos.field_1350 + Math.cos(pYawRad2) * FOLLOW_DIST;
                // Uses the position read before the gaze check, in the same step.
                shadow.method_5814(targetX, playerPos.field_1351, targetZ);
                shadow.method_36456(pYaw);
                // Plays a sound every third step, about every 600 ms, with pitch 0.9 to 1.1.
                if (tick % 3 == 0) {
                    world.method_8396(null,
                            class_2338.method_49637(targetX, playerPos.field_1351, targetZ),
                            class_3417.field_14573, class_3419.field_15248, 0.15f, 0.9f + RNG.nextFloat() * 0.2f);
                }
            }), (long) tick * tickIntervalMs, TimeUnit.MILLISECONDS);
        }

        // At end of duration — shadow vanishes silently (player got away this time)
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            // Runs 500 ms after the nominal duration, even if the player has left.
            if (!shadow.method_31481()) shadow.method_31472();
        }), DURATION_MS + 500L, TimeUnit.MILLISECONDS);
    }
}
