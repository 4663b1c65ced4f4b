package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Triggers a black-and-white screen corruption effect on the client.
 */
public record ScreenCorruptionBWPayload() implements class_8710 {
    /**
     * This is the channel id "ralratra:screen_corruption_bw".
     */
    public static final class_9154<ScreenCorruptionBWPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "screen_corruption_bw"));

    /**
     * There is no data, so encoding writes zero bytes and decoding yields the shared instance.
     */
    public static final class_9139<class_9129, ScreenCorruptionBWPayload> CODEC =
            class_9139.method_56431(new ScreenCorruptionBWPayload());

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
