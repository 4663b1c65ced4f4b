/*
 * Carries one boolean flag under "ralratra:screen_corruption". CODEC writes it with method_52964
 * and reads it back with readBoolean, so only that single flag crosses the wire, and method_56479
 * returns ID so the payload is bound to its channel.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Tell the client whether the game screen should be visually corrupted. */
public record ScreenCorruptionPayload(boolean active) implements class_8710 {
    public static final class_9154<ScreenCorruptionPayload> ID =
        new class_9154<>(class_2960.method_60655("ralratra", "screen_corruption"));

    public static final class_9139<class_9129, ScreenCorruptionPayload> CODEC =
        class_9139.method_56438(
            (val, buf) -> buf.method_52964(val.active()),
            buf -> new ScreenCorruptionPayload(buf.readBoolean())
        );

    /** Turns the corruption on. */
    public ScreenCorruptionPayload() { this(true); }

    @Override public class_9154<? extends class_8710> method_56479() { return ID; }
}
