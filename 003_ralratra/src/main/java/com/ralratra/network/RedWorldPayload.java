package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent server to client to turn the red world tint on (true) or off (false).
 */
public record RedWorldPayload(boolean active) implements class_8710 {
    /**
     * The id ralratra:red_world names this payload on both sides.
     */
    public static final class_9154<RedWorldPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "red_world"));

    /**
     * The payload is one boolean: true turns the tint on and false turns it off.
     */
    public static final class_9139<class_9129, RedWorldPayload> CODEC =
            class_9139.method_56438(
                    (value, buf) -> buf.method_52964(value.active()),
                    buf -> new RedWorldPayload(buf.readBoolean()));

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
