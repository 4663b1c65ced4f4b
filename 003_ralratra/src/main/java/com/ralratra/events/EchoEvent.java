/*
 * Takes the player's last recorded message from a public map, or a random fallback, distorts it,
 * and posts it as a chat line under the bot name. That happens once after 1.5 to 2.5 seconds and
 * again 2.5 to 3.5 seconds after the first. Each echo calls distort separately, so the two can
 * differ in both style and randomness. The delays run on a shared single thread, and the bodies
 * run on the server thread. Each echo is skipped when player.method_31481() is true at the moment
 * it runs.
 */
package com.ralratra.events;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Chat echo.
 * XD_lolsiesxX "repeats" the player's last message (or a fallback), but corrupted/distorted.
 * Fires 1.5–2.5 seconds after the event is triggered, followed by a second echo.
 */
public class EchoEvent {

    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();
    private static final Random RNG = new Random();

    // Track last message per player (UUID → message text)
    public static final Map<UUID, String> lastMessage = new HashMap<>();

    private static final String[] FALLBACKS = {"hello", "why", "stop", "what is this", "help"};

    public static void trigger(class_3222 player) {
        MinecraftServer server = player.method_51469().method_8503();

        // getOrDefault evaluates its fallback on every call, so an RNG draw is used even when a
        // message is stored.
        String original = lastMessage.getOrDefault(player.method_5667(),
            FALLBACKS[RNG.nextInt(FALLBACKS.length)]);

        String distorted = distort(original);

        // delay 1.5–2.5s, then broadcast
        int delay = 1500 + RNG.nextInt(1000);
        SCHED.schedule(() -> server.execute(() -> {
            if (player.method_31481()) return;

            String msg = "§8<XD_lolsiesxX> " + distorted;
            // Broadcast to all players
            server.method_3760().method_43514(class_2561.method_43470(msg), false);

            // second echo appears after a brief pause
            SCHED.schedule(() -> server.execute(() -> {
                if (player.method_31481()) return;
                String second = "§8<XD_lolsiesxX> " + distort(original);
                server.method_3760().method_43514(class_2561.method_43470(second), false);
            }), 2500 + RNG.nextInt(1000), TimeUnit.MILLISECONDS);

        }), delay, TimeUnit.MILLISECONDS);
    }

    private static String distort(String input) {
        // Each of the four styles has an equal one-in-four chance.
        int style = RNG.nextInt(4);
        return switch (style) {
            case 0 -> glitchify(input);
            case 1 -> reverseWords(input);
            case 2 -> repeatLastWord(input);
            default -> leetify(input);
        };
    }

    private static final char[] GLITCH_CHARS = {'░','▒','▓','█','▄','▀','■','●','◆','▪'};

    /**
     * Each char is swapped for a random symbol with one-in-four odds, so the char count stays the
     * same; for example "help" can become "h▓lp".
     */
    private static String glitchify(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (RNG.nextInt(4) == 0) {
                sb.append(GLITCH_CHARS[RNG.nextInt(GLITCH_CHARS.length)]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String reverseWords(String s) {
        // Splitting on single spaces keeps empty words, so runs of spaces survive the reversal;
        // for example "what is this" becomes "this is what".
        String[] words = s.split(" ");
        StringBuilder sb = new StringBuilder();
        for (int i = words.length - 1; i >= 0; i--) {
            sb.append(words[i]);
            if (i > 0) sb.append(" ");
        }
        return sb.toString();
    }

    private static String repeatLastWord(String s) {
        // The split uses the trimmed text, but the untrimmed s is what gets returned; for example
        // "help" becomes "help help help...".
        String[] words = s.trim().split(" ");
        String last = words[words.length - 1];
        return s + " " + last + " " + last + "...";
    }

    private static String leetify(String s) {
        // The replacements run in a fixed order on lowercase letters only. For example, "stop"
        // becomes "st0p", then "5t0p", then "570p", and "what is this" ends as "wh47 15 7h15".
        return s.replace("a","4").replace("e","3").replace("i","1")
                .replace("o","0").replace("s","5").replace("t","7");
    }
}
