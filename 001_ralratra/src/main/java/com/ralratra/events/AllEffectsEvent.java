package com.ralratra.events;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3222;

/**
 * Applies A LOT of status effects at once for ~10 seconds.
 */
public class AllEffectsEvent {

    public static void trigger(class_3222 player) {
        // Durations are in ticks, 20 per second, so 200 is ten seconds.
        int dur = 200; // 10 seconds

        // The amplifier is zero-based, so 4 means level V; the final three flags hide ambient
        // status while showing particles and the icon.
        player.method_6092(new class_1293(class_1294.field_5904,  dur, 4, false, true, true));  // Speed V
        // Opposing effects such as speed and slowness are applied together, and each type holds at
        // most one active instance, so reapplying replaces or merges rather than stacking.
        player.method_6092(new class_1293(class_1294.field_5909,    dur, 2, false, true, true)); // Slowness III
        player.method_6092(new class_1293(class_1294.field_5917, dur, 3, false, true, true));   // Haste IV
        player.method_6092(new class_1293(class_1294.field_5901,   dur, 2, false, true, true));  // Mining Fatigue III
        player.method_6092(new class_1293(class_1294.field_5910, dur, 4, false, true, true));   // Strength V
        // Instant effects act once, so one tick of duration is enough.
        player.method_6092(new class_1293(class_1294.field_5915,       1, 4, false, true, true));// Instant Health V
        player.method_6092(new class_1293(class_1294.field_5913,  dur, 6, false, true, true));  // Jump Boost VII
        player.method_6092(new class_1293(class_1294.field_5916, dur, 1, false, true, true)); // Nausea II
        player.method_6092(new class_1293(class_1294.field_5924,    dur, 4, false, true, true));   // Regeneration V
        player.method_6092(new class_1293(class_1294.field_5907, dur, 4, false, true, true));   // Resistance V
        player.method_6092(new class_1293(class_1294.field_5918, dur, 0, false, true, true));    // Fire Resistance
        player.method_6092(new class_1293(class_1294.field_5923, dur, 0, false, true, true));    // Water Breathing
        player.method_6092(new class_1293(class_1294.field_5905,   dur, 0, false, true, true));    // Invisibility
        player.method_6092(new class_1293(class_1294.field_5919, dur, 0, false, true, true));  // Blindness
        player.method_6092(new class_1293(class_1294.field_5925,dur, 0, false, true, true));  // Night Vision
        player.method_6092(new class_1293(class_1294.field_5903, dur, 4, false, true, true));        // Hunger V
        player.method_6092(new class_1293(class_1294.field_5911, dur, 2, false, true, true));      // Weakness III
        player.method_6092(new class_1293(class_1294.field_5899, dur, 2, false, true, true));   // Poison III
        player.method_6092(new class_1293(class_1294.field_5920, dur, 1, false, true, true));        // Wither II
        player.method_6092(new class_1293(class_1294.field_5914,   dur, 4, false, true, true));   // Health Boost V
        player.method_6092(new class_1293(class_1294.field_5898,     dur, 4, false, true, true)); // Absorption V
        player.method_6092(new class_1293(class_1294.field_5902,  dur, 1, false, true, true)); // Levitation II
        player.method_6092(new class_1293(class_1294.field_5926,       dur, 4, false, true, true));// Luck V
        player.method_6092(new class_1293(class_1294.field_5908, dur, 4, false, true, true));   // Bad Luck V
        player.method_6092(new class_1293(class_1294.field_5906,   dur, 0, false, true, true));  // Slow Falling
        player.method_6092(new class_1293(class_1294.field_5927,     dur, 0, false, true, true)); // Conduit Power
        player.method_6092(new class_1293(class_1294.field_5900,  dur, 0, false, true, true));   // Dolphin's Grace
        player.method_6092(new class_1293(class_1294.field_38092,dur, 0, false, true, true));   // Darkness
    }
}
