// Stand-in for Fabric API: the payload types of each direction with their codecs. A payload
// crosses the stand-in connection by being encoded with its codec and decoded again.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import java.util.HashMap;
import java.util.Map;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> S2C = new PayloadTypeRegistry<>("clientbound");
    private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>("serverbound");

    private final String side;
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String side) {
        this.side = side;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return S2C;
    }

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return C2S;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.id(), codec) != null)
            throw new IllegalArgumentException("Packet type " + id.id() + " is already registered!");
    }

    /** Encodes the payload with its registered codec and decodes the copy the other side gets. */
    @SuppressWarnings("unchecked")
    <T extends class_8710> T transfer(T payload) {
        class_2960 id = payload.method_56479().id();
        class_9139<class_9129, T> codec = (class_9139<class_9129, T>) (Object) codecs.get(id);
        if (codec == null)
            throw new IllegalArgumentException("Cannot send payload " + id + ": it is not registered as " + side);
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        T copy = codec.decode(buf);
        if (buf.readableBytes() != 0)
            throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
        return copy;
    }
}
