/*
 * Counts, per player UUID, kills of passive animals and of hostile mobs reported by
 * ServerEntityCombatEvents, and stores both counts as JSON in a directory taken from the server
 * when it starts. At hostile-kill milestones a player with no passive kills gets a message and,
 * the first time, a reward; a player with any passive kills gets mobs spawned around them. When
 * one player has at least 100 of each, a server-wide predator flag turns on and is saved to its
 * own file. While the flag is on, tickPredatorSpawnBlock removes animals that were not there when
 * tracking began. The passive count also drives getEventMultiplier and extraMonstersToSpawn.
 */
package com.ralratra.events;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralratra.advancements.HorrorAdvancements;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1588;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

public class GoodMobKillTracker {

    private static final Gson GSON = new Gson();
    /**
     * Keys are written as UUID strings, and MAP_TYPE tells Gson to read values back as Integer.
     */
    private static final Type MAP_TYPE = new TypeToken<Map<String, Integer>>() {}.getType();
    private static final Random RNG = new Random();

    private static final String PASSIVE_FILE = "ralratra_kills.json";
    /**
     * Milestones are matched by equality, so each message fires only on that exact count.
     */
    private static final int[] PASSIVE_MILESTONES = { 5, 10, 20, 30, 50, 100 };
    private static final Map<UUID, Integer> passiveKills = new HashMap<>();
    /**
     * Null until load runs; while it is null, saveMap writes nothing.
     */
    private static File passiveSaveFile = null;

    private static final String HOSTILE_FILE = "ralratra_hostile_kills.json";
    private static final int[] HOSTILE_MILESTONES = { 10, 35, 50, 100 };
    /**
     * Hostile counts stop at 100, and later hostile kills are ignored entirely.
     */
    private static final int HOSTILE_MAX = 100;
    private static final Map<UUID, Integer> hostileKills = new HashMap<>();
    /**
     * Kept only in memory: neither load nor save touches it, so it starts empty on each run.
     */
    private static final Set<UUID> rewardClaimed = new HashSet<>();
    private static File hostileSaveFile = null;

    private static final String PREDATOR_FILE = "ralratra_predator.json";
    /**
     * One flag for the whole server, not per player.
     */
    private static boolean predatorActive = false;
    private static final Set<UUID> predatorSeenAnimals = new HashSet<>();
    /**
     * False means the next tick takes a snapshot of animals instead of removing any.
     */
    private static boolean predatorInitialized = false;
    private static File predatorSaveFile = null;

    /**
     * 32 items; giveReward picks one uniformly.
     */
    private static final class_1792[] REWARD_POOL = {
            class_1802.field_8463, class_1802.field_8176,
            class_1802.field_8544, class_1802.field_8261,
            class_1802.field_8347, class_1802.field_8752,
            class_1802.field_8509, class_1802.field_8373,
            class_1802.field_8512, class_1802.field_8046,
            class_1802.field_8726, class_1802.field_8389,
            class_1802.field_8748, class_1802.field_8504,
            class_1802.field_8209, class_1802.field_8429,
            class_1802.field_8567, class_1802.field_8091,
            class_1802.field_8528, class_1802.field_8371,
            class_1802.field_8845, class_1802.field_8802,
            class_1802.field_8647, class_1802.field_8387,
            class_1802.field_8403, class_1802.field_8335,
            class_1802.field_8377, class_1802.field_8406,
            class_1802.field_8062, class_1802.field_8475,
            class_1802.field_8825, class_1802.field_8556,
    };

