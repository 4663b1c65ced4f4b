/*
 * Sends the player one ScreenCorruptionPayload with true; the server keeps no state or timing for
 * it.
 */
package com.ralratra.events;

import com.ralratra.network.ScreenCorruptionPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public class ScreenCorruptionEvent {

    public static void trigger(class_3222 player) {
        ServerPlayNetworking.send(player, new ScreenCorruptionPayload(true));
    }
}
