package com.ralratra.client.overlay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Whether the red fog is on, as the last FogTintPayload said; BackgroundRendererMixin reads it.
 */
@Environment(EnvType.CLIENT)
public class FogTintState {
    /**
     * volatile, so a read on any thread sees the latest write.
     */
    private static volatile boolean active = false;

    public static void setActive(boolean value) {
        active = value;
    }

    public static boolean isActive() {
        return active;
    }
}
