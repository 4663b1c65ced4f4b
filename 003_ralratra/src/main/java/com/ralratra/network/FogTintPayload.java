/*
 * Network payload with one boolean that turns the red fog tint on or off. The codec writes it as a
 * single boolean and reads it back with readBoolean. method_56479 returns the shared ID, which
 * routes the payload on the fog_tint channel.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent server to client to activate/deactivate red fog rendering.
 */
public record FogTintPayload(boolean active) implements class_8710 {
    /**
     * This is the channel id "ralratra:fog_tint".
     */
    public static final class_9154<FogTintPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "fog_tint"));

    public static final class_9139<class_9129, FogTintPayload> CODEC =
            class_9139.method_56438(
                    (value, buf) -> buf.method_52964(value.active()),
                    buf -> new FogTintPayload(buf.readBoolean()));

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
