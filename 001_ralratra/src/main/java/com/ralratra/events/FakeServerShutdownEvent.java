/*
 * Broadcasts a fake shutdown countdown to every player and ends with a "just kidding" line. The
 * first message goes out at once through server.execute. Counts 9 down to 2 follow at 1–8 seconds,
 * count 1 comes at 9 seconds, and the reveal comes at 11 seconds, leaving a two-second silence.
 * Every scheduled task returns to the server thread before broadcasting. The player argument only
 * locates the server.
 */
package com.ralratra.events;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Fake server shutdown: posts a countdown message to chat from "[SERVER]",
 * counts down to 1, then after a pause says "just kidding :)".
 */
public class FakeServerShutdownEvent {

    /**
     * This class has its own daemon scheduler, separate from ChatSpamEvent's, so the two sequences
     * can run side by side.
     */
    private static final ScheduledExecutorService SCHED =
            Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        MinecraftServer server = world.method_8503();

        // Send countdown
        server.execute(() ->
                server.method_3760().method_43514(
                        class_2561.method_43470("§4§l[SERVER] Server shutting down in 10 seconds."), false));

        // The delay is (10 - i) seconds: i = 9 gives 1000 ms and i = 2 gives 8000 ms, so the
        // counts land one second apart.
        for (int i = 9; i >= 2; i--) {
            // A final copy of the loop variable is needed because the lambda cannot capture the
            // changing i.
            final int count = i;
            SCHED.schedule(() ->
                server.execute(() ->
                        server.method_3760().method_43514(
                                class_2561.method_43470("§c§l[SERVER] Shutting down in " + count + "..."), false)),
                (10 - i) * 1000L, TimeUnit.MILLISECONDS);
        }

        // Count 1 is scheduled on its own so it can use the §4§l style of the opening line instead
        // of the §c§l style of the loop.
        SCHED.schedule(() ->
                server.execute(() ->
                        server.method_3760().method_43514(
                                class_2561.method_43470("§4§l[SERVER] Shutting down in 1..."), false)),
                9000L, TimeUnit.MILLISECONDS);

        // Then the reveal
        SCHED.schedule(() ->
                server.execute(() ->
                        server.method_3760().method_43514(
                                class_2561.method_43470("§7<XD_lolsiesxX> just kidding :)"), false)),
                11000L, TimeUnit.MILLISECONDS);
    }
}
