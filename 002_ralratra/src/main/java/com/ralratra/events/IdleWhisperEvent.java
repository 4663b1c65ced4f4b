package com.ralratra.events;

import com.ralratra.sounds.HorrorSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * When a player stays still for long enough, now and then plays a very quiet
 * horror ambient sound at their position.
 */
public class IdleWhisperEvent {

    /**
     * Shared by all players; draws for whisper intervals and sound volume, pitch and choice all
     * come from this one sequence.
     */
    private static final Random RNG = new Random();
    private static final int IDLE_THRESHOLD_TICKS = 200;   // must be idle for 10 seconds
    private static final int WHISPER_MIN_INTERVAL = 300;
    private static final int WHISPER_MAX_INTERVAL = 700;
    private static final double IDLE_MOVE_THRESHOLD = 0.5; // blocks

    private static final Map<UUID, class_243> lastPos = new HashMap<>();
    private static final Map<UUID, Integer> idleTicks = new HashMap<>();
    private static final Map<UUID, Integer> nextWhisperTick = new HashMap<>();

    public static void tick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uid = player.method_5667();
            class_243 pos = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
            // The spot the player is idle at is stored on their first tick, and moves to where
            // they are whenever they get more than half a block from it.
            class_243 prev = lastPos.computeIfAbsent(uid, k -> pos);
            double moved = pos.method_1022(prev);

            // Any move over half a block from that spot resets idleness and draws a fresh delay,
            // so whispers never fire mid-walk.
            if (moved > IDLE_MOVE_THRESHOLD) {
                lastPos.put(uid, pos);
                idleTicks.put(uid, 0);
                // nextInt(400) gives 0..399, so the delay is 300..699 ticks; 700 itself is never
                // reached.
                nextWhisperTick.put(uid, WHISPER_MIN_INTERVAL + RNG.nextInt(WHISPER_MAX_INTERVAL - WHISPER_MIN_INTERVAL));
                continue;
            }

            int idle = idleTicks.getOrDefault(uid, 0) + 1;
            idleTicks.put(uid, idle);
            if (idle < IDLE_THRESHOLD_TICKS) continue;

            // With no stored delay the countdown starts at 300 ticks, so the first whisper comes
            // 300 ticks after the 200-tick idle threshold.
            int next = nextWhisperTick.getOrDefault(uid, WHISPER_MIN_INTERVAL) - 1;
            if (next > 0) { nextWhisperTick.put(uid, next); continue; }

            // While the player stays idle the countdown restarts each time, so whispers repeat
            // about every 15 to 35 seconds.
            nextWhisperTick.put(uid, WHISPER_MIN_INTERVAL + RNG.nextInt(WHISPER_MAX_INTERVAL - WHISPER_MIN_INTERVAL));
            playWhisperSound(player);
        }
    }

    private static void playWhisperSound(class_3222 player) {
        class_1937 serverWorld = player.method_51469();
        if (!(serverWorld instanceof class_3218 sw)) return;

        // Volume ranges 0.03 to 0.08 and pitch 0.7 to 1.2.
        float volume = 0.03f + RNG.nextFloat() * 0.05f;  // very quiet
        float pitch  = 0.7f + RNG.nextFloat() * 0.5f;

        // Five equally likely outcomes pick between five sounds, each with a 1 in 5 chance.
        class_3414 sound = switch (RNG.nextInt(5)) {
            case 0  -> HorrorSounds.CAVE1;
            case 1  -> HorrorSounds.CAVE2;
            case 2  -> HorrorSounds.HORROR_AMBIENT3;
            case 3  -> HorrorSounds.HORROR_AMBIENT5;
            default -> HorrorSounds.HORROR_AMBIENT1;
        };

        sw.method_8396(null,
                player.method_24515(),
                sound,
                class_3419.field_15256,
                volume, pitch);
    }

    /**
     * Drops all three per-player entries so the maps do not grow with past players.
     */
    public static void onDisconnect(UUID uid) {
        lastPos.remove(uid);
        idleTicks.remove(uid);
        nextWhisperTick.remove(uid);
    }
}
