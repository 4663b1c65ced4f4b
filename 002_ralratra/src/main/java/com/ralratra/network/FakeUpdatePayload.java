package com.ralratra.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Carries the current phase of the fake update sequence. */
public record FakeUpdatePayload(int phase) implements class_8710 {
    /**
     * This is a shared identifier. Client and server must both use "ralratra:fake_update".
     */
    public static final class_9154<FakeUpdatePayload> ID = 
        new class_9154<>(class_2960.method_60655("ralratra", "fake_update"));
    
    /**
     * The phase is the only field. Any new field has to be added to this codec in matching order.
     */
    public static final class_9139<class_9129, FakeUpdatePayload> CODEC = 
        class_9139.method_56434(
            class_9135.field_49675, FakeUpdatePayload::phase,
            FakeUpdatePayload::new
        );
        
    @Override
    public class_9154<? extends class_8710> method_56479() { return ID; }
}
