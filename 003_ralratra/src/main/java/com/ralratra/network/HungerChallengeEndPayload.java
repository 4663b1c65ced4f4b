/*
 * Carries a single success flag as a network payload under the ralratra:hunger_challenge_end id,
 * with a codec that writes the flag and reads it back.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record HungerChallengeEndPayload(boolean success) implements class_8710 {
    public static final class_8710.class_9154<HungerChallengeEndPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("ralratra", "hunger_challenge_end"));

    /**
     * The encoder writes exactly one boolean and the decoder reads exactly one, so both sides stay
     * aligned on the buffer.
     */
    public static final class_9139<class_9129, HungerChallengeEndPayload> CODEC =
            class_9139.method_56438(
                    (value, buf) -> buf.method_52964(value.success()),
                    buf -> new HungerChallengeEndPayload(buf.readBoolean())
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
