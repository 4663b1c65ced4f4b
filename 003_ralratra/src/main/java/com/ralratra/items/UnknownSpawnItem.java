package com.ralratra.items;

import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.entities.UnknownEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

/**
 * Custom item that spawns the Unknown entity 3 blocks in front of the player, facing them.
 */
public class UnknownSpawnItem extends class_1792 {

    /**
     * Settings come from the registry with the stack size capped at 1.
     */
    public UnknownSpawnItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The stack is fetched before the side check so that the server branch can shrink it.
        class_1799 stack = user.method_5998(hand);
        // The entity is spawned only on the server and only for a server player. The client branch
        // just returns the same result.
        if (!world.method_8608() && user instanceof class_3222 player) {
            class_3218 serverWorld = (class_3218) world;

            // Calculate spawn position 3 blocks along the player's look direction
            double yawRad = Math.toRadians(player.method_36454());
            // This is the horizontal unit look vector for the yaw. At yaw 0 it gives dx=0, dz=1,
            // so the spawn point is 3 blocks toward +Z. At yaw 90 it gives dx=-1, dz=0.
            double dx = -Math.sin(yawRad);
            double dz = Math.cos(yawRad);
            
            double spawnX = player.method_23317() + dx * 3.0;
            // The entity spawns at the player's feet height. Pitch is ignored, so looking up or
            // down does not move it.
            double spawnY = player.method_23318();
            double spawnZ = player.method_23321() + dz * 3.0;
            // Turn the entity around so it faces the player
            float facingYaw = (float) Math.toDegrees(Math.atan2(-dx, dz)) + 180f;

            // Spawn Unknown entity
            UnknownEntity unknown = HorrorEntityRegistry.UNKNOWN.method_5883(
                    serverWorld,
                    class_3730.field_16471);

            // If creation fails, nothing spawns and the item is not consumed.
            if (unknown != null) {
                unknown.method_5808(spawnX, spawnY, spawnZ, facingYaw, 0.0f);
                // The ritual starts before the entity is added to the world.
                unknown.startRitual(player);
                serverWorld.method_8649(unknown);

                // Consume item (unless creative)
                if (!player.method_31549().field_7477) {
                    // In creative mode the stack is left intact.
                    stack.method_7934(1);
                }
            }
        }
        // It returns the same result whether or not anything spawned.
        return class_1269.field_5812;
    }
}
