/*
 * Plays a timed fake chat exchange between two absent players. trigger keeps a running millisecond
 * offset and queues every line, both tab-list toggles and a closing sound on one shared scheduler
 * thread. Each queued task hands its work back through server.execute, so chat, the static
 * HorrorTabListManager.chatterActive flag and the sounds change on the server's own thread. Every
 * delay counts from the trigger call, so tasks run in order of delay, not in the order they were
 * queued.
 */
package com.ralratra.events;

import com.ralratra.sounds.HorrorSounds;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

public class ChatterEvent {

    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    public static void trigger(MinecraftServer server) {
        // Running offset in ms: with the steps below, the lines land at 0, 200, 3000, 8000, 12000,
        // 19000, 21000, 26300, 28300 and 28500.
        long t = 0;

        // join messages + enable tab replacement alongside them
        SCHEDULER.schedule(() -> {
            // The 50 ms delay puts the tab switch between the two join lines at 0 and 200 ms.
            server.execute(() -> {
                HorrorTabListManager.chatterActive = true;
                HorrorTabListManager.broadcastToAll(server);
            });
        }, 50, TimeUnit.MILLISECONDS);
        broadcast(server, t,          "§eMistake joined the game");
        broadcast(server, t + 200,    "§eStalker joined the game");
        t += 3000;

        broadcast(server, t, "<Stalker> Do you remember our house?");
        t += 5000;

        broadcast(server, t, "<Mistake> Yea, I do. What about it?");
        t += 4000;

        broadcast(server, t, "<Stalker> It was destroyed. Every. Part. Of. It.");
        t += 7000;

        broadcast(server, t, "<Mistake> ...");
        t += 2000;

        broadcast(server, t, "<Mistake> let's make their lives hell.");
        t += 5300;

        broadcast(server, t, "<Stalker> bet.");
        t += 2000;

        broadcast(server, t, "§eMistake left the game");
        t += 200;

        // leave messages + revert tab
        broadcast(server, t, "§eStalker left the game");
        // The tab list reverts at 28800 ms, 300 ms after the last leave line, and the sound
        // follows at 28900 ms.
        long removeDelay = t + 300;
        SCHEDULER.schedule(() -> {
            server.execute(() -> {
                HorrorTabListManager.chatterActive = false;
                HorrorTabListManager.broadcastToAll(server);
            });
        }, removeDelay, TimeUnit.MILLISECONDS);

        // ambience sound right after leave messages settle
        long soundDelay = t + 400;
        SCHEDULER.schedule(() -> {
            server.execute(() -> {
                for (class_3222 p : server.method_3760().method_14571()) {
                    p.method_51469().method_8396(null, p.method_24515(), HorrorSounds.CAVE2, class_3419.field_15250, 3.0f, 0.8f);
                }
            });
        }, soundDelay, TimeUnit.MILLISECONDS);
    }

    private static void broadcast(MinecraftServer server, long delayMs, String line) {
        SCHEDULER.schedule(() -> {
            server.execute(() -> {
                server.method_3760().method_43514(class_2561.method_43470(line), false);
            });
        }, delayMs, TimeUnit.MILLISECONDS);
    }
}
