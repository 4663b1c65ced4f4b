/*
 * Sends three doubles and an int under the "ralratra:personal_paranoia" channel. CODEC handles the
 * fields in declared order, ghostX, ghostY, ghostZ, then durationTicks, each through its own
 * class_9135 codec, and rebuilds the record with its canonical constructor; method_56479 returns
 * ID.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Ghost position and how long, in ticks, it should be shown. */
public record PersonalParanoiaPayload(double ghostX, double ghostY, double ghostZ,
                                       int durationTicks) implements class_8710 {
    public static final class_8710.class_9154<PersonalParanoiaPayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("ralratra", "personal_paranoia"));

    /**
     * Reordering these pairs changes the wire layout, so the encoding and decoding ends must use
     * the same CODEC.
     */
    public static final class_9139<class_9129, PersonalParanoiaPayload> CODEC =
        class_9139.method_56905(
            class_9135.field_48553,  PersonalParanoiaPayload::ghostX,
            class_9135.field_48553,  PersonalParanoiaPayload::ghostY,
            class_9135.field_48553,  PersonalParanoiaPayload::ghostZ,
            class_9135.field_49675, PersonalParanoiaPayload::durationTicks,
            PersonalParanoiaPayload::new
        );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
