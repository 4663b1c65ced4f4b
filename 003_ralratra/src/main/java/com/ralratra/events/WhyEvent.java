/*
 * Plays the WHY sound at the player's block, then 1.5 seconds later, if the player check still
 * passes, sends a red "why?" and a steady scary image.
 */
package com.ralratra.events;

import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.sounds.HorrorSounds;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Plays the "why" voice at the player, then asks them in chat.
 */
public class WhyEvent {

    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        world.method_8396(null, player.method_24515(), HorrorSounds.WHY, class_3419.field_15250, 1.5f, 1.0f);
        // The scheduler only waits out the delay; the chat line and the packet run through the
        // server's execute.
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            player.method_7353(class_2561.method_43470("§cwhy?"), false);
            // The two-argument form gives 30 ticks steady with texture type 0 and no flashes; it
            // goes out after the chat line.
            ServerPlayNetworking.send(player, new ScaryEyesPayload(30, 0));
        }), 1500, TimeUnit.MILLISECONDS);
    }
}
