package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Shake the player's camera with the given intensity for a set number of ticks. */
public record CameraShakePayload(float intensity, int duration) implements class_8710 {
    /**
     * The channel id "ralratra:camera_shake" must be identical on both sides for the packet to be
     * recognised.
     */
    public static final class_8710.class_9154<CameraShakePayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("ralratra", "camera_shake"));

    /**
     * Fields are encoded as intensity then duration, and decoded in the same order into the record
     * constructor.
     */
    public static final class_9139<class_9129, CameraShakePayload> CODEC =
        class_9139.method_56435(
            class_9135.field_48552, CameraShakePayload::intensity,
            class_9135.field_49675, CameraShakePayload::duration,
            CameraShakePayload::new
        );

    /** The usual shake: intensity 5 for 100 ticks. */
    public CameraShakePayload() { this(5.0F, 100); }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
