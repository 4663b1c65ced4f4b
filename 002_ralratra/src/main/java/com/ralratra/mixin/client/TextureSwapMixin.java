package com.ralratra.mixin.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shuffles the atlas sprite map at upload time so every texture is effectively
 * "swapped" — block A renders block B's texture, etc.
 *
 * The shuffle is seeded once per session, so it stays the same until restart.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1059.class)
public class TextureSwapMixin {

    /**
     * Mutable because the map is swapped for a new one rather than changed in place.
     */
    @Shadow @Mutable
    private Map<class_2960, class_1058> field_5280;

    /**
     * Fixed per class load, so every reload shuffles into the same layout.
     */
    @Unique
    private static final long SESSION_SEED = System.currentTimeMillis();

    /**
     * Per atlas instance; each atlas shuffles only on its first upload and later uploads keep that
     * map.
     */
    @Unique private boolean ralratra$shuffled = false;

    @Inject(method = "method_76314", at = @At("TAIL"))
    private void ralratra$shuffleOnUpload(CallbackInfo ci) {
        // With fewer than two sprites there is nothing to swap.
        if (ralratra$shuffled || field_5280 == null || field_5280.size() < 2) return;
        ralratra$shuffled = true;

        List<class_2960>  keys = new ArrayList<>(field_5280.keySet());
        List<class_1058>  vals = new ArrayList<>(field_5280.values());
        // Keys and values come from the same map in the same iteration order, so index i pairs
        // them; only the values are permuted.
        Collections.shuffle(vals, new Random(SESSION_SEED));

        // LinkedHashMap keeps the original key order.
        Map<class_2960, class_1058> swapped = new LinkedHashMap<>();
        for (int i = 0; i < keys.size(); i++) swapped.put(keys.get(i), vals.get(i));
        field_5280 = swapped;
    }
}
