/*
 * Surrounds one player with two rings of custom entities, each entity turned to face the player,
 * and then sends that player a ScaryEyesPayload(80, 2). The outer ring holds 20 Mistakes, evenly
 * spaced with small random jitter, 6–16 blocks out. The inner ring holds 10 Stalkers, evenly
 * spaced without jitter, 4–8 blocks out. Spawns use the player's own y with no terrain lookup, so
 * on uneven ground entities may appear inside blocks or in the air.
 */
package com.ralratra.events;

import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.entities.MistakeEntity;
import com.ralratra.entities.StalkerEntity;
import com.ralratra.network.ScaryEyesPayload;

import java.util.Random;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

/**
 * Swarms the player with many entities at once:
 * - several Mistakes in a ring
 * - a few Stalkers very close
 * - Scary Eyes layered on top
 */
public class EntitySwarmEvent {

    private static final Random RNG = new Random();

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();

        // 20 Mistakes in a ring 6-16 blocks away
        for (int i = 0; i < 20; i++) {
            // The base step is 2π/20 ≈ 0.314 rad (18°) and the jitter stays below 0.3 rad, so each
            // Mistake stays within its own slice and the ring order holds.
            double angle = (i / 20.0) * 2.0 * Math.PI + RNG.nextDouble() * 0.3;
            double dist  = 6.0 + RNG.nextDouble() * 10.0;
            double bx = player.method_23317() + Math.cos(angle) * dist;
            double bz = player.method_23321() + Math.sin(angle) * dist;

            MistakeEntity mistake = HorrorEntityRegistry.MISTAKE
                    .method_5883(world, class_3730.field_16471);
            if (mistake != null) {
                // atan2 of the offset from spawn to player gives the direction toward the player.
                // Subtracting 90 turns that into yaw. For example, an entity 5 blocks east has
                // atan2(0, -5) = 180°, which gives a yaw of 90.
                float facingYaw = (float)Math.toDegrees(Math.atan2(
                        player.method_23321() - bz, player.method_23317() - bx)) - 90f;
                mistake.method_5808(bx, player.method_23318(), bz, facingYaw, 0);
                world.method_8649(mistake);
            }
        }

        // 10 Stalkers close-range
        for (int i = 0; i < 10; i++) {
            // There are ten exact 36° steps with no jitter, so the Stalker directions are the same
            // on every call and only their distances vary.
            double angle = (i / 10.0) * 2.0 * Math.PI;
            double dist  = 4.0 + RNG.nextDouble() * 4.0;
            double bx = player.method_23317() + Math.cos(angle) * dist;
            double bz = player.method_23321() + Math.sin(angle) * dist;

            StalkerEntity stalker = HorrorEntityRegistry.STALKER
                    .method_5883(world, class_3730.field_16471);
            if (stalker != null) {
                float facingYaw = (float)Math.toDegrees(Math.atan2(
                        player.method_23321() - bz, player.method_23317() - bx)) - 90f;
                stalker.method_5808(bx, player.method_23318(), bz, facingYaw, 0);
                world.method_8649(stalker);
            }
        }

        // Layer scary eyes on top
        ServerPlayNetworking.send(player, new ScaryEyesPayload(80, 2));
    }
}
