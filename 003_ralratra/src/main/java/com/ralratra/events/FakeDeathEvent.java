/*
 * Server side of the fake death effect: sends a FakeDeathPayload to the given player.
 */
package com.ralratra.events;

import com.ralratra.network.FakeDeathPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public class FakeDeathEvent {
    public static void trigger(class_3222 player) {
        ServerPlayNetworking.send(player, new FakeDeathPayload());
    }
}
