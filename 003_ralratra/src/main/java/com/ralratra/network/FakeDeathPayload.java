package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Fake Death payload; carries no data.
 */
public record FakeDeathPayload() implements class_8710 {
    /**
     * The id path under the "ralratra" namespace must be unique among payload types, or both
     * sides cannot tell payloads apart.
     */
    public static final class_8710.class_9154<FakeDeathPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("ralratra", "fake_death"));

    /**
     * Writes nothing and reads nothing, so the packet body is empty.
     */
    public static final class_9139<class_9129, FakeDeathPayload> CODEC =
            class_9139.method_56438((v, buf) -> {}, buf -> new FakeDeathPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
