// Stand-in for Fabric API: sends payloads from the server to a player's client, and holds the
// server's receivers of payloads from the client.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

import java.util.HashMap;
import java.util.Map;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private static volatile class_8710 lastTabList;

    /** Sends the payload, printed by the host; the tab list, resent every 2 ticks, only when it changes. */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 copy = PayloadTypeRegistry.playS2C().transfer(payload);
        boolean tabList = copy.method_56479().id().method_12832().equals("tab_list");
        if (!tabList || !copy.equals(lastTabList))
            host.Console.print("[payload to " + player.method_5477().getString() + "] " + copy.method_56479().id() + " " + copy);
        if (tabList) lastTabList = copy;
        net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.deliver(copy);
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** Hands a payload from the player's client to its receiver on the server thread. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        class_8710 copy = PayloadTypeRegistry.playC2S().transfer(payload);
        host.Console.print("[payload from " + player.method_5477().getString() + "] " + copy.method_56479().id() + " " + copy);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(copy.method_56479().id());
        if (handler == null) return;
        MinecraftServer server = player.method_5682();
        server.execute(() -> handler.receive(copy, new Context() {
            public class_3222 player() { return player; }
            public MinecraftServer server() { return server; }
        }));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();

        MinecraftServer server();
    }
}
