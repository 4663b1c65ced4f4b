/*
 * Packs three client settings into one packet, written as three booleans and rebuilt in the same
 * order.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent server to client with the three client-side /horror_config flags.
 */
public record HorrorConfigPayload(boolean quieterJumpscareSounds, boolean enableScaryImages, boolean minimumMasterVolume) implements class_8710 {
    /**
     * Identified as ralratra:horror_config and returned by method_56479 below.
     */
    public static final class_9154<HorrorConfigPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "horror_config"));

    // Three booleans, written and read in the order of the components.
    public static final class_9139<class_9129, HorrorConfigPayload> CODEC =
            class_9139.method_56438(
                    (value, buf) -> {
                        // Example: (true, false, true) goes out as true, false, true; moving any
                        // write without its matching read would hand a flag to the wrong
                        // component.
                        buf.method_52964(value.quieterJumpscareSounds());
                        buf.method_52964(value.enableScaryImages());
                        buf.method_52964(value.minimumMasterVolume());
                    },
                    buf -> new HorrorConfigPayload(buf.readBoolean(), buf.readBoolean(), buf.readBoolean()));

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
