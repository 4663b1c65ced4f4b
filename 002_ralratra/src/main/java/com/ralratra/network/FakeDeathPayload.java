/*
 * Wraps one boolean under the "ralratra:fake_death" channel. CODEC writes the flag with
 * method_52964 and reads it back with readBoolean, so both ends see the same value, and
 * method_56479 returns ID to tie the payload to that channel.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Show (true) or dismiss (false) the fake death screen. */
public record FakeDeathPayload(boolean show) implements class_8710 {
    public static final class_9154<FakeDeathPayload> ID =
        new class_9154<>(class_2960.method_60655("ralratra", "fake_death"));

    public static final class_9139<class_9129, FakeDeathPayload> CODEC =
        class_9139.method_56438((val, buf) -> buf.method_52964(val.show()),
                       buf -> new FakeDeathPayload(buf.readBoolean()));

    /** Shows the fake death screen. */
    public FakeDeathPayload() { this(true); }

    @Override public class_9154<? extends class_8710> method_56479() { return ID; }
}
