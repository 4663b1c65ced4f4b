/*
 * Network payload with one float, delta, for shifting the FOV. The codec writes it with
 * method_52941 and reads it back with readFloat. Both sides therefore depend on that single-float
 * layout, and a new field needs matching changes in both lambdas.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent server to client to shift player FOV.
 */
public record FovChangePayload(float delta) implements class_8710 {
    /**
     * This is the channel id "ralratra:fov_change".
     */
    public static final class_9154<FovChangePayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "fov_change"));

    public static final class_9139<class_9129, FovChangePayload> CODEC =
            class_9139.method_56438(
                    (value, buf) -> buf.method_52941(value.delta()),
                    buf -> new FovChangePayload(buf.readFloat()));

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
