/*
 * Carries a single flag, written and read as one boolean.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent server to client to invert (true) or restore (false) the mouse.
 */
public record InvertedMousePayload(boolean inverted) implements class_8710 {
    /**
     * Identified as ralratra:inverted_mouse; method_56479 returns it.
     */
    public static final class_9154<InvertedMousePayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "inverted_mouse"));

    /**
     * The writer sends only the flag and the reader rebuilds the record from it; true and false
     * both pass unchanged, so restoring is just another send with false.
     */
    public static final class_9139<class_9129, InvertedMousePayload> CODEC =
            class_9139.method_56438(
                    (value, buf) -> buf.method_52964(value.inverted()),
                    buf -> new InvertedMousePayload(buf.readBoolean()));

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
