/*
 * Carries no data; the payload's arrival is the whole message.
 */
package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent server to client for the "dontlowyourvolume.exe" scare.
 */
public record DlyvPayload() implements class_8710 {
    public static final class_9154<DlyvPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "dlyv"));

    /**
     * Built around one instance, since there is nothing to write or read.
     */
    public static final class_9139<class_9129, DlyvPayload> CODEC =
            class_9139.method_56431(new DlyvPayload());

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
