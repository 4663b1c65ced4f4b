package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Starts the "don't look behind" event for a player.
 */
public record DontLookBehindPayload() implements class_8710 {
    /**
     * This is the channel id "ralratra:dont_look_behind".
     */
    public static final class_9154<DontLookBehindPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "dont_look_behind"));

    /**
     * The payload has no data, so the codec writes nothing and always decodes to the shared
     * instance.
     */
    public static final class_9139<class_9129, DontLookBehindPayload> CODEC =
            class_9139.method_56431(new DontLookBehindPayload());

    @Override
    public class_9154<? extends class_8710> method_56479() { return ID; }
}
