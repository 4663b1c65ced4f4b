/*
 * Runs a scripted sequence against one player. Effects and the food change apply at once, then 15
 * timed steps between 1 s and 46 s broadcast chat lines to every listed player, play sounds at the
 * player's spot, and send blind, shake, eyes and overlay payloads to that player alone. Every step
 * goes through schedule, so delays count from the trigger call and bodies run on the server
 * thread.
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

public class LastDaysEvent {

    /**
     * This is a daemon thread, so pending steps do not keep the process alive. One thread serves
     * all triggers, so steps fire in delay order.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });

    // chat prefixes
    private static final String BOT = "§7<XD_lolsiesxX> ";
    /**
     * Same name as BOT with other formatting codes. Red lines mark days 2 and 5, and dark ones
     * mark the nothing happened lines.
     */
    private static final String BOT_RED = "§c<XD_lolsiesxX> ";
    private static final String BOT_DARK = "§8<XD_lolsiesxX> ";

    public static void trigger(class_3222 player) {
        // World and server are read once here and reused by every step, so sounds play in this
        // world even if the player has since moved.
        class_3218 world = player.method_51469();
        MinecraftServer server = world.method_8503();

        // apply an effect for the duration of the sequence
        player.method_6092(new class_1293(class_1294.field_5909, 800, 2, false, false, true));
        player.method_7344().method_7580(4); // set food to 2 hunger bars

        // day 1
        schedule(server, player, world, 1000, () ->
            server.method_3760().method_43514(class_2561.method_43470(BOT + "april 1st."), false));
        // Delays are absolute from the trigger, so this fires 2.5 s after the 1000 ms step, not
        // 3.5 s after it.
        schedule(server, player, world, 3500, () -> {
            server.method_3760().method_43514(class_2561.method_43470(BOT + "they lost the house."), false);
            // method_24515() is read when the step runs, so the sound follows the player's
            // position at that moment, not at trigger time.
            world.method_8396(null, player.method_24515(), HorrorSounds.CAVE2, class_3419.field_15250, 0.8f, 0.6f);
        });
        schedule(server, player, world, 6500, () ->
            server.method_3760().method_43514(class_2561.method_43470(BOT + "S was near the end."), false));

        // day 2
        schedule(server, player, world, 10000, () ->
            server.method_3760().method_43514(class_2561.method_43470(BOT_RED + "april 3rd."), false));
        schedule(server, player, world, 12500, () -> {
            server.method_3760().method_43514(class_2561.method_43470(BOT_RED + "S died."), false);
            // These payloads go only to the triggering player, while the chat line above reaches
            // everyone on the list.
            ServerPlayNetworking.send(player, new BlindPayload(2));
            ServerPlayNetworking.send(player, new CameraShakePayload());
        });
        schedule(server, player, world, 16000, () ->
            server.method_3760().method_43514(class_2561.method_43470(BOT_DARK + "nothing happened."), false));

        // day 3 — M appears
        schedule(server, player, world, 20000, () ->
            server.method_3760().method_43514(class_2561.method_43470(BOT + "two days later, M found me."), false));
        schedule(server, player, world, 22500, () ->
            server.method_3760().method_43514(class_2561.method_43470(BOT + "it asked me what i did."), false));
        schedule(server, player, world, 25000, () -> {
            server.method_3760().method_43514(class_2561.method_43470("§8\"yes. actually, on both of you.\""), false);
            world.method_8396(null, player.method_24515(), HorrorSounds.HORROR_AMBIENT1, class_3419.field_15250, 1.0f, 0.5f);
        });
        schedule(server, player, world, 28000, () ->
            server.method_3760().method_43514(class_2561.method_43470("§8\"you're next. remember my words: 1st june.\""), false));

        // day 4
        schedule(server, player, world, 33000, () -> {
            server.method_3760().method_43514(class_2561.method_43470(BOT + "april 29th. M collapsed."), false);
            // Applied at the 33 s mark, on top of the effect given at trigger time.
            player.method_6092(new class_1293(class_1294.field_5919, 80, 0, false, false, true));
            player.method_6092(new class_1293(class_1294.field_5911, 120, 3, false, false, true));
        });

        // day 5
        schedule(server, player, world, 37000, () -> {
            server.method_3760().method_43514(class_2561.method_43470(BOT_RED + "april 30th."), false);
            ServerPlayNetworking.send(player, new BlindPayload(3));
            ServerPlayNetworking.send(player, new CameraShakePayload());
        });
        schedule(server, player, world, 40000, () -> {
            server.method_3760().method_43514(class_2561.method_43470(BOT_RED + "M died."), false);
            world.method_8396(null, player.method_24515(), HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15250, 1.0f, 0.6f);
        });
        schedule(server, player, world, 43500, () ->
            server.method_3760().method_43514(class_2561.method_43470(BOT_DARK + "nothing happened."), false));
        schedule(server, player, world, 46000, () -> {
            server.method_3760().method_43514(class_2561.method_43470(BOT + "not yet."), false);
            ServerPlayNetworking.send(player, new ScaryEyesPayload(60, 2));
            // This is the last step; nothing runs after 46 s, so the whole sequence spans 46
            // seconds from the trigger.
            ServerPlayNetworking.send(player, new OverlayPayload("1st june.", 5000));
        });
    }

    private static void schedule(MinecraftServer server, class_3222 player,
                                  class_3218 world, long delayMs, Runnable action) {
        // The scheduler thread only waits, and execute moves the action onto the server thread,
        // where chat, sounds and packets are sent.
        SCHED.schedule(() -> server.execute(action), delayMs, TimeUnit.MILLISECONDS);
    }
}
