/*
 * Runs a timed time warp. trigger arms it for 10 to 60 seconds and sends every player a warning.
 * While active, each tick call adds 999 to the overworld value until the countdown runs out, and
 * then announces that it has ended. The state lives in static fields, so only one warp runs at a
 * time, and a trigger during a warp is ignored.
 */
package com.ralratra.aprilfools;

import java.util.Random;

import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class TimeWarpEvent {

    private static final Random RNG = new Random();
    private static boolean active = false;

    private static int remainingTicks = 0;

    public static void tick(MinecraftServer server) {
        if (!active) return;
        // Pre-decrement: with 200 remaining, the first 199 calls advance time and the 200th ends
        // the warp.
        if (--remainingTicks <= 0) {
            active = false;
            for (class_3222 p : server.method_3760().method_14571())
                p.method_7353(class_2561.method_43470(
                        "§6§l[April Fools] §rTime has stabilised."), false);
            return;
        }

        // Push the overworld clock forward every tick while the warp lasts
        class_3218 overworld = server.method_30002();
        overworld.method_29199(overworld.method_8532() + 999L);
    }

    public static void trigger(MinecraftServer server) {
        if (active) return;
        // nextInt(51) returns 0 to 50, so the warp lasts 10 to 60 seconds, counted as 200 to 1200
        // tick calls.
        int seconds    = 10 + RNG.nextInt(51);
        remainingTicks = seconds * 20;
        active         = true;
        for (class_3222 p : server.method_3760().method_14571())
            p.method_7353(class_2561.method_43470(
                    "§c§ltime is moving too fast."), false);
    }

    public static boolean isActive() { return active; }
}
