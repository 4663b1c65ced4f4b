/*
 * Runs the server side of the hunger challenge, keeping per-player state in three static maps
 * keyed by UUID: a deadline, a target food and an optional paused remainder. trigger starts a
 * challenge and tells the client. tick must be called repeatedly to detect expiry. onPlayerEat
 * ends the challenge in success when the target is eaten, and the pause handlers freeze the
 * deadline and later rebuild it. A player counts as in a challenge exactly while a deadline entry
 * exists; success, fail and clear all remove all three entries together. On failure,
 * spawnNightmare is queued through the executor returned by method_8503 rather than run inline.
 */
package com.ralratra.events;

import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.entities.NightmareEntity;
import com.ralratra.network.HungerChallengeEndPayload;
import com.ralratra.network.HungerChallengePayload;
import com.ralratra.network.RedWorldPayload;
import com.ralratra.sounds.HorrorSounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

/**
 * Hunger Challenge mechanic.
 *
 * Flow:
 *  1. trigger() picks a random food and gives the player 5 minutes.
 *  2. If the player pauses the game, the timer is frozen (onClientPaused/Resumed).
 *  3. If the player eats the correct food before the timer runs out  → success().
 *  4. If the timer runs out                                          → fail():
 *       – client Red World
 *       – HORROR_JUMPSCARE at the player's position
 *       – Nightmare entity spawns 50 blocks ahead of the player
 */
public class HungerChallengeEvent {

    /**
     * 300 seconds; the same value is sent to the client as the length of its countdown.
     */
    public static final int CHALLENGE_SECONDS = 5 * 60;

    /**
     * Twenty candidate items, each picked with equal chance by trigger.
     */
    private static final List<class_1792> FOOD_LIST = List.of(
        class_1802.field_8279,  class_1802.field_8229,  class_1802.field_8176,  class_1802.field_8544,
        class_1802.field_8261,  class_1802.field_8347,  class_1802.field_8752,  class_1802.field_8509,
        class_1802.field_8373,  class_1802.field_8512,  class_1802.field_8179,  class_1802.field_8497,
        class_1802.field_8741,  class_1802.field_8208,  class_1802.field_8308,  class_1802.field_8515,
        class_1802.field_8463,  class_1802.field_20417, class_1802.field_16998, class_1802.field_28659
    );

    // -----------------------------------------------------------------------
    // State
    // -----------------------------------------------------------------------

    /** Absolute deadline in epoch-ms; absent when not active. */
    private static final Map<UUID, Long> deadlines = new HashMap<>();

    /** Target food item for each UUID. */
    private static final Map<UUID, class_1792> targets = new HashMap<>();

    /** Remaining milliseconds snapped at the moment the pause packet arrives. */
    private static final Map<UUID, Long> pauseSnap = new HashMap<>();

    // -----------------------------------------------------------------------
    // Public API
    // -----------------------------------------------------------------------

    public static void trigger(class_3222 player) {
        // A running challenge is never replaced, and repeat triggers are ignored until it ends.
        if (deadlines.containsKey(player.method_5667())) return;

        class_1792 food = FOOD_LIST.get((int)(Math.random() * FOOD_LIST.size()));
        // The name is resolved on the server and sent as plain text for the client's timer line.
        String foodName = food.method_63680().getString();

        deadlines.put(player.method_5667(), System.currentTimeMillis() + CHALLENGE_SECONDS * 1000L);
        targets.put(player.method_5667(), food);

        ServerPlayNetworking.send(player, new HungerChallengePayload(foodName, CHALLENGE_SECONDS));

        class_3218 world = player.method_51469();
        world.method_8396(null, player.method_24515(),
            HorrorSounds.HORROR_AMBIENT1, class_3419.field_15250, 0.8f, 0.6f);
    }

    // -----------------------------------------------------------------------
    // Pause / resume
    // -----------------------------------------------------------------------

    public static void onClientPaused(class_3222 player) {
        UUID uuid = player.method_5667();
        if (!deadlines.containsKey(uuid)) return;
        // Duplicate pause messages keep the first snapshot, so repeated pauses cannot add time.
        if (pauseSnap.containsKey(uuid)) return; // already paused
        long remaining = deadlines.get(uuid) - System.currentTimeMillis();
        // If time has already run out, no snapshot is stored, so the next tick still fails the
        // challenge.
        if (remaining > 0) pauseSnap.put(uuid, remaining);
    }

    public static void onClientResumed(class_3222 player) {
        UUID uuid = player.method_5667();
        // A resume with no stored snapshot does nothing; otherwise, with 120000 ms saved, the
        // deadline becomes now plus 120000, however long the pause lasted.
        if (!pauseSnap.containsKey(uuid)) return;
        long remaining = pauseSnap.remove(uuid);
        deadlines.put(uuid, System.currentTimeMillis() + remaining);
    }

