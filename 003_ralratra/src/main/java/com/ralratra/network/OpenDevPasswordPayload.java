/*
 * Network payload with no fields; receiving it is the signal to open the developer password
 * screen. The codec is built from one shared instance. method_56479 returns the open_dev_password
 * channel ID.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Opens the developer password screen.
 */
public record OpenDevPasswordPayload() implements class_8710 {
    /**
     * This is the channel id "ralratra:open_dev_password".
     */
    public static final class_9154<OpenDevPasswordPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "open_dev_password"));

    public static final class_9139<class_9129, OpenDevPasswordPayload> CODEC =
            class_9139.method_56431(new OpenDevPasswordPayload());

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
