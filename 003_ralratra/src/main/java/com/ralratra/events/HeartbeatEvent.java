package com.ralratra.events;

import com.ralratra.network.CameraShakePayload;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class HeartbeatEvent {

    /**
     * This is a single background thread that only does timing. Each beat hops back onto the
     * server thread before it touches the world or the network.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();

    // DUM DUM ... pause ... DUM DUM ... pause ... DUM DUM ... pause ... DUM
    // Five beat pairs with silence between them, then one final beat
    private static final long[] beats = {
        0,    150,   // DUM DUM  — beat pair 1
        750,  950,   // DUM DUM  — beat pair 2  (600ms pause)
        1900, 2100,  // DUM DUM  — beat pair 3  (950ms pause)
        3300, 3600,  // DUM DUM  — beat pair 4  (1200ms pause)
        5200, 5650,  // DUM DUM  — beat pair 5
        8000         // final single DUM — then silence
    };

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        // This applies a 160-tick effect at amplifier 0 with hidden particles. The shown-icon flag
        // is set to true.
        player.method_6092(new class_1293(class_1294.field_5916, 160, 0, false, false, true));

        for (long delay : beats) {
            // Each delay is measured from this call, not from the previous beat. The array must
            // therefore stay ascending to keep the rhythm.
            SCHED.schedule(() ->
                world.method_8503().execute(() -> {
                    // This is checked when the beat runs, not when it is scheduled. A player
                    // removed during the 8-second sequence gets no further beats.
                    if (player.method_31481()) return;
                    ServerPlayNetworking.send(player, new CameraShakePayload());
                    world.method_8396(null, player.method_24515(),
                        class_3417.field_38068, class_3419.field_15250, 1.2f, 0.8f);
                }),
            delay, TimeUnit.MILLISECONDS);
        }
    }
}
