/*
 * Broadcasts fifteen fixed chat lines to every player, spaced one second apart. The player
 * argument is used only to reach the server. trigger itself never blocks: it queues every line on
 * a shared single-thread scheduler, and each task hands its broadcast back to the server through
 * server.execute. Because the scheduler is static, calls that overlap in time interleave their
 * lines on the same thread.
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
 * Posts a sequence of ominous messages to chat from a "player" named XD_lolsiesxX.
 * Server-side execution — messages are broadcast to all players, one per second.
 */
public class ChatSpamEvent {

    /**
     * There is one daemon worker for all calls, so pending messages never keep the JVM alive on
     * their own.
     */
    private static final ScheduledExecutorService SCHED =
            Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });

    /**
     * Each row holds a single string, and only element 0 is ever read.
     */
    private static final String[][] MESSAGES = {
        {"§7<XD_lolsiesxX> hi"},
        {"§7<XD_lolsiesxX> hi"},
        {"§7<XD_lolsiesxX> hi"},
        {"§7<XD_lolsiesxX> HI"},
        {"§c<XD_lolsiesxX> HI HI HI HI HI"},
        {"§c<XD_lolsiesxX> LOOK AT ME"},
        {"§c<XD_lolsiesxX> LOOK AT ME LOOK AT ME LOOK AT ME"},
        {"§4<XD_lolsiesxX> you never look"},
        {"§4<XD_lolsiesxX> nobody looks"},
        {"§4<XD_lolsiesxX> im always here"},
        {"§8<XD_lolsiesxX> always"},
        {"§8<XD_lolsiesxX> ."},
        {"§8<XD_lolsiesxX> ."},
        {"§8<XD_lolsiesxX> ."},
        {"§4<XD_lolsiesxX> you'll look eventually"},
    };

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        MinecraftServer server = world.method_8503();

        // The delay is i seconds: the first line is queued at 0 ms, and the fifteenth (i = 14) at
        // 14000 ms.
        for (int i = 0; i < MESSAGES.length; i++) {
            final String msg = MESSAGES[i][0];
            // The scheduled task runs on the scheduler thread, so the broadcast is wrapped in
            // server.execute rather than called directly.
            SCHED.schedule(() -> {
                server.execute(() ->
                        server.method_3760().method_43514(class_2561.method_43470(msg), false));
            }, i * 1000L, TimeUnit.MILLISECONDS);
        }
    }
}
