/*
 * Plays the same stack of seven horror and cave sounds on a player three times, two seconds apart.
 * Each round sounds at the block the player occupies at that moment, at volume 2.0.
 */
package com.ralratra.events;

import com.ralratra.sounds.HorrorSounds;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

public class SoundBombEvent {

    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();

        // One Runnable is built once and scheduled three times; it reads the player's position
        // each time it runs, so a moving player hears each round where they then are.
        Runnable bomb = () -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            class_2338 pos = player.method_24515();

            // Two sounds are played twice and the pitches run from 0.3 to 1.5, so the seven sounds
            // overlap as one loud, discordant layer.
            world.method_8396(null, pos, HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15250, 2.0F, 0.5F);
            world.method_8396(null, pos, HorrorSounds.HORROR_AMBIENT1, class_3419.field_15250, 2.0F, 0.3F);
            world.method_8396(null, pos, HorrorSounds.HORROR_AMBIENT2, class_3419.field_15250, 2.0F, 0.7F);
            world.method_8396(null, pos, HorrorSounds.HORROR_AMBIENT3, class_3419.field_15250, 2.0F, 1.2F);
            world.method_8396(null, pos, HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15250, 2.0F, 1.5F);
            world.method_8396(null, pos, HorrorSounds.CAVE1, class_3419.field_15250, 2.0F, 0.4F);
            world.method_8396(null, pos, HorrorSounds.CAVE2, class_3419.field_15250, 2.0F, 0.6F);
        });

        // Rounds land at 0, 2000 and 4000 ms on this class's single scheduler thread, which is
        // shared by all calls to trigger.
        SCHED.schedule(bomb, 0, TimeUnit.MILLISECONDS);
        SCHED.schedule(bomb, 2000, TimeUnit.MILLISECONDS);
        SCHED.schedule(bomb, 4000, TimeUnit.MILLISECONDS);
    }
}
