/*
 * Sends a target point as three doubles, x then y then z, for the client to face.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Sent server to client to turn the player towards a point in the world.
 */
public record LookAtPayload(double x, double y, double z) implements class_8710 {
    public static final class_9154<LookAtPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "look_at"));

    /**
     * Three codec and getter pairs, applied in order; the constructor receives them in the same x,
     * y, z order, so swapping a pair would swap axes, e.g. (1, 2, 3) arriving as (2, 1, 3).
     */
    public static final class_9139<class_9129, LookAtPayload> CODEC =
            class_9139.method_56436(
                    class_9135.field_48553, LookAtPayload::x,
                    class_9135.field_48553, LookAtPayload::y,
                    class_9135.field_48553, LookAtPayload::z,
                    LookAtPayload::new);

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
