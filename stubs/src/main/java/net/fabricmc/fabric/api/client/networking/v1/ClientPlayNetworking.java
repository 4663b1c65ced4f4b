// Stand-in for Fabric API: sends payloads from the client to the server, and holds the client's
// receivers of payloads from the server, which run on the client's next tick.
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ClientPlayNetworking {
    /** The server-side player of this client, set by the host when the player joins. */
    public static class_3222 connection;
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();
    private static final Queue<class_8710> DELIVERED = new ConcurrentLinkedQueue<>();

    public static void send(class_8710 payload) {
        net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.receive(connection, payload);
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** Hands the decoded copy of a payload from the server to the client, for its next tick. */
    public static void deliver(class_8710 payload) {
        DELIVERED.add(payload);
    }

    /** Runs the receiver of each payload delivered since the last call; the host calls it each client tick. */
    @SuppressWarnings("unchecked")
    public static void receiveDelivered(class_310 client) {
        for (class_8710 payload; (payload = DELIVERED.poll()) != null; ) {
            PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
            if (handler != null) handler.receive(payload, new Context() {
                public class_310 client() { return client; }
                public class_746 player() { return client.field_1724; }
            });
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();

        class_746 player();
    }
}
