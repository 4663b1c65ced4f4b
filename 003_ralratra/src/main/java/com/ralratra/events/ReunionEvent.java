/*
 * Runs a scripted scare over 16 seconds. Five chat lines are sent through
 * server.method_3760().method_43514; then, at 14000 ms, a StalkerEntity and a MistakeEntity are
 * placed on opposite sides of the player along with the eyes overlay and a jumpscare sound,
 * followed by one last line. Each step is a fixed-delay task on a private daemon scheduler that
 * hands its work to server.execute, so every delay counts from trigger rather than from the
 * previous step.
 */
package com.ralratra.events;

import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.entities.MistakeEntity;
import com.ralratra.entities.StalkerEntity;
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
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * EVENT: Bot Talking + Reunion Jumpscare
 * ----------------------------------------
 * Bot: <XD_lolsiesxX> june 1st. they met again.
 * Then spawns a stalker in front of and a mistake behind the player,
 * shows the scary eyes overlay and plays a loud noise.
 */
public class ReunionEvent {

    /**
     * Separate from ParanoiaEvent's scheduler; its one daemon thread fires all seven tasks of a
     * trigger in delay order.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    private static final String BOT = "§7<XD_lolsiesxX> ";
    /**
     * The same prefix with a different formatting code, used only for the line at 12500 ms.
     */
    private static final String BOT_RED = "§c<XD_lolsiesxX> ";

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        MinecraftServer server = world.method_8503();

        // Chat tasks do not check player.method_31481(), so they run even if the player is gone;
        // only the spawn step bails out.
        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(class_2561.method_43470(BOT + "june 1st."), false)),
                1000, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(class_2561.method_43470(BOT + "they met again."), false)),
                3500, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(class_2561.method_43470(BOT + "at their old house."), false)),
                6000, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() -> {
            server.method_3760().method_43514(class_2561.method_43470(BOT + "their sad, terrible life was over."), false);
            // Reads the player's world at 9000 ms rather than the world captured when trigger ran.
            player.method_51469().method_8396(null, player.method_24515(), HorrorSounds.HORROR_AMBIENT4,
                    class_3419.field_15250, 1.2f, 0.5f);
        }), 9000, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(class_2561.method_43470(BOT_RED + "but now they hunt."), false)),
                12500, TimeUnit.MILLISECONDS);

        // Spawn entities and scare
        SCHED.schedule(() -> server.execute(() -> {
            if (player.method_31481()) return;
            // The player's world now, not the one at trigger: a portal may have taken them elsewhere.
            class_3218 here = player.method_51469();
            float yaw = player.method_36454();
            float yawRad = (float) Math.toRadians(yaw);
            float behindRad = (float) Math.toRadians(yaw + 180.0f);

            // With yaw 0, the stalker lands at (x, z+10) and the mistake at (x, z-8), 18 blocks
            // apart on the look axis. The stalker gets yaw+180, so it faces the opposite way to
            // the player.
            double sx = player.method_23317() - Math.sin(yawRad) * 10.0;
            double sz = player.method_23321() + Math.cos(yawRad) * 10.0;
            StalkerEntity stalker = HorrorEntityRegistry.STALKER.method_5883(here,
                    class_3730.field_16471);
            // Each entity is placed and spawned only if method_5883 returned non-null; a null
            // stalker does not stop the mistake, the overlay or the sound.
            if (stalker != null) { stalker.method_5808(sx, player.method_23318(), sz, yaw + 180f, 0f); here.method_8649(stalker); }

            double mx = player.method_23317() - Math.sin(behindRad) * 8.0;
            double mz = player.method_23321() + Math.cos(behindRad) * 8.0;
            MistakeEntity mistake = HorrorEntityRegistry.MISTAKE.method_5883(here,
                    class_3730.field_16471);
            if (mistake != null) { mistake.method_5808(mx, player.method_23318(), mz, yaw, 0f); here.method_8649(mistake); }

            // The overlay and the sound fire even when neither entity spawned.
            ServerPlayNetworking.send(player, new ScaryEyesPayload(60, 2));
            here.method_8396(null, player.method_24515(), HorrorSounds.HORROR_JUMPSCARE,
                    class_3419.field_15250, 1.5f, 0.7f);
        }), 14000, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(class_2561.method_43470(BOT + "they feel alive again."), false)),
                16000, TimeUnit.MILLISECONDS);
    }
}
