package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Trigger the Sleepy grab effect with a letterbox lasting the given ticks. */
public record SleepyGrabPayload(int letterboxTicks) implements class_8710 {
    /**
     * "ralratra:sleepy_grab" has to be spelled the same way in sender and receiver.
     */
    public static final class_9154<SleepyGrabPayload> ID =
        new class_9154<>(class_2960.method_60655("ralratra", "sleepy_grab"));

    /**
     * Only the letterbox tick count is encoded. Decoding feeds it straight into the constructor.
     */
    public static final class_9139<class_9129, SleepyGrabPayload> CODEC =
        class_9139.method_56434(class_9135.field_49675, SleepyGrabPayload::letterboxTicks,
                          SleepyGrabPayload::new);

    @Override public class_9154<? extends class_8710> method_56479() { return ID; }
}
