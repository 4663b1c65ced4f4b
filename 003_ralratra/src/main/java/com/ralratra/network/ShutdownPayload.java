package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * A record with no components, so every instance is equal and the payload carries only its
 * identity.
 */
public record ShutdownPayload() implements class_8710 {
    /**
     * The "ralratra:shutdown" id is how this payload is matched on both sides of the connection.
     */
    public static final class_8710.class_9154<ShutdownPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("ralratra", "shutdown"));
    // The payload has no fields, so nothing is written or read.
    public static final class_9139<class_9129, ShutdownPayload> CODEC = class_9139.method_56438(
        (value, buf) -> {},
        buf -> new ShutdownPayload()
    );

    /**
     * Returns the shared ID, so every instance resolves to the same payload type.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
