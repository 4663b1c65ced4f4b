/*
 * Carries one boolean over the "ralratra:af_3d" channel. CODEC writes it with method_52964 and
 * reads it back with readBoolean, one flag each way, and method_56479 returns ID so the payload is
 * matched to that channel.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Apply or remove the April Fools 3D mode. */
public record AprilFools3DPayload(boolean active) implements class_8710 {
    public static final class_8710.class_9154<AprilFools3DPayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("ralratra", "af_3d"));

    public static final class_9139<class_9129, AprilFools3DPayload> CODEC =
        class_9139.method_56438(
            (value, buf) -> buf.method_52964(value.active()),
            buf -> new AprilFools3DPayload(buf.readBoolean())
        );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
