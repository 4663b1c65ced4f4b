/*
 * Carries a list of text lines plus a flag; the codec writes the count, each line, then the flag,
 * and reads them back in that order.
 */
package com.ralratra.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent server to client with the lines of a terminal window; shutdown is true when the terminal ends in a shutdown.
 */
public record TerminalPayload(List<String> lines, boolean shutdown) implements class_8710 {
    public static final class_9154<TerminalPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "terminal"));

    public static final class_9139<class_9129, TerminalPayload> CODEC =
            class_9139.method_56438(
                    (value, buf) -> {
                        // The count goes first so the reader knows how many strings follow;
                        // example: ["a", "b"] with true is written as 2, "a", "b", true.
                        buf.method_10804(value.lines().size());
                        for (String line : value.lines()) buf.method_10814(line);
                        buf.method_52964(value.shutdown());
                    },
                    buf -> {
                        List<String> lines = new ArrayList<>();
                        // Counts down from the read count; 0 skips the loop and gives an empty
                        // list, and each line is read with a bound of 32767.
                        for (int i = buf.method_10816(); i > 0; i--) lines.add(buf.method_10800(32767));
                        return new TerminalPayload(lines, buf.readBoolean());
                    });

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
