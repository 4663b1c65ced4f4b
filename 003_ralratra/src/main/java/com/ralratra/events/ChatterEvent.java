package com.ralratra.events;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_2561;
import net.minecraft.server.MinecraftServer;

/**
 * Plays a fixed scripted chat exchange to all players, spacing out the lines over time.
 */
public class ChatterEvent {

    /**
     * A single background thread delivers the lines in order; it is never shut down.
     */
    private static final ScheduledExecutorService SCHEDULER =
            Executors.newSingleThreadScheduledExecutor();

    // Fires all lines with delays using a scheduler thread
    public static void trigger(MinecraftServer server) {

        // Running delay in milliseconds
        long t = 0;

        // Stalker: "Hey, Mistake"
        schedule(server, t, "§7<Stalker> Hey, Mistake");
        // Each delay adds to the previous one, so the lines arrive at 0, 2, 5, 7, 9.5 and 13.5
        // seconds.
        t += 2000;

        // Mistake: "Yes?"
        schedule(server, t, "§7<Mistake> Yes?");
        t += 3000;

        // Stalker: "It's not your fault."
        schedule(server, t, "§7<Stalker> It's not your fault.");
        t += 2000;

        // Mistake: "Excuse me?"
        schedule(server, t, "§7<Mistake> Excuse me?");
        t += 2500;

        // Stalker: "It's not your fault." (repeated)
        schedule(server, t, "§7<Stalker> It's not your fault.");
        t += 4000;

        // Mistake: "..."
        schedule(server, t, "§7<Mistake> ...");
    }

    private static void schedule(MinecraftServer server, long delayMs, String line) {
        // The timer fires off the server thread, so the broadcast is sent back through
        // server.execute to run on the main thread.
        SCHEDULER.schedule(() -> {
            server.execute(() ->
                    server.method_3760().method_43514(
                            class_2561.method_43470(line), false)
            );
        }, delayMs, TimeUnit.MILLISECONDS);
    }
}
