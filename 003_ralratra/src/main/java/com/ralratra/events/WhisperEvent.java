/*
 * Plays a sound two blocks behind the player at once, then 1.2 seconds later sends one of five
 * fixed lines in grey italics; the delay runs on a private scheduler that hands the chat step back
 * to the server.
 */
package com.ralratra.events;

import com.ralratra.sounds.HorrorSounds;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * A faint voice right behind the player, then a whispered line in grey.
 */
public class WhisperEvent {

    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();
    private static final Random RNG = new Random();
    private static final String[] LINES = {
            "behind you", "don't turn around", "i can hear you breathing", "you left the door open", "it's getting closer"
    };

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        // Two blocks behind where the player faces.
        float yawRad = (float) Math.toRadians(player.method_36454() + 180.0f);
        // Example: yaw 0 gives yawRad = π, so the offset is (0, 0, -2); yaw 90 gives yawRad at 270
        // degrees and an offset of (2, 0, 0).
        class_2338 behind = class_2338.method_49637(player.method_23317() - Math.sin(yawRad) * 2.0,
                player.method_23318(), player.method_23321() + Math.cos(yawRad) * 2.0);
        world.method_8396(null, behind, HorrorSounds.HORROR_AMBIENT2, class_3419.field_15250, 0.3f, 1.4f);
        String line = LINES[RNG.nextInt(LINES.length)];
        // The line was drawn before scheduling, so the delayed task only sends it; the player
        // check sits inside the task because the player's state can change during the 1200 ms.
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            player.method_7353(class_2561.method_43470("§7§o" + line + "..."), false);
        }), 1200, TimeUnit.MILLISECONDS);
    }
}
