// Stand-in for Fabric API: features added to the biomes a selector picks. The host's flat world
// has no biomes, so the additions are kept and listed, not placed.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1959;
import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class BiomeModifications {
    public static final List<class_5321<class_6796>> ADDED = new ArrayList<>();

    /**
     * Selector and step are ignored here; Fabric API applies both.
     */
    public static void addFeature(Predicate<class_5321<class_1959>> selector, class_2893.class_2895 step, class_5321<class_6796> feature) {
        ADDED.add(feature);
    }
}