    // -----------------------------------------------------------------------
    // Tick
    // -----------------------------------------------------------------------

    public static void tick(class_3222 player) {
        UUID uuid = player.method_5667();
        if (!deadlines.containsKey(uuid)) return;
        // While a snapshot exists the stored deadline is stale, and checking it would fail a
        // paused player.
        if (pauseSnap.containsKey(uuid)) return; // clock frozen

        long remaining = deadlines.get(uuid) - System.currentTimeMillis();
        // fail removes the deadline, so it runs at most once per challenge.
        if (remaining <= 0) {
            fail(player);
        }
    }

    // -----------------------------------------------------------------------
    // Eat check
    // -----------------------------------------------------------------------

    public static void onPlayerEat(class_3222 player, class_1792 eaten) {
        UUID uuid = player.method_5667();
        if (!deadlines.containsKey(uuid)) return;
        class_1792 required = targets.get(uuid);
        // Items are compared by reference, and a paused challenge still accepts the correct food.
        if (eaten == required) {
            success(player);
        }
    }

    // -----------------------------------------------------------------------
    // Resolution
    // -----------------------------------------------------------------------

    private static void success(class_3222 player) {
        UUID uuid = player.method_5667();
        // Clearing all three entries lets a later trigger start a fresh challenge.
        deadlines.remove(uuid);
        targets.remove(uuid);
        pauseSnap.remove(uuid);
        ServerPlayNetworking.send(player, new HungerChallengeEndPayload(true));
    }

    private static void fail(class_3222 player) {
        UUID uuid = player.method_5667();
        deadlines.remove(uuid);
        targets.remove(uuid);
        pauseSnap.remove(uuid);

        // Notify client
        ServerPlayNetworking.send(player, new HungerChallengeEndPayload(false));
        // The client gets the end result first and then the red world flag.
        ServerPlayNetworking.send(player, new RedWorldPayload(true));

        // Jumpscare sound at the player's position
        class_3218 world = player.method_51469();
        // Sent from the player's block position at volume 2.0, louder than the 0.8 ambient sound
        // that trigger plays.
        world.method_8396(null, player.method_24515(),
            HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15250, 2.0f, 0.8f);

        // Spawn the Nightmare through the server's task queue.
        world.method_8503().execute(() -> spawnNightmare(player));
    }

    /**
     * Places the Nightmare 50 blocks along the player's yaw: yaw 0 gives direction (0, 1), so +50
     * Z; yaw 90 gives (-1, 0), so -50 X.
     */
    public static void spawnNightmare(class_3222 player) {
        // Returns without spawning unless the world is a class_3218; casting to Object allows the
        // pattern match.
        if (!((Object) player.method_51469() instanceof class_3218 world)) return;

        float yaw   = player.method_36454();
        double rad  = Math.toRadians(yaw);
        double nx   = -Math.sin(rad);
        double nz   =  Math.cos(rad);
        double spawnX = player.method_23317() + nx * 50.0;
        double spawnZ = player.method_23321() + nz * 50.0;

        // Only the X and Z of this query matter to the caller, because the returned position's Y
        // replaces the player's Y as the spawn height.
        class_2338 ground = world.method_8598(
            class_2902.class_2903.field_13203,
            class_2338.method_49637(spawnX, player.method_23318(), spawnZ)
        );
        double spawnY = ground.method_10264();

        NightmareEntity nightmare = HorrorEntityRegistry.NIGHTMARE.method_5883(world,
            class_3730.field_16467);
        // If creation yields null nothing spawns and nothing retries, while the challenge state
        // has already been cleared.
        if (nightmare == null) return;

        // Rotation is set to zero rather than toward the player.
        nightmare.method_5808(spawnX, spawnY, spawnZ, 0f, 0f);
        // The target is assigned before the entity is added to the world.
        nightmare.setAssignedTarget(player);
        world.method_8649(nightmare);
    }

    // -----------------------------------------------------------------------
    // Cleanup / query
    // -----------------------------------------------------------------------

    public static void clear(class_3222 player) {
        // Drops state without notifying the client, so any client overlay keeps running until its
        // own timer ends.
        UUID uuid = player.method_5667();
        deadlines.remove(uuid);
        targets.remove(uuid);
        pauseSnap.remove(uuid);
    }

    /**
     * Returns true while paused as well, since pausing keeps the deadline entry.
     */
    public static boolean isActive(class_3222 player) {
        return deadlines.containsKey(player.method_5667());
    }
}
