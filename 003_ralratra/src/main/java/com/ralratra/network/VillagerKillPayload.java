package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Reports a villager kill; firstKill flags whether it is the first one.
 */
public record VillagerKillPayload(boolean firstKill) implements class_8710 {
    /**
     * This is the channel id "ralratra:villager_kill".
     */
    public static final class_9154<VillagerKillPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "villager_kill"));

    /**
     * It carries one boolean, which is true only on the player's first villager kill.
     */
    public static final class_9139<class_9129, VillagerKillPayload> CODEC =
            class_9139.method_56438(
                    (value, buf) -> buf.method_52964(value.firstKill()),
                    buf -> new VillagerKillPayload(buf.readBoolean()));

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
