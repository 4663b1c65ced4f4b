/*
 * Broadcasts a yellow join line for a name picked from FAKE_NAMES, then 8 to 15 seconds later the
 * matching leave line, both to the whole player list. The name is chosen once and captured by the
 * delayed task, so the two lines always agree. The leave line is sent on the server thread through
 * execute.
 */
package com.ralratra.events;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * broadcasts a fake join message for a nonexistent player,
 * then a quit message shortly after like someone almost joined.
 */
public class FakePlayerJoinEvent {
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();
    private static final Random RNG = new Random();

    private static final String[] FAKE_NAMES = {
            "N0b0dy_Here", "Jus7_Watching", "Pl4yer_00001", "XD_lolsiesxX_",
            "____", "Forgotten_One", "H3r3_Again", "the_watcher99",
            "null_entity", "pl4yer404", "Y0u_Kn0w_Me", "Not_A_Player",
    };

    public static void trigger(class_3222 triggerPlayer) {
        class_3218 world = triggerPlayer.method_51469();
        MinecraftServer server = world.method_8503();
        // Without a server neither line is sent.
        if (server == null) return;

        String fakeName = FAKE_NAMES[RNG.nextInt(FAKE_NAMES.length)];

        server.method_3760().method_43514(
                class_2561.method_43470("§e" + fakeName + " joined the game"), false);

        // nextInt(7000) yields 0 to 6999, so the delay runs from 8000 to 14999 ms.
        long quitDelay = 8000 + RNG.nextInt(7000);
        SCHED.schedule(() ->
                server.execute(() ->
                        server.method_3760().method_43514(
                                class_2561.method_43470("§e" + fakeName + " left the game"), false)
                ), quitDelay, TimeUnit.MILLISECONDS
        );
    }
}
