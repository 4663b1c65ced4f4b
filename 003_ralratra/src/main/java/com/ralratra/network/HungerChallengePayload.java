/*
 * Carries a food name and a number of seconds as a network payload under the
 * ralratra:hunger_challenge id; its codec serializes both fields and rebuilds the record through
 * the canonical constructor.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Starts a hunger challenge for the given food and number of seconds.
 */
public record HungerChallengePayload(String foodName, int seconds) implements class_8710 {
    public static final class_8710.class_9154<HungerChallengePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("ralratra", "hunger_challenge"));

    /**
     * Encodes foodName before seconds and decodes in that same order, so swapping either pair
     * would break the wire format.
     */
    public static final class_9139<class_9129, HungerChallengePayload> CODEC =
            class_9139.method_56435(
                    class_9135.field_48554, HungerChallengePayload::foodName,
                    class_9135.field_49675, HungerChallengePayload::seconds,
                    HungerChallengePayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
