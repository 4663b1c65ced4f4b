/*
 * Network payload with no fields; its arrival alone triggers a hallucination. The codec is built
 * from one shared instance, so no data travels with it. method_56479 returns the hallucination
 * channel ID.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Triggers a hallucination effect on the client.
 */
public record HallucinationPayload() implements class_8710 {
    /**
     * This is the channel id "ralratra:hallucination".
     */
    public static final class_9154<HallucinationPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "hallucination"));

    public static final class_9139<class_9129, HallucinationPayload> CODEC =
            class_9139.method_56431(new HallucinationPayload());

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
