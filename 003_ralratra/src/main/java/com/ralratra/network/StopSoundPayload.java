/*
 * Network payload naming a sound and its category so that the client can stop the sound. Both
 * values are plain strings. method_56479 returns the stop_sound channel ID.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Sent server to client to stop a playing sound.
 */
public record StopSoundPayload(String soundName, String category) implements class_8710 {
    /**
     * This is the channel id "ralratra:stop_sound".
     */
    public static final class_9154<StopSoundPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "stop_sound"));

    /**
     * The fields are encoded in the listed order, soundName then category, and decoded into the
     * constructor in the same order, so swapping the pairs would swap the values.
     */
    public static final class_9139<class_9129, StopSoundPayload> CODEC =
            class_9139.method_56435(
                    class_9135.field_48554, StopSoundPayload::soundName,
                    class_9135.field_48554, StopSoundPayload::category,
                    StopSoundPayload::new);

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
