/*
 * Runs a timed event for everyone online: each player gets a GhostInventoryPayload(true) and an
 * OverlayPayload message, then chat lines at 5 and 12 seconds, and at DURATION_SECONDS a
 * GhostInventoryPayload(false) with a closing line. The delayed steps wait on one shared daemon
 * scheduler thread, but each one hops back onto the server thread through server.execute before it
 * touches players. The opening sends go to the list captured when trigger runs. Each delayed step
 * reads the list again, so players who join midway still get the later lines and the false
 * payload.
 */
package com.ralratra.aprilfools;

import com.ralratra.network.GhostInventoryPayload;
import com.ralratra.network.OverlayPayload;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class GhostInventoryEvent {

    /**
     * A single daemon thread is shared by every trigger, so overlapping triggers queue their steps
     * on it, and pending timers do not keep the JVM from exiting.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    private static final int DURATION_SECONDS = 20;

    public static void trigger(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        // With nobody online nothing is scheduled at all, so no chat lines or restore payload
        // follow either.
        if (players.isEmpty()) return;

        server.execute(() -> {
            for (class_3222 p : players) {
                ServerPlayNetworking.send(p, new GhostInventoryPayload(true));
                // The overlay value is DURATION_SECONDS * 1100 = 22000 and is passed as is; its
                // unit is defined by OverlayPayload.
                ServerPlayNetworking.send(p, new OverlayPayload("§4Your items are gone.", DURATION_SECONDS * 1100));
            }
        });

        SCHED.schedule(() -> {
            server.execute(() -> {
                for (class_3222 p : server.method_3760().method_14571()) {
                    p.method_7353(class_2561.method_43470("§8they were never really yours."), false);
                }
            });
        }, 5, TimeUnit.SECONDS);

        SCHED.schedule(() -> {
            server.execute(() -> {
                for (class_3222 p : server.method_3760().method_14571()) {
                    p.method_7353(class_2561.method_43470("§8we could take everything. just like that."), false);
                }
            });
        }, 12, TimeUnit.SECONDS);

        // Restore the real inventory view once the event ends
        SCHED.schedule(() -> {
            server.execute(() -> {
                for (class_3222 p : server.method_3760().method_14571()) {
                    ServerPlayNetworking.send(p, new GhostInventoryPayload(false));
                    p.method_7353(class_2561.method_43470("§7Did you really think we'd let you keep them?"), false);
                }
            });
        }, DURATION_SECONDS, TimeUnit.SECONDS);
    }
}
