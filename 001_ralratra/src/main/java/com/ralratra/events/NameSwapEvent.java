package com.ralratra.events;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class NameSwapEvent {
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });

    /**
     * Renames every online player, not only the one passed in; that player is used only to reach
     * the server.
     */
    public static void trigger(class_3222 player) {
        MinecraftServer server = player.method_51469().method_8503();
        // The list is copied now, so players who join later are neither renamed nor restored; the
        // restore looks each player up again by UUID, and tries those who are offline 5 s later.
        List<class_3222> players = new ArrayList<>(server.method_3760().method_14571());
        if (players.isEmpty()) return;

        // Collect original names
        List<class_2561> originals = new ArrayList<>();
        for (class_3222 p : players) originals.add(p.method_5476());

        // Shuffle the name assignments
        List<class_2561> swapped = new ArrayList<>(originals);
        // Shuffling can leave a player with their own name, and with two players it does so half
        // the time.
        Collections.shuffle(swapped);

        // A lone player gets a made-up name instead
        if (players.size() == 1) {
            // With one player, shuffling cannot change anything, so a fixed name is used instead.
            swapped.set(0, class_2561.method_43470("§cXD_lolsiesxX"));
        }

        // Apply the swapped names as visible custom names
        server.execute(() -> {
            for (int i = 0; i < players.size(); i++) {
                class_3222 p = players.get(i);
                class_2561 newName = swapped.get(i);
                p.method_5665(newName);
                p.method_5880(true);
            }
            server.method_3760().method_43514(
                    class_2561.method_43470("§8something feels wrong about everyone's name..."), false);
        });

        // Restore after 30 seconds
        SCHED.schedule(new Runnable() { public void run() {
            server.execute(() -> {
                for (Iterator<class_3222> it = players.iterator(); it.hasNext(); ) {
                    class_3222 p = server.method_3760().method_14602(it.next().method_5667());
                    if (p == null) continue;
                    it.remove();
                    // Clears the custom name rather than restoring the old value, so any custom
                    // name set before the swap is lost.
                    p.method_5665(null);
                    p.method_5880(false);
                }
                if (!players.isEmpty()) SCHED.schedule(this, 5, TimeUnit.SECONDS);
            });
        }}, 30, TimeUnit.SECONDS);
    }
}
