/*
 * Carries a number of seconds as a network payload under the ralratra:nocolor id; its codec
 * encodes that one value and decodes it into a new record.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record NoColorPayload(int seconds) implements class_8710 {
    public static final class_8710.class_9154<NoColorPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("ralratra", "nocolor"));

    /**
     * Only seconds crosses the wire, so a new record field also needs an entry in this codec.
     */
    public static final class_9139<class_9129, NoColorPayload> CODEC =
            class_9139.method_56434(
                    class_9135.field_49675, NoColorPayload::seconds,
                    NoColorPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
