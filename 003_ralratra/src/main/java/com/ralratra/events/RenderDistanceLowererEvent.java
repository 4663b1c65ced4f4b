package com.ralratra.events;

import com.ralratra.network.RenderDistancePayload;
import com.ralratra.sounds.HorrorSounds;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * EVENT: Lowers render distance to 2 chunks, creating paranoia
 * that something is lurking just outside the fog. Sends a network packet to the
 * client which then applies the render distance reduction.
 */
public class RenderDistanceLowererEvent {

    /**
     * Sends a packet that makes the client drop render distance to 2.
     */
    public static void trigger(class_3222 player) {
        // Ask the client to set render distance to 2 (very short fog)
        ServerPlayNetworking.send(player, new RenderDistancePayload(2));

        // Subtle accompanying sound so the fog feels unsettling
        player.method_51469().method_8396(null, player.method_24515(),
                HorrorSounds.CAVE5,
                class_3419.field_15250, 1.5f, 0.6f);
    }
}
