package com.ralratra.aprilfools;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_1972;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_7924;

/**
 * Hooks our bush features into biomes so they generate naturally in the world.
 *
 * Strawberry: temperate biomes
 * Pineapple:  jungle biomes
 */
public class AprilFoolsWorldGen {

    // Registry keys for the placed features defined in data
    private static final class_5321<class_6796> STRAWBERRY_PLACED =
        class_5321.method_29179(class_7924.field_41245,
            class_2960.method_60655("ralratra", "strawberry_bush"));

    /**
     * These ids must match placed features in the mod's data, "ralratra:strawberry_bush" and
     * "ralratra:pineapple_crop". They share names with the blocks but sit in a different
     * registry.
     */
    private static final class_5321<class_6796> PINEAPPLE_PLACED =
        class_5321.method_29179(class_7924.field_41245,
            class_2960.method_60655("ralratra", "pineapple_crop"));

    /**
     * Both selectors are fixed include lists, so only the listed biomes get a feature. Both
     * features are added at the same generation step.
     */
    public static void register() {
        // Strawberry bushes in temperate biomes
        BiomeModifications.addFeature(
            BiomeSelectors.includeByKey(
                class_1972.field_9409,
                class_1972.field_9412,
                class_1972.field_35112,
                class_1972.field_9414,
                class_1972.field_9475,
                class_1972.field_9451,
                class_1972.field_9455,
                class_1972.field_34470),
            class_2893.class_2895.field_13178,
            STRAWBERRY_PLACED);

        // Pineapple crops in tropical biomes only
        BiomeModifications.addFeature(
            BiomeSelectors.includeByKey(
                class_1972.field_9417,
                class_1972.field_35118,
                class_1972.field_9440),
            class_2893.class_2895.field_13178,
            PINEAPPLE_PLACED);
    }
}
