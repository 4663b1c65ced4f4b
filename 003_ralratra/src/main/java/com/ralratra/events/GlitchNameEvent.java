/*
 * Builds a chat-style line "<name> message" from the display name of a chosen online player and a
 * random entry of FAKE_MESSAGES, then broadcasts it to everyone 0.5 to 1.5 seconds later. The
 * sender is drawn from players other than the triggering one when more than one is online.
 * Otherwise it is the triggering player.
 */
package com.ralratra.events;

import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

/**
 * picks another online player (or the triggering player when alone)
 * and makes them appear to say something unsettling in chat.
 */
public class GlitchNameEvent {

    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();
    private static final Random RNG = new Random();

    private static final String[] FAKE_MESSAGES = {
            "i can feel it watching me",
            "why won't it stop",
            "it's been here the whole time",
            "i think i made a mistake",
            "don't read this",
            "it already knows",
            "i shouldn't have opened this world",
            "i can hear breathing",
            "i don't know how long i've been playing",
            "something is wrong with this game",
            "i can't log off",
            "help me",
            "it knows my name",
            "i saw it behind me",
            "i don't remember typing this",
    };

    public static void trigger(class_3222 triggerPlayer) {
        class_3218 world = triggerPlayer.method_51469();
        MinecraftServer server = world.method_8503();
        // Without a server nothing is built or scheduled.
        if (server == null) return;
        List<class_3222> all = server.method_3760().method_14571();
        class_3222 victim;
        // With one player or none online this falls to the else branch, which uses the trigger
        // player.
        if (all.size() > 1) {
            List<class_3222> others = all.stream()
                    .filter(p -> !p.method_5667().equals(triggerPlayer.method_5667()))
                    .toList();
            victim = others.get(RNG.nextInt(others.size()));
        } else {
            victim = triggerPlayer;
        }
        // The display name is appended as a text component, so its own styling stays in the line.
        class_2561 displayName = victim.method_5476();
        String fakeMsg = FAKE_MESSAGES[RNG.nextInt(FAKE_MESSAGES.length)];

        // The whole line is built before the delay, so it shows the name as it was at trigger
        // time.
        class_5250 fullMsg = class_2561.method_43470("<")
                .method_10852(displayName)
                .method_27693("> " + fakeMsg);

        // 500 plus nextInt(1000), which is 0 to 999, gives a wait of 500 to 1499 ms.
        long delayMs = 500 + RNG.nextInt(1000);
        SCHEDULER.schedule(() ->
                server.execute(() ->
                        server.method_3760().method_43514(fullMsg, false)
                ), delayMs, TimeUnit.MILLISECONDS
        );
    }
}
