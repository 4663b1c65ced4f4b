/*
 * Drops 30 mobs from high above a player. Each one is placed at a random point 5 to 25 blocks away
 * horizontally and 40 to 59 blocks above the top block of that column. It is given two timed
 * effects and added to the player's world straight away, on the calling thread.
 */
package com.ralratra.events;

import java.util.Random;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

public class MobRainEvent {
    private static final Random RNG = new Random();
    /**
     * field_6051 and field_6137 appear twice, so each is picked with chance 2/9 and the other five
     * with 1/9.
     */
    private static final class_1299<? extends class_1588>[] MOB_POOL = new class_1299[]{
            class_1299.field_6051, class_1299.field_6137, class_1299.field_6079, class_1299.field_6046,
            class_1299.field_6051, class_1299.field_6137, class_1299.field_6084, class_1299.field_6071, class_1299.field_6098
    };

    @SuppressWarnings("unchecked")
    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        for (int i = 0; i < 30; i++) {
            double angle = RNG.nextDouble() * Math.PI * 2;
            double dist = 5 + RNG.nextDouble() * 20;
            double spawnX = player.method_23317() + Math.cos(angle) * dist;
            double spawnZ = player.method_23321() + Math.sin(angle) * dist;
            // The casts truncate toward zero, so x -3.7 reads the height of column -3 while the
            // mob is placed at -3.7.
            double spawnY = world.method_8624(class_2902.class_2903.field_13202, (int) spawnX, (int) spawnZ) + 40 + RNG.nextInt(20);
            class_1299<? extends class_1588> type = MOB_POOL[RNG.nextInt(MOB_POOL.length)];
            class_1588 mob = type.method_5883(world, class_3730.field_16467);
            if (mob != null) {
                mob.method_5808(spawnX, spawnY, spawnZ, RNG.nextFloat() * 360, 0);
                // Durations are in ticks: 200 is 10 seconds and 160 is 8 seconds at 20 ticks per
                // second, with amplifiers 4 and 0.
                mob.method_6092(new class_1293(
                        class_1294.field_5907, 200, 4, false, false, false));
                mob.method_6092(new class_1293(
                        class_1294.field_5906, 160, 0, false, false, false));
                world.method_8649(mob);
            }
        }
    }
}
