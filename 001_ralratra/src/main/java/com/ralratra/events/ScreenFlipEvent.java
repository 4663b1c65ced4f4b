/*
 * Sends the player twenty payloads one second apart that alternate between 999 and 0, then a last
 * 0 after 21 seconds. Each send happens on the server thread and is skipped when the player has
 * been removed.
 */
package com.ralratra.events;

import com.ralratra.network.UpsideDownPayload;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class ScreenFlipEvent {

    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();

        for (int i = 0; i < 20; i++) {
            // Even steps send 999 and odd steps 0, so step 19, the last one, already sends 0; the
            // flag is stored in a local so the lambda captures it.
            boolean flipped = (i % 2 == 0);
            SCHED.schedule(() -> {
                world.method_8503().execute(() -> {
                    if (player.method_31481()) return;
                    ServerPlayNetworking.send(player, new UpsideDownPayload(flipped ? 999 : 0));
                });
            }, i, TimeUnit.SECONDS);
        }

        // Runs a second after the last step as a final reset to 0.
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                if (!player.method_31481()) {
                    ServerPlayNetworking.send(player, new UpsideDownPayload(0));
                }
            });
        }, 21, TimeUnit.SECONDS);
    }
}
