package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Tell the client whether the ghost inventory is active. */
public record GhostInventoryPayload(boolean active) implements class_8710 {
    /**
     * The identifier "ralratra:ghost_inventory" has to be the same on both ends of the
     * connection.
     */
    public static final class_9154<GhostInventoryPayload> ID =
        new class_9154<>(class_2960.method_60655("ralratra", "ghost_inventory"));

    /**
     * The active flag is written and read as a single boolean in the same order.
     */
    public static final class_9139<class_9129, GhostInventoryPayload> CODEC =
        class_9139.method_56438(
            (val, buf) -> buf.method_52964(val.active()),
            buf -> new GhostInventoryPayload(buf.readBoolean())
        );

    @Override public class_9154<? extends class_8710> method_56479() { return ID; }
}
