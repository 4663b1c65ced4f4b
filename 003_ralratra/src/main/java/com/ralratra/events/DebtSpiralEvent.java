/*
 * Plays a fixed 28-second sequence for one player, with every step scheduled at an offset from the
 * moment trigger is called. The delays run on one shared scheduler thread, and each step body is
 * handed to the server thread with execute. Chat lines go through the server's player list, while
 * the render-distance, overlay and food changes go only to the triggering player. The start sends
 * render distance 3 and the end always sends 8, whatever the player had before. Nothing checks
 * whether the player is still online, and triggers that overlap simply interleave their steps.
 */
package com.ralratra.events;

import com.ralratra.network.OverlayPayload;
import com.ralratra.network.RenderDistancePayload;
import com.ralratra.sounds.HorrorSounds;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * DebtSpiralEvent.
 *
 * The server sends a timed sequence of fake chat messages from XD_lolsiesxX.
 * Render distance is lowered for the duration of the event and restored at the end.
 * Along the way an overlay text is shown, the player's food level drops and
 * ambient horror sounds play.
 */
public class DebtSpiralEvent {

    /**
     * Threads from the default factory are not daemons, unlike the scheduler in
     * DarknessOverworldEvent.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();
    /**
     * This prefix is prepended to every chat line of the sequence.
     */
    private static final String BOT = "§7<XD_lolsiesxX> ";

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        MinecraftServer server = world.method_8503();

        // t=0: drop render distance to feel isolated
        ServerPlayNetworking.send(player, new RenderDistancePayload(3));
        // The sound plays at the player's block position at trigger time, not where they are
        // later.
        world.method_8396(null, player.method_24515(), HorrorSounds.HORROR_AMBIENT2,
            class_3419.field_15250, 0.8f, 0.5f);

        // The chat lines land at 1.5, 3.5, 6 and 9 seconds, the overlay at 10, and the later lines
        // at 16, 18, 20.5 and 23 seconds.
        SCHED.schedule(() -> server.execute(() ->
            server.method_3760().method_43514(class_2561.method_43470(BOT + "march 10th."), false)
        ), 1500, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() ->
            server.method_3760().method_43514(class_2561.method_43470(BOT + "the bill was due."), false)
        ), 3500, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() ->
            server.method_3760().method_43514(class_2561.method_43470(BOT + "S was too sick to move. M did everything."), false)
        ), 6000, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() ->
            server.method_3760().method_43514(class_2561.method_43470(BOT + "it wasn't enough."), false)
        ), 9000, TimeUnit.MILLISECONDS);

        // Overlay text
        SCHED.schedule(() -> server.execute(() -> {
            ServerPlayNetworking.send(player,
                new OverlayPayload("it's not enough. it's never enough.", 5000));
        }), 10000, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() ->
            server.method_3760().method_43514(class_2561.method_43470(BOT + "march 11th."), false)
        ), 16000, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() -> {
            server.method_3760().method_43514(class_2561.method_43470(BOT + "no electricity."), false);
            // This is the only food change in the sequence; it applies to the triggering player
            // together with the 18-second message.
            player.method_7344().method_7580(3); // starving
        }), 18000, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() ->
            server.method_3760().method_43514(class_2561.method_43470(BOT + "no water."), false)
        ), 20500, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() -> {
            server.method_3760().method_43514(class_2561.method_43470(BOT + "just a house. and coldness."), false);
            // This second sound uses the player's position at 23 seconds, read when the step runs.
            world.method_8396(null, player.method_24515(), HorrorSounds.CAVE1,
                class_3419.field_15250, 0.6f, 0.7f);
        }), 23000, TimeUnit.MILLISECONDS);

        // Restore render distance at the end
        SCHED.schedule(() -> server.execute(() ->
            ServerPlayNetworking.send(player, new RenderDistancePayload(8))
        ), 28000, TimeUnit.MILLISECONDS);
    }
}
