/*
 * Network payload carrying the checklist lines for sleep tasks as a list of strings. The codec
 * handles the whole list in one step, and method_56479 ties the payload to the sleep_tasks
 * channel.
 */
package com.ralratra.network;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Sent server to client to display sleep-task checklist lines.
 */
public record SleepTasksPayload(List<String> lines) implements class_8710 {
    /**
     * This is the channel id "ralratra:sleep_tasks".
     */
    public static final class_9154<SleepTasksPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "sleep_tasks"));

    /**
     * method_56434 pairs one field codec with its getter and the canonical constructor; the field
     * codec is the string codec collected into a list.
     */
    public static final class_9139<class_9129, SleepTasksPayload> CODEC =
            class_9139.method_56434(
                    class_9135.field_48554.method_56433(class_9135.method_56363()),
                    SleepTasksPayload::lines,
                    SleepTasksPayload::new);

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
