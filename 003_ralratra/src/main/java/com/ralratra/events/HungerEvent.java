package com.ralratra.events;

import com.ralratra.network.HungerDrainPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side hunger drain. The client is told separately through a payload.
 */
public class HungerEvent {

    // apply to all players on the server
    public static void triggerAll(MinecraftServer server) {
        // Runs for every player currently online.
        for (class_3222 player : server.method_3760().method_14571()) {
            trigger(player);
        }
    }

    public static void trigger(class_3222 player) {
        // drop the food level to 1
        player.method_7344().method_7580(1);
        // notify the client
        ServerPlayNetworking.send(player, new HungerDrainPayload());
    }
}
