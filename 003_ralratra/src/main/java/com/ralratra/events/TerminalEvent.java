package com.ralratra.events;

import com.ralratra.config.HorrorConfig;
import com.ralratra.network.ShutdownPayload;
import com.ralratra.network.TerminalPayload;
import com.ralratra.sounds.HorrorSounds;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Opens a terminal on the player's screen that says what it knows about them; the shutdown
 * variant ends with a countdown and, where CanShutDown allows it, a shutdown request.
 */
public class TerminalEvent {

    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();

    /**
     * What the terminal found out about each player, also read by SeenEvent: the address of their
     * connection and their OS, recorded by record() while AccessPersonalInformation is on and
     * dropped by it while the flag is off.
     */
    static final Map<UUID, String> playerIP = new ConcurrentHashMap<>();
    static final Map<UUID, String> playerOS = new ConcurrentHashMap<>();

    /**
     * Runs on every open, so a change to the flag takes effect at the next terminal. With the flag
     * off, the ip line shows "...".
     */
    static void record(class_3222 player) {
        if (HorrorConfig.isAccessPersonalInformation()) {
            playerIP.put(player.method_5667(), player.method_14209());
            // os.name is read from the Java runtime this code runs in. "Windows" is used when that
            // property is unset.
            playerOS.put(player.method_5667(), System.getProperty("os.name", "Windows"));
        } else {
            playerIP.remove(player.method_5667());
            playerOS.remove(player.method_5667());
        }
    }

    public static void trigger(class_3222 player) {
        open(player, false);
    }

    public static void triggerShutdown(class_3222 player) {
        open(player, true);
    }

    private static void open(class_3222 player, boolean shutdown) {
        // Must run before the reads below, so the lines reflect the current flag.
        record(player);
        String name = player.method_5477().getString();
        String ip = playerIP.getOrDefault(player.method_5667(), "...");
        String os = playerOS.getOrDefault(player.method_5667(), "Windows");
        // The "10 seconds" in the text matches the delay scheduled below, so the two must change
        // together.
        List<String> lines = List.of(
                "C:\\Users\\" + name + "> whoami", name, "",
                "  ip:  " + ip,
                "  os:  " + os, "",
                shutdown ? "shutting down in 10 seconds." : "i know where you are.",
                "don't close this window.");
        ServerPlayNetworking.send(player, new TerminalPayload(lines, shutdown));
        class_3218 world = player.method_51469();
        world.method_8396(null, player.method_24515(), HorrorSounds.HORROR_AMBIENT1, class_3419.field_15250, 0.4f, 0.3f);
        // The countdown runs only for the shutdown variant while CanShutDown is on. Otherwise only
        // the text is sent.
        if (!shutdown || !HorrorConfig.isCanShutDown()) return;
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            // The check is made again ten seconds later, and nothing is sent when method_31481
            // reports true.
            if (!player.method_31481()) ServerPlayNetworking.send(player, new ShutdownPayload());
        }), 10, TimeUnit.SECONDS);
    }
}
