package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent server to client to set the Stalker eye overlay alpha.
 */
public record StalkerEyesPayload(float alpha) implements class_8710 {
    /**
     * This is the channel id "ralratra:stalker_eyes".
     */
    public static final class_9154<StalkerEyesPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "stalker_eyes"));

    /**
     * The value is one float alpha for the eye overlay. This codec does not clamp its range.
     */
    public static final class_9139<class_9129, StalkerEyesPayload> CODEC =
            class_9139.method_56438(
                    (value, buf) -> buf.method_52941(value.alpha()),
                    buf -> new StalkerEyesPayload(buf.readFloat()));

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