    /**
     * load must run on server start before saves can write, because it sets the file fields.
     */
    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(GoodMobKillTracker::load);
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> save());

        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, attacker, killed, dmg) -> {
            if (!(attacker instanceof class_3222 player)) return;
            // The passive test comes first, so a mob counted as passive is never also counted as
            // hostile.
            if (isPassiveMob(killed)) {
                handlePassiveKill(player, world);
            } else if (killed instanceof class_1588) {
                handleHostileKill(player, world);
            }
        });
    }

    private static void handlePassiveKill(class_3222 player, class_3218 world) {
        UUID id = player.method_5667();
        int count = passiveKills.getOrDefault(id, 0) + 1;
        passiveKills.put(id, count);
        // Both files are rewritten on every counted kill.
        save();
        for (int milestone : PASSIVE_MILESTONES) {
            if (count == milestone) {
                player.method_7353(
                        class_2561.method_43470("§c[!] " + count + " innocent lives taken. They won't forget."),
                        false
                );
                // The milestones are distinct, so at most one can match.
                break;
            }
        }
        checkPredator(player, world);
    }
    private static void handleHostileKill(class_3222 player, class_3218 world) {
        UUID id = player.method_5667();
        int count = hostileKills.getOrDefault(id, 0);
        // At the cap the method returns before saving or checking predator, so kill 101 changes
        // nothing.
        if (count >= HOSTILE_MAX) return;
        count = Math.min(count + 1, HOSTILE_MAX);
        hostileKills.put(id, count);
        save();
        for (int milestone : HOSTILE_MILESTONES) {
            if (count == milestone) {
                fireMilestoneMessage(player, world, count);
                break;
            }
        }
        checkPredator(player, world);
    }
    private static void fireMilestoneMessage(class_3222 player, class_3218 world, int hostileCount) {
        // Any passive kill, even one, switches to the punishment branch.
        int passiveCount = passiveKills.getOrDefault(player.method_5667(), 0);

        if (passiveCount == 0) {
            boolean alreadyClaimed = rewardClaimed.contains(player.method_5667());
            // Only the first milestone reached with no passive kills pays a reward; later ones say
            // "remembered".
            String suffix = alreadyClaimed
                    ? "Your soul will be remembered."
                    : "You will be granted a reward.";
            player.method_7353(
                    class_2561.method_43470("§a" + hostileCount + " hostile mobs killed. " + suffix),
                    false
            );
            // Advancements are granted only in this branch, at 50 and 100.
            if (hostileCount == 50) {
                HorrorAdvancements.grant(player, HorrorAdvancements.PRO_HUNTER);
            } else if (hostileCount == 100) {
                HorrorAdvancements.grant(player, HorrorAdvancements.MASTER_HUNTER);
            }
            if (!alreadyClaimed) {
                // The claim is marked before the item is given.
                rewardClaimed.add(player.method_5667());
                giveReward(player);
            }
        } else {
            player.method_7353(
                    class_2561.method_43470("§c" + hostileCount + " hostile mobs killed. Your soul will be tortured for your past mistakes."),
                    false
            );
            spawnPunishmentMobs(player, world, hostileCount);
        }
    }
    private static void checkPredator(class_3222 player, class_3218 world) {
        // Once active, the flag stays on; only load can set it back, from the file.
        if (predatorActive) return;
        int hostile = hostileKills.getOrDefault(player.method_5667(), 0);
        int passive = passiveKills.getOrDefault(player.method_5667(), 0);
        // Hostile kills cap at 100, so this needs exactly 100 hostile and at least 100 passive
        // kills.
        if (hostile < 100 || passive < 100) return;

        predatorActive = true;
        predatorInitialized = false;
        // Clearing the snapshot makes the next tick capture the animals present now.
        predatorSeenAnimals.clear();
        savePredator();

        HorrorAdvancements.grant(player, HorrorAdvancements.PREDATOR);
        world.method_8503().method_3760().method_43514(
                class_2561.method_43470("§5§lThe Predator walks among you."), false
        );
    }

    /**
     * while the predator is active, removes overworld animals that were not
     * already present when tracking started.
     */
    public static void tickPredatorSpawnBlock(class_3218 world) {
        if (!predatorActive) return;
        // Only the world whose key equals class_1937.field_25179 is policed.
        if (!world.method_27983().equals(class_1937.field_25179)) return;

        // The first call after activation records every class_1429 UUID and removes nothing.
        if (!predatorInitialized) {
            for (class_1297 e : world.method_27909()) {
                if (e instanceof class_1429) {
                    predatorSeenAnimals.add(e.method_5667());
                }
            }
            predatorInitialized = true;
            return;
        }
        // Collected first: discarding an entity takes it out of the index being iterated.
        List<class_1297> all = new ArrayList<>();
        world.method_27909().forEach(all::add);
        for (class_1297 e : all) {
            if (e instanceof class_1429
                    && !predatorSeenAnimals.contains(e.method_5667())) {
                e.method_31472();
            }
        }
    }
    public static boolean isPredatorActive() { return predatorActive; }
    public static int getKillCount(class_3222 player) {
        // Returns the passive count only.
        return passiveKills.getOrDefault(player.method_5667(), 0);
    }
    public static float getEventMultiplier(class_3222 player) {
        int kills = getKillCount(player);
        // Tiers by passive kills: for example, 7 gives 1.5, 25 gives 3.0, and 50 or more gives
        // 5.0.
        if (kills < 5)  return 1.0f;
        if (kills < 10) return 1.5f;
        if (kills < 20) return 2.0f;
        if (kills < 30) return 3.0f;
        if (kills < 50) return 4.0f;
        return 5.0f;
    }
    public static int extraMonstersToSpawn(class_3222 player) {
        int kills = getKillCount(player);
        int base;
        if      (kills < 5)  base = 0;
        else if (kills < 10) base = 1;
        else if (kills < 20) base = 1;
        else if (kills < 30) base = 2;
        else if (kills < 50) base = 3;
        else                 base = 5;
        // Under 5 kills the result is 0, even with the predator flag on.
        if (base == 0) return 0;

        int tier = kills < 10 ? 1 : kills < 20 ? 2 : kills < 30 ? 3 : kills < 50 ? 4 : 5;
        // For example, 35 kills gives base 3 and tier 4, so the multiplier is 1.6. 3 × 1.6 = 4.8
        // rounds to 5, and with the predator flag ceil(6.25) = 7.
        float multiplier = 1.0f + (tier * 0.15f);
        // max keeps any nonzero base at 1 or more, e.g. 12 kills: round(1 × 1.3) = 1.
        int result = Math.max(1, Math.round(base * multiplier));
        if (predatorActive) {
            result = (int) Math.ceil(result * 1.25f);
        }

        return result;
    }
    private static void giveReward(class_3222 player) {
        class_1792 reward = REWARD_POOL[RNG.nextInt(REWARD_POOL.length)];
        player.method_7270(new class_1799(reward, 1));
    }
    private static void spawnPunishmentMobs(class_3222 player, class_3218 world, int milestone) {
        int count;
        // For the milestone values: 10 gives 2 mobs, 35 gives 5, 50 gives 9 and 100 gives 15.
        if (milestone <= 10)      count = 2;
        else if (milestone <= 35) count = 5;
        else if (milestone <= 50) count = 9;
        else                      count = 15;

        // field_6051 and field_6137 appear twice, so each is picked with chance 2/6 against 1/6
        // for the others.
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
            // A random direction and a horizontal distance from 6 up to 16 blocks from the player.
            double dist  = 6 + RNG.nextDouble() * 10;
            class_2338 pos = world.method_8598(
                    class_2902.class_2903.field_13203,
                    class_2338.method_49637(
                            player.method_23317() + Math.cos(angle) * dist,
                            player.method_23318(),
                            player.method_23321() + Math.sin(angle) * dist
                    )
            );

            class_1308 mob = (class_1308) type.method_5883(world, class_3730.field_16467);
            // method_5883 may give null; such a mob is skipped, so fewer than count may spawn.
            if (mob != null) {
                // Adding 0.5 puts the mob at the centre of the block.
                mob.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
                world.method_8649(mob);
            }
        }
    }

    private static boolean isPassiveMob(class_1309 entity) {
        // Any class_1429 counts except three excluded entity types.
        return entity instanceof class_1429
                && entity.method_5864() != class_1299.field_6055
                && entity.method_5864() != class_1299.field_17943
                && entity.method_5864() != class_1299.field_6042;
    }

    private static void load(MinecraftServer server) {
        File dir = server.method_3831().toFile();
        passiveSaveFile = new File(dir, PASSIVE_FILE);
        // Clearing first drops counts left from an earlier server in the same process.
        passiveKills.clear();
        loadMap(passiveSaveFile, passiveKills);
        hostileSaveFile = new File(dir, HOSTILE_FILE);
        hostileKills.clear();
        loadMap(hostileSaveFile, hostileKills);
        predatorSaveFile = new File(dir, PREDATOR_FILE);
        predatorActive = loadPredator(predatorSaveFile);
        // A restored flag forces a new snapshot on the next tick.
        if (predatorActive) {
            predatorInitialized = false;
            predatorSeenAnimals.clear();
        }
    }

    private static void loadMap(File file, Map<UUID, Integer> target) {
        // A missing file leaves the map empty.
        if (!file.exists()) return;
        try (FileReader r = new FileReader(file)) {
            Map<String, Integer> raw = GSON.fromJson(r, MAP_TYPE);
            // A malformed entry is skipped; a file that can't be read is set aside as .bak, so the
            // next save does not write the emptied map over it.
            if (raw != null)
                for (var e : raw.entrySet())
                    try { target.put(UUID.fromString(e.getKey()), e.getValue()); } catch (IllegalArgumentException bad) { }
        } catch (Exception ignored) { target.clear(); file.renameTo(new File(file.getPath() + ".bak")); }
    }

    private static boolean loadPredator(File file) {
        // Only a readable file holding "active": true gives true; a missing file, an error or any
        // other content gives false.
        if (!file.exists()) return false;
        try (FileReader r = new FileReader(file)) {
            Map<String, Boolean> raw = GSON.fromJson(r,
                    new TypeToken<Map<String, Boolean>>(){}.getType());
            if (raw != null) return Boolean.TRUE.equals(raw.get("active"));
        } catch (Exception ignored) {}
        return false;
    }

    private static void save() {
        saveMap(passiveSaveFile, passiveKills);
        saveMap(hostileSaveFile, hostileKills);
    }

    private static void savePredator() {
        // Before load has run there is no file, so nothing is written.
        if (predatorSaveFile == null) return;

        Map<String, Boolean> data = new HashMap<>();
        // Only true is ever written.
        data.put("active", true);
        try (FileWriter w = new FileWriter(predatorSaveFile)) {
            GSON.toJson(data, w);
        } catch (Exception ignored) {}
    }

    private static void saveMap(File file, Map<UUID, Integer> src) {
        // Until load sets the file, the counts stay in memory only.
        if (file == null) return;
        Map<String, Integer> raw = new HashMap<>();
        for (var e : src.entrySet())
            raw.put(e.getKey().toString(), e.getValue());
        // A failed write is dropped, and the counts in memory stay as they are.
        try (FileWriter w = new FileWriter(file)) {
            GSON.toJson(raw, w);
        } catch (Exception ignored) {}
    }
}
