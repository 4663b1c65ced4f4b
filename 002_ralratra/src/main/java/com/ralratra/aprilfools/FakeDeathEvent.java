package com.ralratra.aprilfools;

import com.ralratra.network.FakeDeathPayload;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class FakeDeathEvent {

    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();

    /**
     * Sends each player the fake death payload. The client shows the death screen;
     * after 5 seconds it is dismissed again and a short message is sent.
     */
    public static void trigger(MinecraftServer server) {
        // This list is captured for the first send. The 5-second step reads the list again, so a
        // player who joins in between gets the dismiss and the message without the death screen.
        List<class_3222> players = server.method_3760().method_14571();
        // With nobody online, neither step is queued.
        if (players.isEmpty()) return;

        // Send death screen to everyone at once
        server.execute(() -> {
            for (class_3222 p : players) {
                ServerPlayNetworking.send(p, new FakeDeathPayload(true));
            }
        });

        // After 5 seconds: dismiss and notify
        SCHED.schedule(() -> {
            server.execute(() -> {
                for (class_3222 p : server.method_3760().method_14571()) {
                    ServerPlayNetworking.send(p, new FakeDeathPayload(false));
                    // Small text acknowledgement
                    p.method_7353(class_2561.method_43470("§8not yet."), false);
                }
            });
        }, 5, TimeUnit.SECONDS);
    }
}
