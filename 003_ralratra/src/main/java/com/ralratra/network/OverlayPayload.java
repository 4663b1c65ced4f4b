/*
 * Carries a string and an int, the message first and the duration second.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Sent server to client to show a message over the screen for a number of milliseconds.
 */
public record OverlayPayload(String message, int durationMs) implements class_8710 {
    public static final class_9154<OverlayPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "overlay"));

    /**
     * Each codec pairs with its getter, and the constructor takes the decoded values in that
     * order; nothing here bounds the duration, so 0 or negative values are carried as they are.
     */
    public static final class_9139<class_9129, OverlayPayload> CODEC =
            class_9139.method_56435(
                    class_9135.field_48554, OverlayPayload::message,
                    class_9135.field_49675, OverlayPayload::durationMs,
                    OverlayPayload::new);

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
