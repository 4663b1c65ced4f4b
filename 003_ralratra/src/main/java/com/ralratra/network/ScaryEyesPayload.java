package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent server to client to show a scary image: steady for durationTicks, or flashing (flashes above 0) on and off.
 */
public record ScaryEyesPayload(int durationTicks, int textureType, int flashes, int onMs, int offMs) implements class_8710 {
    public static final class_9154<ScaryEyesPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "scary_eyes"));

    /**
     * All five ints are written and read in component order, so changing either side alone shifts
     * every value after it.
     */
    public static final class_9139<class_9129, ScaryEyesPayload> CODEC =
            class_9139.method_56438(
                    (value, buf) -> {
                        buf.method_10804(value.durationTicks());
                        buf.method_10804(value.textureType());
                        buf.method_10804(value.flashes());
                        buf.method_10804(value.onMs());
                        buf.method_10804(value.offMs());
                    },
                    buf -> new ScaryEyesPayload(buf.method_10816(), buf.method_10816(), buf.method_10816(), buf.method_10816(), buf.method_10816()));

    /** Shows the image steadily for durationTicks. */
    public ScaryEyesPayload(int durationTicks, int textureType) {
        // Setting flashes to 0 selects the steady display.
        this(durationTicks, textureType, 0, 0, 0);
    }

    /** Flashes the image: on for onMs, off for offMs, the given number of times. */
    public static ScaryEyesPayload flashing(int textureType, int flashes, int onMs, int offMs) {
        // Setting durationTicks to 0 marks the flashing form. For example, flashing(1, 3, 100,
        // 200) is on 100 ms and off 200 ms, three times.
        return new ScaryEyesPayload(0, textureType, flashes, onMs, offMs);
    }

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
