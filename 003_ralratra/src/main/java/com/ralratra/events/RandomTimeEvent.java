package com.ralratra.events;

import java.util.Random;

import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * EVENT: Random Time of Day
 * --------------------------
 * 50% chance: set to day (time = 6000, midday)
 * 50% chance: set to night (time = 18000, midnight)
 */
public class RandomTimeEvent {

    private static final Random RNG = new Random();

    public static void trigger(MinecraftServer server) {
        // 50% chance for day, 50% for night
        int roll = 1 + RNG.nextInt(50);
        long time = (roll <= 25) ? 6000L : 18000L; // 6000 = noon, 18000 = midnight

        // Apply to the overworld
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        // A server without an overworld loaded is left unchanged.
        if (overworld != null) {
            overworld.method_29199(time);
        }
    }
}
