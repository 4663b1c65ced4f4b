/*
 * Spawns a squatter ten blocks behind the player and assigns it that player as its target. It then
 * plays a chase sound at the player and sends a packet to turn their view toward it.
 */
package com.ralratra.events;

import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.entities.SquatterEntity;
import com.ralratra.network.LookAtPayload;
import com.ralratra.sounds.HorrorSounds;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

public class SquatterChaseEvent {

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        float yaw = player.method_36454();
        double rad = Math.toRadians(yaw);
        // Matches the shadow event's yaw + 180 offset. With yaw 0, the spawn lands at z − 10,
        // directly behind.
        double spawnX = player.method_23317() + Math.sin(rad) * 10;
        double spawnZ = player.method_23321() - Math.cos(rad) * 10;
        double spawnY = player.method_23318();

        SquatterEntity squatter = HorrorEntityRegistry.SQUATTER
            .method_5883(world, class_3730.field_16471);
        // If creation fails, no sound plays and no look packet is sent.
        if (squatter == null) return;

        // The yaw is fixed at 0, not turned toward the player.
        squatter.method_5808(spawnX, spawnY, spawnZ, 0f, 0f);
        squatter.setAssignedTarget(player);
        world.method_8649(squatter);

        world.method_8396(null, player.method_24515(), HorrorSounds.SQUATTER_CHASE, class_3419.field_15250, 1.5f, 1.0f);

        // Turn the player's view toward a point above the squatter
        class_243 eyePos = new class_243(spawnX, spawnY + 3, spawnZ);
        // Aims at a point 3 blocks above the squatter's spawn feet, not at the entity itself.
        ServerPlayNetworking.send(player, new LookAtPayload(eyePos.field_1352, eyePos.field_1351, eyePos.field_1350));
    }
}
