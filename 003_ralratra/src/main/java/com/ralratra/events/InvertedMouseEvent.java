/*
 * Inverts one player's mouse through a payload and undoes it 30 seconds later. A shared scheduler
 * thread only waits, then hands restore to the server's executor so the send runs there.
 */
package com.ralratra.events;

import com.ralratra.network.InvertedMousePayload;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class InvertedMouseEvent {
    private static final ScheduledExecutorService SCHEDULER =
        Executors.newSingleThreadScheduledExecutor();

    public static void trigger(class_3222 player) {
        // tell the client to invert mouse
        ServerPlayNetworking.send(player, new InvertedMousePayload(true));

        // after 30 seconds, un-invert
        class_3218 world = player.method_51469();
        SCHEDULER.schedule(() -> {
            world.method_8503().execute(() -> restore(player));
        }, 30, TimeUnit.SECONDS);
    }

    public static void restore(class_3222 player) {
        // Skips the second payload when method_31481() is true for this player object.
        if (!player.method_31481()) {
            ServerPlayNetworking.send(player, new InvertedMousePayload(false));
        }
    }
}
