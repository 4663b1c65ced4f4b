package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Carries a developer password attempt.
 */
public record DevPasswordAttemptPayload(String password) implements class_8710 {
    /**
     * This is the channel id "ralratra:dev_password_attempt". Sender and receiver must register
     * the same id.
     */
    public static final class_8710.class_9154<DevPasswordAttemptPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("ralratra", "dev_password_attempt"));

    /**
     * Decoding caps the string at 64 characters. A longer attempt fails to decode and is not
     * truncated.
     */
    public static final class_9139<class_9129, DevPasswordAttemptPayload> CODEC =
            class_9139.method_56438(
                    (value, buf) -> buf.method_10814(value.password()),
                    buf -> new DevPasswordAttemptPayload(buf.method_10800(64)));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
