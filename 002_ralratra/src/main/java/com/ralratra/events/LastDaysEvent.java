/*
 * Plays a scripted, roughly 46-second sequence for one player by queuing every step at once from
 * trigger, each with its own delay from that call. A single daemon timer thread only counts the
 * delays; each step is handed to the server thread with execute, so chat, sounds, status effects
 * and payloads run there. Chat lines go out through the server's player list to everyone, while
 * effects and client payloads target only the triggering player. Calling trigger again queues a
 * second, overlapping run.
 */
package com.ralratra.events;

import com.ralratra.network.BlindPayload;
import com.ralratra.network.CameraShakePayload;
import com.ralratra.network.OverlayPayload;
import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.sounds.HorrorSounds;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Single dramatic event — a time jump told through timed chat messages,
 * sounds, status effects and client effects.
 */
public class LastDaysEvent {

    /**
     * The daemon flag keeps this timer thread from holding the JVM open at shutdown; tasks still
     * waiting are then dropped.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    /**
     * Prefixes use Minecraft § formatting codes: §7 gray for narration, §c red for deaths and
     * dates, §8 dark gray for the flat lines.
     */
    private static final String BOT = "§7<XD_lolsiesxX> ";
    private static final String BOT_RED = "§c<XD_lolsiesxX> ";
    private static final String BOT_DARK = "§8<XD_lolsiesxX> ";

    /**
     * Reads world and server once; each later step uses these same references and the same player
     * object.
     */
    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        MinecraftServer server = world.method_8503();

        // Slowness and low hunger at the start of the time jump
        player.method_6092(new class_1293(class_1294.field_5909, 800, 2, false, false, true));
        // Sets the food level outright to 4 rather than lowering it by 4.
        player.method_7344().method_7580(4);

        // t is the delay in milliseconds from this call, not the gap after the previous step, so
        // each += adds a pause before the next step. Trace: 1000, 3500, 6500, 10000, 12500, 16000
        // and so on up to 46000 for the last step.
        long t = 1000;

        // Short message 1
        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(class_2561.method_43470(BOT + "april 1st."), false)), t, TimeUnit.MILLISECONDS);
        t += 2500;

        // Short message 2 with a thud
        SCHED.schedule(() -> server.execute(() -> {
            server.method_3760().method_43514(class_2561.method_43470(BOT + "they lost the house."), false);
            // The block position is read when the step runs, so the thud sounds where the player
            // stands at that moment, not where they triggered the event.
            world.method_8396(null, player.method_24515(), HorrorSounds.CAVE2, class_3419.field_15250, 0.8f, 0.6f);
        }), t, TimeUnit.MILLISECONDS);
        t += 3000;

        // Short message 3
        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(class_2561.method_43470(BOT + "S was near the end."), false)), t, TimeUnit.MILLISECONDS);
        t += 3500;

        // Panic
        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(class_2561.method_43470(BOT_RED + "april 3rd."), false)), t, TimeUnit.MILLISECONDS);
        t += 2500;

        // S dies — blindness and camera shake
        SCHED.schedule(() -> server.execute(() -> {
            server.method_3760().method_43514(class_2561.method_43470(BOT_RED + "S died."), false);
            // Blindness and shake come from client-side payloads sent only to this player; the
            // values are passed through as they stand.
            ServerPlayNetworking.send(player, new BlindPayload(2));
            ServerPlayNetworking.send(player, new CameraShakePayload(5f, 100));
        }), t, TimeUnit.MILLISECONDS);
        t += 3500;

        // Nothing happened
        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(class_2561.method_43470(BOT_DARK + "nothing happened."), false)), t, TimeUnit.MILLISECONDS);
        t += 4000;

        // Two days later M found me
        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(class_2561.method_43470(BOT + "two days later, M found me."), false)), t, TimeUnit.MILLISECONDS);
        t += 2500;

        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(class_2561.method_43470(BOT + "it asked me what i did."), false)), t, TimeUnit.MILLISECONDS);
        t += 2500;

        SCHED.schedule(() -> server.execute(() -> {
            // The quoted lines carry no name prefix, only the dark gray code, so they read apart
            // from the narrator.
            server.method_3760().method_43514(class_2561.method_43470("§8\"yes. actually, on both of you.\""), false);
            world.method_8396(null, player.method_24515(), HorrorSounds.HORROR_AMBIENT1, class_3419.field_15250, 1f, 0.5f);
        }), t, TimeUnit.MILLISECONDS);
        t += 3000;

        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(class_2561.method_43470("§8\"you're next. remember my words: 1st june.\""), false)), t, TimeUnit.MILLISECONDS);
        // The 5000 ms pause, the longest in the sequence, falls before the April 29th step.
        t += 5000;

        // April 29th
        SCHED.schedule(() -> server.execute(() -> {
            server.method_3760().method_43514(class_2561.method_43470(BOT + "april 29th. M collapsed."), false);
            // Both effects are applied on the server thread at the 33000 ms mark, with the same
            // hidden-particle flags as the opening slowness.
            player.method_6092(new class_1293(class_1294.field_5919, 80, 0, false, false, true));
            player.method_6092(new class_1293(class_1294.field_5911, 120, 3, false, false, true));
        }), t, TimeUnit.MILLISECONDS);
        t += 4000;

        // April 30th
        SCHED.schedule(() -> server.execute(() -> {
            server.method_3760().method_43514(class_2561.method_43470(BOT_RED + "april 30th."), false);
            ServerPlayNetworking.send(player, new BlindPayload(3));
            ServerPlayNetworking.send(player, new CameraShakePayload(5f, 100));
        }), t, TimeUnit.MILLISECONDS);
        t += 3000;

        // M died
        SCHED.schedule(() -> server.execute(() -> {
            server.method_3760().method_43514(class_2561.method_43470(BOT_RED + "M died."), false);
            // The jumpscare sound plays at the 40000 ms mark, right after the red "M died." line.
            world.method_8396(null, player.method_24515(), HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15250, 1f, 0.6f);
        }), t, TimeUnit.MILLISECONDS);
        t += 3500;

        // Nothing happened again
        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(class_2561.method_43470(BOT_DARK + "nothing happened."), false)), t, TimeUnit.MILLISECONDS);
        t += 2500;

        // Final jumpscare with the date
        SCHED.schedule(() -> server.execute(() -> {
            // The final step, at t = 46000 ms, schedules nothing after it, so the sequence ends
            // once the overlay payload has been sent.
            server.method_3760().method_43514(class_2561.method_43470(BOT + "not yet."), false);
            ServerPlayNetworking.send(player, new ScaryEyesPayload(60, 2));
            ServerPlayNetworking.send(player, new OverlayPayload("1st june.", 5000));
        }), t, TimeUnit.MILLISECONDS);
    }
}
