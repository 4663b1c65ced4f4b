/*
 * Carries a paused flag as a network payload under the ralratra:hunger_pause id, with a codec that
 * writes the flag and reads it back.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Pause/unpause the hunger challenge.
 */
public record HungerPausePayload(boolean paused) implements class_8710 {
    public static final class_8710.class_9154<HungerPausePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("ralratra", "hunger_pause"));

    /**
     * Decoding builds a new record from the one boolean read, so that flag is the payload's only
     * wire content.
     */
    public static final class_9139<class_9129, HungerPausePayload> CODEC =
            class_9139.method_56438(
                    (value, buf) -> buf.method_52964(value.paused()),
                    buf -> new HungerPausePayload(buf.readBoolean())
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
