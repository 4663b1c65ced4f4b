package com.ralratra.events;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralratra.items.HorrorItemRegistry;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * Tracks TWO kill counters per player:
 *
 * 1. PASSIVE kills (cows, pigs, sheep…) ➜ ralratra_kills.json
 *    • milestone messages always fire
 *    • event multiplier still applies (more monsters the more you kill)
 *
 * 2. HOSTILE mob kills ➜ ralratra_hostile_kills.json
 *    • caps at HOSTILE_MAX (100)
 *    • fires chat reward messages at defined milestones
 *    • at 0 passive kills → gives player a random good item (once)
 *    • otherwise  → spawns a setpiece of hostile mobs around them
 */
public class GoodMobKillTracker {

    // ── Shared ────────────────────────────────────────────────────────────

    private static final Gson GSON = new Gson();
    /**
     * Gson needs the full generic type so it can read the JSON object as a map of string keys to
     * Integer counts.
     */
    private static final Type MAP_TYPE = new TypeToken<Map<String, Integer>>() {}.getType();
    private static final Random RNG = new Random();

    // ── Passive-mob tracking ──────────────────────────────────────────────

    private static final String PASSIVE_FILE = "ralratra_kills.json";
    private static final int[]  PASSIVE_MILESTONES = {5, 10, 20, 30, 50};

    /**
     * Keyed by player UUID. It is filled by load on server start and rewritten in full to disk on
     * every passive or hostile kill.
     */
    private static final Map<UUID, Integer> passiveKills = new HashMap<>();
    private static File passiveSaveFile = null;

    // ── Hostile-mob tracking ──────────────────────────────────────────────

    private static final String HOSTILE_FILE = "ralratra_hostile_kills.json";

    /** Milestones at which a chat message fires. */
    private static final int[] HOSTILE_MILESTONES = {10, 35, 50, 100};

    /**
     * Counts stop rising here, so the 100 milestone is the last one that can fire for a player.
     */
    private static final int HOSTILE_MAX = 100;

    private static final Map<UUID, Integer> hostileKills = new HashMap<>();

    /**
     * Players who have already claimed their 0-passive-kill item.
     * Kept in memory only.
     */
    private static final Set<UUID> rewardClaimed = new HashSet<>();

    /**
     * Stays null until SERVER_STARTED runs load. Until then saveMap skips writing, so kills before
     * that point are kept in memory only.
     */
    private static File hostileSaveFile = null;

    // ── Item pool for the "0 passive kills" reward ────────────────────────

    private static final class_1792[] REWARD_POOL = {
        class_1802.field_8463,
        class_1802.field_8176,
        class_1802.field_8544,
        class_1802.field_8261,
        class_1802.field_8347,
        class_1802.field_8752,
        class_1802.field_8509,
        class_1802.field_8373,
        class_1802.field_8512,
        class_1802.field_8046,
        class_1802.field_8726,
        class_1802.field_8389,
        class_1802.field_8748,
        class_1802.field_8504,
        class_1802.field_8209,
        class_1802.field_8429,
        class_1802.field_8567,
        class_1802.field_8091,
        class_1802.field_8528,
        class_1802.field_8371,
        class_1802.field_8845,
        class_1802.field_8802,
        class_1802.field_8647,
        class_1802.field_8387,
        class_1802.field_8403,
        class_1802.field_8335,
        class_1802.field_8377,
        class_1802.field_8406,
        class_1802.field_8062,
        class_1802.field_8475,
        class_1802.field_8825,
        class_1802.field_8556,
    };

    // ─────────────────────────────────────────────────────────────────────

