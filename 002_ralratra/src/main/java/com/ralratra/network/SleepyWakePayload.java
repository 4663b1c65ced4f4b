package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Tell the client about the wake-up progress of the Sleepy ghost. */
public record SleepyWakePayload(int entityId, boolean sleeping, float wakeProgress)
        implements class_8710 {
    /**
     * The id must match on both sides for wake updates to arrive.
     */
    public static final class_9154<SleepyWakePayload> ID =
        new class_9154<>(class_2960.method_60655("ralratra", "sleepy_wake"));

    // The sleeping flag is sent as an int (1 or 0)
    public static final class_9139<class_9129, SleepyWakePayload> CODEC =
        class_9139.method_56436(
            class_9135.field_49675, SleepyWakePayload::entityId,
            class_9135.field_49675, p -> p.sleeping() ? 1 : 0,
            class_9135.field_48552,   SleepyWakePayload::wakeProgress,
            (Integer id, Integer sleepInt, Float prog) ->
                new SleepyWakePayload(id, sleepInt != 0, prog)
        );

    /**
     * Returning the shared ID lets the networking layer pick this codec for the packet.
     */
    @Override public class_9154<? extends class_8710> method_56479() { return ID; }
}
