package com.ralratra.client.renderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;

/**
 * Render state for SleepyEntity.
 *
 * All per-frame data the renderer needs lives in this state object —
 * it is filled from the entity and then passed to the render calls.
 *
 * {@link #isSleeping} and {@link #wakeProgress} are read from
 * {@link SleepyStateCache}.
 */
@Environment(EnvType.CLIENT)
public class SleepyEntityRenderState extends class_10034 {

    /** Whether the entity is still in its sleeping pose. */
    public boolean isSleeping = true;

    /**
     * How far through the wake-up animation the entity is: 0.0 = lying flat,
     * 1.0 = fully upright.
     */
    public float wakeProgress = 0.0f;
}