    public static void register() {
        // load binds both save files to the server's save directory, so nothing reaches disk
        // before the server has started.
        ServerLifecycleEvents.SERVER_STARTED.register(GoodMobKillTracker::load);
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> save());

        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register(
                (world, attacker, killed, dmg) -> {
            // Only kills by a server player are counted. Kills by mobs, projectiles with no player
            // owner, or the environment are ignored.
            if (!(attacker instanceof class_3222 player)) return;

            // Always notify Hollow event for every kill
            com.ralratra.events.TheHollowEvent.onKill(player, killed);

            // The passive check runs first. An entity that fits both checks is counted as passive
            // and never as hostile.
            if (isPassiveMob(killed)) {
                handlePassiveKill(player);
            } else if (killed instanceof class_1588) {
                handleHostileKill(player, world);

                // Rare key drop — 5% chance when a player kills a hostile mob
                if (RNG.nextInt(20) == 0) {
                    // The item entity is spawned at the killed mob's position. It is independent
                    // of the hostile counter, so it can still drop after the counter is capped.
                    class_1542 keyDrop = new class_1542(
                            world, killed.method_23317(), killed.method_23318(), killed.method_23321(),
                            new class_1799(com.ralratra.items.HorrorItemRegistry.BROKEN_KEY));
                    world.method_8649(keyDrop);
                }
            }
        });
    }

    // ── Passive kill handler ──────────────────────────────────────────────

    private static void handlePassiveKill(class_3222 player) {
        UUID id = player.method_5667();
        // No cap here, unlike hostile kills. Counts beyond 50 keep rising and keep raising the
        // multiplier tier.
        int count = passiveKills.getOrDefault(id, 0) + 1;
        passiveKills.put(id, count);
        // Both files are rewritten on every kill. Any write failure is swallowed, so counts can
        // silently stay in memory only.
        save();

        for (int milestone : PASSIVE_MILESTONES) {
            // An exact match fires the message once, at the kill that reaches the milestone.
            // Counts between milestones send nothing.
            if (count == milestone) {
                player.method_7353(class_2561.method_43470(
                        "§c[!] " + count + " innocent lives taken. They won't forget."), false);
                break;
            }
        }
    }

    // ── Hostile kill handler ──────────────────────────────────────────────

    private static void handleHostileKill(class_3222 player, class_3218 world) {
        UUID id = player.method_5667();
        // The cap is checked before incrementing. After a player reaches 100, further hostile
        // kills neither save nor fire anything.
        int count = hostileKills.getOrDefault(id, 0);

        // Cap at 100 — no further tracking
        if (count >= HOSTILE_MAX) return;

        // Math.min is redundant after the early return, but it keeps the stored value within
        // 0..HOSTILE_MAX.
        count = Math.min(count + 1, HOSTILE_MAX);
        hostileKills.put(id, count);
        save();

        // Check milestone messages
        for (int milestone : HOSTILE_MILESTONES) {
            if (count == milestone) {
                // The passive count is read when this fires. A player who kills one passive mob
                // after an earlier reward gets the punishment path at later milestones.
                fireMilestoneMessage(player, world, count);
                break;
            }
        }
    }

    private static void fireMilestoneMessage(class_3222 player, class_3218 world, int hostileCount) {
        int passiveCount = passiveKills.getOrDefault(player.method_5667(), 0);

        // Only an exact zero earns the good path. A single passive kill switches every later
        // milestone to punishment.
        if (passiveCount == 0) {
            // Good player: no passive kills
            boolean alreadyClaimed = rewardClaimed.contains(player.method_5667());
            String suffix = alreadyClaimed
                    ? "Your soul will be remembered."
                    : "You will be granted a reward.";
            player.method_7353(class_2561.method_43470(
                    "§a" + hostileCount + " hostile mobs killed. " + suffix), false);

            // Give reward only on first-ever claim
            if (!alreadyClaimed) {
                // The claim is marked before the item is given, so each player is rewarded at most
                // once per server run. rewardClaimed is not saved, so a restart lets the player
                // claim again.
                rewardClaimed.add(player.method_5667());
                giveReward(player);
            }
        } else {
            // Bad player: has also killed passive mobs
            player.method_7353(class_2561.method_43470(
                    "§c" + hostileCount + " hostile mobs killed. "
                    + "Your soul will be tortured for your past mistakes."), false);
            // The hostile milestone value (10, 35, 50 or 100) sets how many mobs spawn.
            spawnPunishmentMobs(player, world, hostileCount);
        }
    }

    // ── Reward ────────────────────────────────────────────────────────────

    private static void giveReward(class_3222 player) {
        // One uniformly random entry is picked from the pool of 32.
        class_1792 reward = REWARD_POOL[RNG.nextInt(REWARD_POOL.length)];
        class_1799 stack = new class_1799(reward, 1);
        // Handing over the item goes through the player's inventory insert. The stack is not
        // dropped if the inventory is full.
        player.method_7270(stack);
    }

    // ── Punishment mob spawn ──────────────────────────────────────────────

    private static void spawnPunishmentMobs(class_3222 player, class_3218 world, int milestone) {
        // More severe spawns at higher thresholds
        int count;
        // The tiers line up with HOSTILE_MILESTONES: 10 gives 2 mobs, 35 gives 5, 50 gives 9, and
        // 100 gives 15.
        if (milestone <= 10) count = 2;
        else if (milestone <= 35) count = 5;
        else if (milestone <= 50) count = 9;
        else count = 15;

        // field_6051 and field_6137 appear twice, so each has a 2/6 chance per spawn. The other
        // two types have 1/6 each.
        class_1299<?>[] pool = {
            class_1299.field_6051,
            class_1299.field_6137,
            class_1299.field_6079,
            class_1299.field_6046,
            class_1299.field_6051,
            class_1299.field_6137,
        };

        for (int i = 0; i < count; i++) {
            class_1299<?> type = pool[RNG.nextInt(pool.length)];
            double angle = RNG.nextDouble() * 2 * Math.PI;
            // The spawn point lies on a ring 6 to 16 blocks from the player in a random direction,
            // then snaps to the surface height.
            double dist  = 6 + RNG.nextDouble() * 10;
            class_2338 pos = world.method_8598(
                    class_2902.class_2903.field_13203,
                    class_2338.method_49637(
                            player.method_23317() + Math.cos(angle) * dist,
                            player.method_23318(),
                            player.method_23321() + Math.sin(angle) * dist));
            // The cast assumes every pool type creates a class_1308. A null result skips that
            // spawn without retrying.
            class_1308 mob = (class_1308) type.method_5883(world, class_3730.field_16467);
            if (mob != null) {
                mob.method_5808(
                        pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
                world.method_8649(mob);
            }
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────

    private static boolean isPassiveMob(class_1309 entity) {
        // This is any class_1429 except the three excluded types. Those types fall through to the
        // hostile check instead.
        return entity instanceof class_1429
                && entity.method_5864() != class_1299.field_6055
                && entity.method_5864() != class_1299.field_17943
                && entity.method_5864() != class_1299.field_6042;
    }

    private static void load(MinecraftServer server) {
        File dir = server.method_3831().toFile();

        // Passive kills
        passiveSaveFile = new File(dir, PASSIVE_FILE);
        // The map is cleared first so data from a previously loaded world does not leak into this
        // one.
        passiveKills.clear();
        loadMap(passiveSaveFile, passiveKills);

        // Hostile kills
        hostileSaveFile = new File(dir, HOSTILE_FILE);
        hostileKills.clear();
        // If the file is missing, the map stays empty. A malformed file or bad UUID is caught
        // inside loadMap.
        loadMap(hostileSaveFile, hostileKills);
    }

    private static void loadMap(File file, Map<UUID, Integer> target) {
        if (!file.exists()) return;
        try (FileReader r = new FileReader(file)) {
            Map<String, Integer> raw = GSON.fromJson(r, MAP_TYPE);
            if (raw != null) {
                // A malformed entry is skipped; a file that can't be read is set aside as .bak, so
                // the next save does not write the emptied map over it.
                for (var e : raw.entrySet())
                    try { target.put(UUID.fromString(e.getKey()), e.getValue()); } catch (IllegalArgumentException bad) { }
            }
        } catch (Exception ignored) { target.clear(); file.renameTo(new File(file.getPath() + ".bak")); }
    }

    private static void save() {
        saveMap(passiveSaveFile, passiveKills);
        saveMap(hostileSaveFile, hostileKills);
    }

    private static void saveMap(File file, Map<UUID, Integer> src) {
        // This applies before the server has started, when load has not yet set the file.
        if (file == null) return;
        Map<String, Integer> raw = new HashMap<>();
        for (var e : src.entrySet()) raw.put(e.getKey().toString(), e.getValue());
        // The file is overwritten, not appended. A crash mid-write can leave it truncated, and the
        // next load then sets it aside and starts that map empty.
        try (FileWriter w = new FileWriter(file)) { GSON.toJson(raw, w); }
        catch (Exception ignored) { }
    }

    // ── Public API ────────────────────────────────────────────────────────

    /** Returns the player's PASSIVE mob kill count. */
    public static int getKillCount(class_3222 player) {
        return passiveKills.getOrDefault(player.method_5667(), 0);
    }

    /**
     * Returns the event multiplier based on PASSIVE kills.
     *
     * Passive kill tiers:
     *   0–4  → 1.0×
     *   5–9  → 1.5×
     *   10–19→ 2.0×
     *   20–29→ 3.0×
     *   30–49→ 4.0×
     *   50+  → 5.0×
     */
    public static float getEventMultiplier(class_3222 player) {
        int kills = getKillCount(player);
        // The tiers match PASSIVE_MILESTONES, so each milestone message coincides with a step up
        // in the multiplier.
        if (kills < 5)  return 1.0f;
        if (kills < 10) return 1.5f;
        if (kills < 20) return 2.0f;
        if (kills < 30) return 3.0f;
        if (kills < 50) return 4.0f;
        return 5.0f;
    }

    /**
     * Extra monsters to add to a wave based on PASSIVE kill count.
     * The base bonus is scaled by 1 + tier × 0.15 and rounded, at least 1.
     *
     * Kill tiers → base bonus, scale → result:
     *   0–4  → +0
     *   5–9  → +1 × 1.15 → 1
     *   10–19→ +1 × 1.3  → 1
     *   20–29→ +2 × 1.45 → 3
     *   30–49→ +3 × 1.6  → 5
     *   50+  → +5 × 1.75 → 9
     */
    public static int extraMonstersToSpawn(class_3222 player) {
        int kills = getKillCount(player);
        int base;
        if (kills < 5)  base = 0;
        else if (kills < 10) base = 1;
        else if (kills < 20) base = 1;
        else if (kills < 30) base = 2;
        else if (kills < 50) base = 3;
        else base = 5;

        // Below 5 kills the result is 0, before the Math.max(1, ...) floor can turn it into 1.
        if (base == 0) return 0;
        // Scale the bonus spawns by kill tier
        int tier = kills < 10 ? 1 : kills < 20 ? 2 : kills < 30 ? 3 : kills < 50 ? 4 : 5;
        float multiplier = 1.0f + (tier * 0.15f);
        // Math.round rounds half up. 1 × 1.15 and 1 × 1.3 both round to 1, so the 5–19 kill range
        // gives the same bonus.
        return Math.max(1, Math.round(base * multiplier));
    }
}
