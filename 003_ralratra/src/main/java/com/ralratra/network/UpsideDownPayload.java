package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Sent server to client to turn the view upside down for a number of seconds (0 ends it).
 */
public record UpsideDownPayload(int seconds) implements class_8710 {
    public static final class_9154<UpsideDownPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "upside_down"));

    /**
     * The payload carries one integer, the seconds, where 0 ends the effect.
     */
    public static final class_9139<class_9129, UpsideDownPayload> CODEC =
            class_9139.method_56434(class_9135.field_49675, UpsideDownPayload::seconds, UpsideDownPayload::new);

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
