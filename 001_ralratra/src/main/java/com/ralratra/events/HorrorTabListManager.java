/*
 * Builds the tab-list names sent to every player and resends them every second tick: real players
 * with their ping, then horror entities found in any world, each shown with a ping of -1.
 */
package com.ralratra.events;

import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.network.TabListPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class HorrorTabListManager {

    /**
     * Counts calls to tick; reaching UPDATE_INTERVAL resets it, so with 2 the first call returns
     * and the second broadcasts.
     */
    private static int tickTimer      = 0;
    private static final int UPDATE_INTERVAL = 2;

    public static void tick(MinecraftServer server) {
        if (++tickTimer < UPDATE_INTERVAL) return;
        tickTimer = 0;
        broadcastToAll(server);
    }

    /**
     * One payload is built and the same object goes to each player, so all players get an
     * identical list.
     */
    public static void broadcastToAll(MinecraftServer server) {
        List<String> entries = buildEntries(server);
        TabListPayload payload = new TabListPayload(entries);
        for (class_3222 p : server.method_3760().method_14571())
            ServerPlayNetworking.send(p, payload);
    }

    /**
     * Entries are "name\tping" strings; players come first in server list order, then entities in
     * world order.
     */
    private static List<String> buildEntries(MinecraftServer server) {
        List<String> entries = new ArrayList<>();

        // Real players — show ping
        for (class_3222 p : server.method_3760().method_14571()) {
            int ping = p.field_13987.method_52405();
            entries.add(p.method_5477().getString() + "\t" + ping);
        }

        // Horror entities — scan all worlds
        for (class_3218 world : server.method_3738()) {
            // Stalker
            world.method_18198(
                HorrorEntityRegistry.STALKER, e -> true
            ).forEach(e -> {
                // A fixed string, so the contains check keeps one Stalker line however many
                // Stalkers exist across worlds; Mistake works the same way.
                String entry = "XD_lolsiesxX\t-1";
                if (!entries.contains(entry)) entries.add(entry);
            });

            // Mistake
            world.method_18198(
                HorrorEntityRegistry.MISTAKE, e -> true
            ).forEach(e -> {
                String entry = "mistake_\t-1";
                if (!entries.contains(entry)) entries.add(entry);
            });

            // Squatter
            world.method_18198(
                HorrorEntityRegistry.SQUATTER, e -> true
            ).forEach(e -> {
                // The entity id in upper-case hex gives each Squatter its own line, e.g. id 255
                // becomes "squatter_FF\t-1"; contains scans the whole list each time.
                String entry = "squatter_" +
                    Integer.toHexString(e.method_5628()).toUpperCase() +
                    "\t-1";
                if (!entries.contains(entry)) entries.add(entry);
            });

            // Nightmare
            world.method_18198(
                HorrorEntityRegistry.NIGHTMARE, e -> true
            ).forEach(e -> {
                String entry = "nightmare_" +
                    Integer.toHexString(e.method_5628()).toUpperCase() +
                    "\t-1";
                if (!entries.contains(entry)) entries.add(entry);
            });
        }

        return entries;
    }
}
