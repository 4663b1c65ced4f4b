/*
 * Fakes a player dropping and rejoining. trigger turns on the screen-corruption payload, posts a
 * "left the game" line with the player's name and plays a quiet sound. After a random wait it
 * posts a "joined" line and, one second later, one of the glitched reconnect notices. Both delayed
 * steps run on the server thread through execute, and each returns early if method_14239 on the
 * player is true.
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

public class FakeDisconnectEvent {

    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();

    // weird/glitched rejoin messages
    private static final String[] RECONNECT_MESSAGES = {
        "§8[server] connection restored. session log cleared.",
        "§8[server] unexpected reconnect. origin unknown.",
        "§8[server] rejoined from an unrecognized address.",
        "§8[server] session integrity: compromised.",
    };

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        MinecraftServer server = world.method_8503();
        // Returning here sends nothing, since without a server there is nothing to run the later
        // steps on.
        if (server == null) return;

        // The name is read once, so the leave and join lines use the same text.
        String name = player.method_5477().getString();

        // glitch screen
        ServerPlayNetworking.send(player, new ScreenCorruptionPayload(true));

        // fake leave message
        server.method_3760().method_43514(
                class_2561.method_43470("§e" + name + " left the game"), false);

        // quiet sound at the player's position
        world.method_8396(null, player.method_24515(), class_3417.field_14709, class_3419.field_15250, 0.1f, 0.5f);

        // offline wait before the fake rejoin
        long rejoinDelay = 4000 + (long)(Math.random() * 3000);
        // Math.random is in [0, 1), so the wait is 4000 to just under 7000 ms; the notice follows
        // 1000 ms later, 5000 to under 8000 ms after trigger.
        SCHED.schedule(() -> {
            server.execute(() -> {
                if (player.method_14239()) return;

                server.method_3760().method_43514(
                        class_2561.method_43470("§e" + name + " joined the game"), false);

                SCHED.schedule(() -> {
                    server.execute(() -> {
                        if (player.method_14239()) return;
                        // Math.random times 4, truncated to int, gives an index from 0 to 3, one
                        // per message.
                        String msg = RECONNECT_MESSAGES[(int)(Math.random() * RECONNECT_MESSAGES.length)];
                        server.method_3760().method_43514(class_2561.method_43470(msg), false);
                    });
                }, 1000, TimeUnit.MILLISECONDS);
            });
        }, rejoinDelay, TimeUnit.MILLISECONDS);

    }
}
