/*
 * For every online player, sends a screen payload and plays a jumpscare sound at their position.
 * If that player is in the overworld, it also sets that world's time to 18000 and calls its
 * weather setter.
 */
package com.ralratra.events;

import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.sounds.HorrorSounds;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

public class NightmareTimeEvent {

    public static void trigger(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            class_3218 world = player.method_51469();
            // With several players in the overworld, time and weather are set again for each of
            // them, always to the same values.
            if (world.method_27983().equals(class_1937.field_25179)) {
                world.method_29199(18000L);
                world.method_27910(0, 6000, true, true);
            }

            // Black screen and jumpscare sound for every player
            ServerPlayNetworking.send(player, new ScaryEyesPayload(60, 2));
            world.method_8396(null, player.method_24515(),
                    HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15250, 1.5f, 0.8f);
        }
    }
}
