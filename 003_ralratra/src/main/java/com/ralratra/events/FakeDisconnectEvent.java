/*
 * Fakes a leave-and-rejoin of one player. It sends a ScreenCorruptionPayload, broadcasts a yellow
 * "<name> left the game" line to the player list, and plays a sound at the player's position.
 * After 4 to 7 seconds it broadcasts the matching join line, and one second after that a random
 * line from RECONNECT_MESSAGES. Both delayed steps run through server.execute and return early
 * when method_14239 is true for the player. If the first step returns, the second is never
 * scheduled, because it is queued from inside the first.
 */
package com.ralratra.events;

import com.ralratra.network.ScreenCorruptionPayload;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * simulates the server briefly dropping the player's connection, then
 * "reconnecting" them with a disturbing message.
 */
public class FakeDisconnectEvent {

    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();

    private static final String[] RECONNECT_MESSAGES = {
            "§8[server] connection restored. session log cleared.",
            "§8[server] unexpected reconnect. origin unknown.",
            "§8[server] rejoined from an unrecognized address.",
            "§8[server] session integrity: compromised.",
    };

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        MinecraftServer server = world.method_8503();
        // Without a server nothing is sent, broadcast or scheduled.
        if (server == null) return;
        // The name is read once here, so the delayed join line uses this same string.
        String name = player.method_5477().getString();
        ServerPlayNetworking.send(player, new ScreenCorruptionPayload());
        server.method_3760().method_43514(
                class_2561.method_43470("§e" + name + " left the game"), false);
        world.method_8396(null, player.method_24515(),
                class_3417.field_14709, class_3419.field_15250, 0.1f, 0.5f);
        // Math.random() lies in [0, 1), so the delay runs from 4000 ms up to just under 7000 ms;
        // 0.5 gives 5500.
        long rejoinDelay = 4000 + (long)(Math.random() * 3000);
        SCHED.schedule(() ->
                server.execute(() -> {
                    if (player.method_14239()) return;
                    server.method_3760().method_43514(
                            class_2561.method_43470("§e" + name + " joined the game"), false);
                    SCHED.schedule(() ->
                            server.execute(() -> {
                                if (player.method_14239()) return;
                                // random times 4, truncated, gives an index from 0 to 3, one per
                                // message.
                                String msg = RECONNECT_MESSAGES[(int)(Math.random() * RECONNECT_MESSAGES.length)];
                                server.method_3760().method_43514(class_2561.method_43470(msg), false);
                            }), 1000, TimeUnit.MILLISECONDS);
                }), rejoinDelay, TimeUnit.MILLISECONDS);
    }
}
