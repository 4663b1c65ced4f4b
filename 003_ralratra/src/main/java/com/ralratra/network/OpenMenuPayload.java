/*
 * Network payload with no fields that asks for the mod's menu to open. Its codec is built from one
 * shared instance, so nothing is encoded. method_56479 returns the open_menu ID.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Opens the mod's menu.
 */
public record OpenMenuPayload() implements class_8710 {
    /**
     * This is the channel id "ralratra:open_menu".
     */
    public static final class_9154<OpenMenuPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "open_menu"));

    public static final class_9139<class_9129, OpenMenuPayload> CODEC =
            class_9139.method_56431(new OpenMenuPayload());

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
