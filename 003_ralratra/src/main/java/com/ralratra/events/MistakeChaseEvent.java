/*
 * Sends the player a screen payload at once, then after 400 ms spawns a hostile entity seven
 * blocks behind them, turned to face them, and messages them a red bold "RUN.". The wait runs on a
 * private single-thread scheduler, and the spawn is then handed to the server through execute, so
 * the world is changed on the server's thread.
 */
package com.ralratra.events;

import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.entities.MistakeEntity;
import com.ralratra.network.ScaryEyesPayload;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

public class MistakeChaseEvent {

    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    public static void trigger(class_3222 player) {
        // Black screen flash first
        ServerPlayNetworking.send(player, new ScaryEyesPayload(12, 1));

        SCHEDULER.schedule(() -> {
            // Read when the delay ends, so it is the world the player is in at that moment.
            class_3218 world = player.method_51469();
            world.method_8503().execute(() -> {
                spawnMistakeBehindPlayer(player);
            });
        }, 400, TimeUnit.MILLISECONDS);
    }

    private static void spawnMistakeBehindPlayer(class_3222 player) {
        class_3218 world = player.method_51469();
        float yaw = player.method_36454();
        // Mistake spawns directly behind player
        float yawRad = (float) Math.toRadians(yaw + 180);
        double px = player.method_23317();
        double py = player.method_23318();
        double pz = player.method_23321();
        double distance = 7.0;
        double bx = px - Math.sin(yawRad) * distance;
        double bz = pz + Math.cos(yawRad) * distance;
        // The point is turned into a block position, and the entity is then placed at that block's
        // centre, offset by 0.5.
        class_2338 spawnPos = class_2338.method_49637(bx, py, bz);

        MistakeEntity mistake = HorrorEntityRegistry.MISTAKE.method_5883(world, class_3730.field_16471);
        // If the entity can't be created, nothing spawns and no message is sent.
        if (mistake != null) {
            // Calculate yaw so it faces the player
            double dx = px - spawnPos.method_10263();
            double dz = pz - spawnPos.method_10260();
            // Measured from the block corner; for the yaw-0 case dx is near 0 and dz near 7, so
            // atan2 gives 90 degrees, and subtracting 90 gives 0.
            float facingYaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;
            mistake.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, facingYaw, 0f);
            world.method_8649(mistake);

            player.method_7353(class_2561.method_43470("§4§lRUN."), false);
        }
    }
}
