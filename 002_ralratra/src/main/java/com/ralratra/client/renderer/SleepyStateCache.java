package com.ralratra.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client-side cache for {@link com.ralratra.entities.SleepyEntity} sleep state,
 * keyed by entity id and read by {@link SleepyEntityRenderer}.
 * Entities without an entry count as sleeping with no wake progress.
 */
@Environment(EnvType.CLIENT)
public final class SleepyStateCache {

    private SleepyStateCache() {}

    /**
     * Single-element arrays let update change the value in place once an entry exists.
     */
    private static final Map<Integer, boolean[]> sleepingMap  = new HashMap<>();
    private static final Map<Integer, float[]>   progressMap  = new HashMap<>();

    public static void update(int entityId, boolean sleeping, float wakeProgress) {
        // The defaults only fill a new entry, and both are overwritten straight away by the values
        // passed in.
        sleepingMap.computeIfAbsent(entityId, k -> new boolean[]{true})[0] = sleeping;
        progressMap.computeIfAbsent(entityId, k -> new float[]{0f})[0]    = wakeProgress;
    }

    /** Returns true if the entity is currently in its sleeping pose. */
    public static boolean isSleeping(int entityId) {
        boolean[] v = sleepingMap.get(entityId);
        return v == null || v[0];
    }

    /**
     * Returns the wake-up animation progress, 0.0 (lying flat) → 1.0 (fully upright).
     */
    public static float wakeProgress(int entityId) {
        float[] v = progressMap.get(entityId);
        return v == null ? 0f : v[0];
    }

    /**
     * Both maps are cleared together. Without this call, entries for an id remain and are reused
     * if that id comes back.
     */
    public static void remove(int entityId) {
        sleepingMap.remove(entityId);
        progressMap.remove(entityId);
    }
}
