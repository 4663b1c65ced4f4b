/*
 * Jerks the player's view through three fixed angles: -89 at once, 89 after 600 ms and 0 after
 * 1200 ms, with the later two steps timed on a background scheduler.
 */
package com.ralratra.client.handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class CameraShakeHandler {

    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    public static void trigger() {
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            if (client.field_1724 != null) client.field_1724.method_36457(-89.0f);
        });
        SCHEDULER.schedule(() -> {
            // Each step hands its change back to the client through execute instead of applying it
            // on the scheduler thread, and rechecks field_1724 because the player may be gone by
            // then.
            client.execute(() -> {
                if (client.field_1724 != null) client.field_1724.method_36457(89.0f);
            });
        }, 600, TimeUnit.MILLISECONDS);
        SCHEDULER.schedule(() -> {
            client.execute(() -> {
                if (client.field_1724 != null) client.field_1724.method_36457(0.0f);
            });
        }, 1200, TimeUnit.MILLISECONDS);
    }
}
