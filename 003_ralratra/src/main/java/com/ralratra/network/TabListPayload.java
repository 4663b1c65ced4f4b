package com.ralratra.network;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Sent server to client with the rows of the horror tab list ("name", or "name", a tab and the ping).
 */
public record TabListPayload(List<String> entries) implements class_8710 {
    public static final class_9154<TabListPayload> ID =
            new class_9154<>(class_2960.method_60655("ralratra", "tab_list"));

    /**
     * The list is written with the same string codec as OverlayPayload.message. Rows with a ping
     * have a tab between the name and the ping.
     */
    public static final class_9139<class_9129, TabListPayload> CODEC =
            class_9139.method_56434(
                    class_9135.field_48554.method_56433(class_9135.method_56363()),
                    TabListPayload::entries,
                    TabListPayload::new);

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
