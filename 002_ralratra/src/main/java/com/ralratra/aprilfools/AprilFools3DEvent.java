package com.ralratra.aprilfools;

import com.ralratra.network.AprilFools3DPayload;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * "3D Revelation" event.
 *
 * Sends a packet to every online client which enables the 3D effect,
 * then disables it again for everyone after 30 seconds.
 */
public class AprilFools3DEvent {

    /**
     * The one scheduler thread only waits out the delay. The send itself goes back through
     * server.execute, so the player list is read on the game thread.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });

    public static void trigger(MinecraftServer server) {

        // ── t=0 ─ Enable 3D mode ──────────────────────────────────────────────
        for (class_3222 p : server.method_3760().method_14571())
            ServerPlayNetworking.send(p, new AprilFools3DPayload(true));

        // ── after 30 s: disable 3D mode ───────────────────────────────────────
        SCHED.schedule(() -> {
            // Must return to game thread before iterating player list
            server.execute(() -> {
                // The list is read again here, so a player who joins during the 30 seconds gets
                // the disable packet without ever getting the enable one.
                for (class_3222 p : server.method_3760().method_14571())
                    ServerPlayNetworking.send(p, new AprilFools3DPayload(false));
            });
        }, 30, TimeUnit.SECONDS);
    }
}
