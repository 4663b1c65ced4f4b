/*
 * Spawns hostile mobs around a player, but only in the world whose key equals
 * class_1937.field_25179. Any other world returns at once with no message. It makes fifteen
 * attempts. Each picks a random direction and a distance, takes the height from the class_2902
 * heightmap at that column, and spawns a type drawn from DAY_MOBS. A notice to the player follows
 * whether or not every spawn succeeded.
 */
package com.ralratra.events;

import java.util.Random;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

/**
 * Spawns a crowd of hostile mobs around the player in the Overworld — unusual during daytime.
 */
public class DaytimeSpawnEvent {

    private static final Random RNG = new Random();

    /**
     * The array is created as raw class_1299<?>[] and then cast, because Java cannot create an
     * array of a generic type directly.
     */
    private static final class_1299<? extends net.minecraft.class_1588>[] DAY_MOBS;

    static {
        // Hostile mobs that wouldn't normally spawn during daytime
        DAY_MOBS = (class_1299<? extends net.minecraft.class_1588>[]) new class_1299<?>[]{
                class_1299.field_6046,   // Creeper
                class_1299.field_6079,   // Spider
                class_1299.field_6137,   // Skeleton
                class_1299.field_6084,   // Cave Spider
                class_1299.field_6091,   // Enderman
                class_1299.field_6145,   // Witch
                class_1299.field_6046,   // Creeper again (more likely)
                class_1299.field_6137,   // Skeleton again
        };
    }

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        if (!world.method_27983().equals(class_1937.field_25179)) return;

        for (int i = 0; i < 15; i++) {
            double angle = RNG.nextDouble() * 2.0 * Math.PI;
            // The distance falls in [8, 24) blocks from the player.
            double dist  = 8.0 + RNG.nextDouble() * 16.0;
            double bx = player.method_23317() + Math.cos(angle) * dist;
            double bz = player.method_23321() + Math.sin(angle) * dist;
            // Math.floor comes before the int cast so that negative coordinates pick the right
            // column. For example, -3.5 floors to -4, whereas a plain cast would give -3.
            int    by = world.method_8624(class_2902.class_2903.field_13203, (int) Math.floor(bx), (int) Math.floor(bz));

            class_1299<? extends net.minecraft.class_1588> type = DAY_MOBS[RNG.nextInt(DAY_MOBS.length)];
            net.minecraft.class_1588 mob = type.method_5883(world, class_3730.field_16467);
            // A null result skips this attempt, so fewer than fifteen mobs may appear.
            if (mob != null) {
                // The x and z values stay unrounded, so mobs are not centred on blocks, and each
                // one gets a random yaw in [0, 360).
                mob.method_5808(bx, by, bz, RNG.nextFloat() * 360, 0);
                world.method_8649(mob);
            }
        }

        player.method_7353(class_2561.method_43470("§cthis shouldn't be happening."), true);
    }
}
