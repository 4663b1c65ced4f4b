package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Signals that the player was caught by the squatter.
 */
public record SquatterCaughtPayload() implements class_8710 {
    /**
     * This is the channel id "ralratra:squatter_caught".
     */
    public static final class_9154<SquatterCaughtPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "squatter_caught"));

    /**
     * Both lambdas leave the buffer untouched, so the payload is zero bytes and a new instance is
     * made on decode.
     */
    public static final class_9139<class_9129, SquatterCaughtPayload> CODEC =
            class_9139.method_56438((v, buf) -> {}, buf -> new SquatterCaughtPayload());

    @Override
    public class_9154<? extends class_8710> method_56479() { return ID; }
}
