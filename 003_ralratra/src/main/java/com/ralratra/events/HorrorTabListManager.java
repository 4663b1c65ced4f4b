/*
 * Builds a tab list for every player and sends it out on every second call of tick. Each build
 * lists each real player as name, tab, ping, and then adds fake entries with ping -1 for the
 * horror entities found in every world on the server. Fixed-name entities collapse to one line
 * each, while hex-suffixed ones get one line per entity. The only state is the static tickTimer.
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
     * Counts calls since the last broadcast. Call one leaves it at 1 and returns. Call two reaches
     * 2, resets it to 0 and broadcasts.
     */
    private static int tickTimer = 0;
    private static final int UPDATE_INTERVAL = 2; // update every 2 ticks

    public static void tick(MinecraftServer server) {
        tickTimer++;
        if (tickTimer < UPDATE_INTERVAL) return;
        tickTimer = 0;
        broadcastToAll(server);
    }

    public static void broadcastToAll(MinecraftServer server) {
        // One list and one payload are built per broadcast and sent unchanged to each player, so
        // every player sees the same entries.
        List<String> entries = buildEntries(server);
        TabListPayload payload = new TabListPayload(entries);
        for (class_3222 p : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(p, payload);
        }
    }

    private static List<String> buildEntries(MinecraftServer server) {
        List<String> entries = new ArrayList<>();

        // Real players first, with their ping
        for (class_3222 p : server.method_3760().method_14571()) {
            int ping = p.field_13987.method_52405();
            entries.add(p.method_5477().getString() + "\t" + ping);
        }

        // fake names for horror entities present in any world
        for (class_3218 world : server.method_3738()) {
            // The predicate accepts every match, so this visits each entity of the type in this
            // world.
            world.method_18198(HorrorEntityRegistry.STALKER, e -> true)
                .forEach(e -> addOnce(entries, "XD_lolsiesxX\t-1"));
            world.method_18198(HorrorEntityRegistry.MISTAKE, e -> true)
                .forEach(e -> addOnce(entries, "mistake_\t-1"));
            // The upper-case hex of method_5628() keeps these names apart per entity; for example,
            // 255 gives squatter_FF.
            world.method_18198(HorrorEntityRegistry.SQUATTER, e -> true)
                .forEach(e -> addOnce(entries, "squatter_" + Integer.toHexString(e.method_5628()).toUpperCase() + "\t-1"));
            world.method_18198(HorrorEntityRegistry.NIGHTMARE, e -> true)
                .forEach(e -> addOnce(entries, "nightmare_" + Integer.toHexString(e.method_5628()).toUpperCase() + "\t-1"));
            world.method_18198(HorrorEntityRegistry.GULPER, e -> true)
                .forEach(e -> addOnce(entries, "gulper_" + Integer.toHexString(e.method_5628()).toUpperCase() + "\t-1"));
            world.method_18198(HorrorEntityRegistry.ALWAYS_WATCHING, e -> true)
                .forEach(e -> addOnce(entries, "Always_Watching\t-1"));
            world.method_18198(HorrorEntityRegistry.DOUBLE, e -> true)
                .forEach(e -> addOnce(entries, "double_" + Integer.toHexString(e.method_5628()).toUpperCase() + "\t-1"));
            world.method_18198(HorrorEntityRegistry.RUN, e -> true)
                .forEach(e -> addOnce(entries, "RUN\t-1"));
        }

        return entries;
    }

    /**
     * A linear check keeps fixed names such as RUN to one line, even across several worlds.
     */
    private static void addOnce(List<String> entries, String entry) {
        if (!entries.contains(entry)) entries.add(entry);
    }
}
