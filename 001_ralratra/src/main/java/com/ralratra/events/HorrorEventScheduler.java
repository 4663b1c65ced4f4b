package com.ralratra.events;

import com.ralratra.config.HorrorConfig;
import com.ralratra.network.OverlayPayload;
import com.ralratra.sounds.HorrorSounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public class HorrorEventScheduler {

    private static final Random RNG = new Random();
    private static int ticks    = 0;
    private static int nextFire = -1;

    private static int nightNext   = 20 * 20;
    private static int ambientNext = 20 * 120;

    private static final String[] OVERLAY_MSGS = {
        "you can't escape", "it's not fair", "leave me alone", "leave this place"
    };

    // ── public tick entry ─────────────────────────────────────────────────────

    public static void tick(MinecraftServer server) {
        // With no players online the tick counter is frozen, so every schedule below only advances
        // while someone is connected.
        if (server.method_3760().method_14571().isEmpty()) return;
        ticks++;

        // The first main roll is set lazily on the first tick with players, adding a fixed
        // two-minute grace (2400 ticks) on top of the configured delay.
        if (nextFire < 0) nextFire = ticks + initialDelay();

        // Night spawns are checked every 30 seconds (600 ticks), and the first check comes 20
        // seconds (400 ticks) after counting starts.
        if (ticks >= nightNext)   { nightNext   = ticks + 20 * 30; doNightSpawns(server); }
        if (ticks >= ambientNext) {
            // Ambient sound gap is 9000 to 17999 ticks, roughly 7.5 to 15 minutes, independent of
            // the event roll.
            ambientNext = ticks + rngBetween(9000, 18000);
            doAmbient(server);
        }

        // These managers tick every counted tick, before the early return below, so they keep
        // running between event rolls.
        CreepyAnimalManager.tick(server);
        GulperSpawnEvent.tick(server);
        if (ticks < nextFire) return;

        // The next roll is scheduled before the events run, so an event that throws still leaves a
        // valid next time.
        nextFire = ticks + nextInterval(server);

        // Pick 1–3 random events
        int count = 1 + RNG.nextInt(3);
        // The pool is rebuilt on every roll because many entries are added only on their own
        // random chance each time.
        List<Consumer<MinecraftServer>> pool = buildPool(server);
        Collections.shuffle(pool, RNG);
        // The pool always has well over three entries, but the min keeps the loop inside the list
        // if entries are removed.
        int limit = Math.min(count, pool.size());
        for (int i = 0; i < limit; i++) pool.get(i).accept(server);
    }

    /**
     * Returns ticks until the next roll, shortened by the highest player kill multiplier and
     * floored at 40 and 80 ticks.
     */
    private static int nextInterval(MinecraftServer server) {
        float killMult = maxKillMult(server);
        float effectiveLevel = computeDimensionSpeed(server);
        // The config speed level is swapped for the dimension-averaged one only while reading min
        // and max delay, then restored, so the stored setting is left as it was.
        int savedLevel = HorrorConfig.getEventSpeedMultiplier();
        HorrorConfig.setEventSpeedMultiplier(Math.round(effectiveLevel));
        // Dividing by a multiplier of at least 1 only shortens the delay; for example 1200 / 2.0
        // gives 600.
        int minD = Math.max(40, (int)(HorrorConfig.getMinDelay() / killMult));
        int maxD = Math.max(80, (int)(HorrorConfig.getMaxDelay() / killMult));
        HorrorConfig.setEventSpeedMultiplier(savedLevel);
        return rngBetween(minD, maxD);
    }

    /**
     * Returns an effective speed multiplier (5x–14x), averaged over the
     * dimensions the players are currently in.
     */
    private static float computeDimensionSpeed(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        // Empty list falls back to the configured level, which also avoids dividing by a zero
        // count.
        if (players.isEmpty()) return HorrorConfig.getEventSpeedMultiplier();
        float totalSpeed = 0f;
        int count = 0;
        for (class_3222 p : players) {
            class_5321<class_1937> dim = p.method_51469().method_27983();
            float dimSpeed;
            if (dim.equals(class_1937.field_25180)) {
                dimSpeed = 8f;
            } else if (dim.equals(class_1937.field_25181)) {
                dimSpeed = 14f;
            } else {
                dimSpeed = 5f; // overworld and any other dimension
            }
            totalSpeed += dimSpeed;
            count++;
        }
        return totalSpeed / count;
    }

    /**
     * Uses the configured delays unscaled; kill and dimension multipliers apply only from the
     * second roll on.
     */
    private static int initialDelay() {
        int minD = Math.max(40, HorrorConfig.getMinDelay());
        int maxD = Math.max(80, HorrorConfig.getMaxDelay());
        return rngBetween(minD, maxD) + (int)(20 * 60 * 2.0);
    }

    /**
     * Result is in [min, max); when max is not above min the bound becomes 1 and min is returned,
     * so nextInt never gets zero or a negative.
     */
    private static int rngBetween(int min, int max) {
        return min + RNG.nextInt(Math.max(1, max - min));
    }

    /** Returns all events currently eligible for this roll as a list of consumers. */
    private static List<Consumer<MinecraftServer>> buildPool(MinecraftServer server) {
        // Unconditional entries are always eligible; entries behind nextInt(n) == 0 are added with
        // chance 1 in n for this roll only.
        List<Consumer<MinecraftServer>> pool = new java.util.ArrayList<>();

        // ── Server-wide overlay (no player target)
        pool.add(s -> doOverlay(s));

        // ── Stalker
        pool.add(s -> StalkerSpawnEvent.triggerOnRandomPlayer(s));

        // ── "enough:" (all players)
        pool.add(s -> doForAll(s, EnoughEvent::trigger));

        // ── Mouse invert (all players)
        pool.add(s -> doForAll(s, InvertedMouseEvent::trigger));

        // ── Render distance slam (all players)
        pool.add(s -> doForAll(s, RenderDistanceLowererEvent::trigger));

        // ── My Diary (all players)
        pool.add(s -> doForAll(s, MyDiaryEvent::trigger));

        // ── Not Your World (on one random player)
        pool.add(s -> doOnRandom(s, NotYourWorldEvent::trigger));

        // ── Glitch Name (on one random player)
        pool.add(s -> doOnRandom(s, GlitchNameEvent::trigger));

        // ── Screen Corruption (all players)
        pool.add(s -> doForAll(s, ScreenCorruptionEvent::trigger));

        // ── Whisper (all players)
        pool.add(s -> doForAll(s, WhisperEvent::trigger));

        // ── Heartbeat (all players)
        pool.add(s -> doForAll(s, HeartbeatEvent::trigger));

        // ── Shadow Player (one random player)
        pool.add(s -> doOnRandom(s, ShadowPlayerEvent::trigger));

        // ── Item Disappear (one random player)
        pool.add(s -> doOnRandom(s, ItemDisappearEvent::trigger));

        // ── Time Skip (all players)
        pool.add(s -> doForAll(s, TimeSkipEvent::trigger));

        // ── Fake Disconnect (one random player)
        pool.add(s -> doOnRandom(s, FakeDisconnectEvent::trigger));

        // ── Fake Player Join (one random player)
        pool.add(s -> doOnRandom(s, FakePlayerJoinEvent::trigger));

        // ── Chatter (server-wide)
        pool.add(s -> ChatterEvent.trigger(s));

        // ── "why" (all players)
        pool.add(s -> doWhy(s));

        // ── Random Time (server-wide)
        pool.add(s -> RandomTimeEvent.trigger(s));

        // ── Hunger (server-wide)
        pool.add(s -> doHunger(s));

        // ── Mistake
        pool.add(s -> doMistake(s));

        // ── Squatter chase
        pool.add(s -> doSquatter(s));

        // ── Paranoia
        pool.add(s -> doParanoia(s));

        // ── Creepy animal staring encounter (very rare)
        if (RNG.nextInt(500) == 0) pool.add(s -> CreepyAnimalManager.spawnStaring(s));

        // ── Creepy animal follow encounter (ultra-rare)
        if (RNG.nextInt(1000) == 0) pool.add(s -> CreepyAnimalManager.spawnFollowing(s));

        // ── Screen Flip (all)
        if (RNG.nextInt(6) == 0) pool.add(s -> doForAll(s, ScreenFlipEvent::trigger));

        // ── Random Teleport spam (all)
        if (RNG.nextInt(7) == 0) pool.add(s -> doForAll(s, RandomTeleportSpamEvent::trigger));

        // ── All Effects (all)
        if (RNG.nextInt(8) == 0) pool.add(s -> doForAll(s, AllEffectsEvent::trigger));

        // ── Chat Spam (one random)
        if (RNG.nextInt(5) == 0) pool.add(s -> doOnRandom(s, ChatSpamEvent::trigger));

        // ── Time Warp (one random)
        if (RNG.nextInt(6) == 0) pool.add(s -> doOnRandom(s, TimeWarpEvent::trigger));

        // ── Item Rain (all)
        if (RNG.nextInt(6) == 0) pool.add(s -> doForAll(s, ItemRainEvent::trigger));

        // ── Lightning Storm (all)
        if (RNG.nextInt(7) == 0) pool.add(s -> doForAll(s, LightningStormEvent::trigger));

        // ── Name Swap (one random)
        if (RNG.nextInt(10) == 0) pool.add(s -> doOnRandom(s, NameSwapEvent::trigger));

        // ── World Border Pulse (one random)
        if (RNG.nextInt(8) == 0) pool.add(s -> doOnRandom(s, WorldBorderPulseEvent::trigger));

        // ── Sound Bomb (all)
        if (RNG.nextInt(5) == 0) pool.add(s -> doForAll(s, SoundBombEvent::trigger));

        // ── Fake Server Shutdown (one random)
        if (RNG.nextInt(8) == 0) pool.add(s -> doOnRandom(s, FakeServerShutdownEvent::trigger));

        // ── Mob Rain (all)
        if (RNG.nextInt(6) == 0) pool.add(s -> doForAll(s, MobRainEvent::trigger));

        // ── Entity Swarm (all)
        if (RNG.nextInt(12) == 0) pool.add(s -> doForAll(s, EntitySwarmEvent::trigger));

        // ── Gravity Event (all)
        if (RNG.nextInt(8) == 0) pool.add(s -> doForAll(s, GravityEvent::trigger));

        // ── Speed Chaos (all)
        if (RNG.nextInt(7) == 0) pool.add(s -> doForAll(s, SpeedChaosEvent::trigger));

        // ── Inventory Mayhem (inventory shuffle — all)
        if (RNG.nextInt(6) == 0) pool.add(s -> doForAll(s, InventoryMayhemEvent::trigger));

        // ── Daytime Spawn (all)
        if (RNG.nextInt(5) == 0) pool.add(s -> doForAll(s, DaytimeSpawnEvent::trigger));

        // ── Void City (overworld players)
        if (RNG.nextInt(10) == 0) pool.add(s -> doForAll(s, player -> {
            // The dimension is checked when the event runs, so players outside the overworld are
            // skipped rather than teleported.
            if (player.method_51469().method_27983().equals(class_1937.field_25179)) VoidCityEvent.teleportToVoidCity(player);
        }));

        // ── The Hollow (overworld players)
        if (RNG.nextInt(10) == 0) pool.add(s -> doForAll(s, player -> {
            if (player.method_51469().method_27983().equals(class_1937.field_25179)) TheHollowEvent.enter(player);
        }));

        // ── False Memory (all)
        pool.add(s -> doForAll(s, FalseMemoryEvent::trigger));

        // ── Echo (one random player)
        pool.add(s -> doOnRandom(s, EchoEvent::trigger));

        // ── Nightmare Time (server-wide)
        if (RNG.nextInt(3) == 0) pool.add(s -> NightmareTimeEvent.trigger(s));

        // ── TERMINAL (all)
        if (RNG.nextInt(10) == 0) pool.add(s -> doForAll(s, TerminalEvent::trigger));

        // ── Darkness Overworld Event (overworld players)
        if (RNG.nextInt(5) == 0) pool.add(s -> doForAll(s, player -> {
            if (player.method_51469().method_27983().equals(class_1937.field_25179)) DarknessOverworldEvent.teleportToDarkness(player);
        }));

        // ── Sanctuary Event (overworld players)
        if (RNG.nextInt(5) == 0) pool.add(s -> doForAll(s, player -> {
            if (player.method_51469().method_27983().equals(class_1937.field_25179)) SanctuaryEvent.teleportToSanctuary(player);
        }));

        // ── Mirror World Event (overworld players)
        if (RNG.nextInt(5) == 0) pool.add(s -> doForAll(s, player -> {
            if (player.method_51469().method_27983().equals(class_1937.field_25179)) MirrorWorldEvent.teleportToMirror(player);
        }));

        // ── Void Corridor Event (overworld players)
        if (RNG.nextInt(5) == 0) pool.add(s -> doForAll(s, player -> {
            if (player.method_51469().method_27983().equals(class_1937.field_25179)) VoidCorridorEvent.teleportToCorridor(player);
        }));

        // ── Static Room Event (overworld players)
        if (RNG.nextInt(5) == 0) pool.add(s -> doForAll(s, player -> {
            if (player.method_51469().method_27983().equals(class_1937.field_25179)) StaticRoomEvent.teleportToStaticRoom(player);
        }));

        // ── The Office Event (overworld players)
        if (RNG.nextInt(5) == 0) pool.add(s -> doForAll(s, player -> {
            if (player.method_51469().method_27983().equals(class_1937.field_25179)) TheOfficeEvent.teleportToOffice(player);
        }));

        // ── The Basement Event (overworld players)
        if (RNG.nextInt(5) == 0) pool.add(s -> doForAll(s, player -> {
            if (player.method_51469().method_27983().equals(class_1937.field_25179)) TheBasementEvent.teleportToBasement(player);
        }));

        return pool;
    }

    /** Returns the highest per-player kill multiplier across all players. */
    private static float maxKillMult(MinecraftServer server) {
        // Starts at 1 so a multiplier below 1 can never lengthen the interval, and with no players
        // the result is 1.
        float m = 1f;
        for (class_3222 p : server.method_3760().method_14571()) {
            float v = GoodMobKillTracker.getEventMultiplier(p);
            if (v > m) m = v;
        }
        return m;
    }

    // ── server-wide overlay ───────────────────────────────────────────────────

    private static void doOverlay(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;
        String msg      = OVERLAY_MSGS[RNG.nextInt(OVERLAY_MSGS.length)];
        // Duration is in milliseconds, from 4000 to 5999.
        int    duration = 4000 + RNG.nextInt(2000); // 4–6 s
        for (class_3222 p : players)
            ServerPlayNetworking.send(p, new OverlayPayload(msg, duration));
    }

    // ── ambient sound (played at each player's position) ─────────────────────

    private static void doAmbient(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;
        class_3414[] sounds = {
            HorrorSounds.HORROR_AMBIENT1, HorrorSounds.HORROR_AMBIENT2,
            HorrorSounds.HORROR_AMBIENT3, HorrorSounds.HORROR_AMBIENT4,
            HorrorSounds.HORROR_AMBIENT5
        };
        class_3414 sound  = sounds[RNG.nextInt(sounds.length)];
        // Volume ranges over 0.12 to 0.20 and pitch over 0.9 to 1.0, keeping the sound quiet and
        // slightly low.
        float      volume = 0.12f + RNG.nextFloat() * 0.08f;
        float      pitch  = 0.9f  + RNG.nextFloat() * 0.1f;
        for (class_3222 p : players)
            p.method_51469().method_8396(null, p.method_24515(), sound, class_3419.field_15250, volume, pitch);
    }

    // ── Mistake ───────────────────────────────────────────────────────────────

    private static void doMistake(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;
        for (class_3222 p : players)
            MistakeChaseEvent.trigger(p);
    }

    // ── night spawns ──────────────────────────────────────────────────────────

    private static void doNightSpawns(MinecraftServer server) {
        for (class_3222 p : server.method_3760().method_14571()) {
            class_3218 w = p.method_51469();
            // The nether and end read the overworld's clock but have no night; the heightmap top
            // there is the nether's bedrock roof or the end's void.
            if (w.method_27983().equals(class_1937.field_25180) || w.method_27983().equals(class_1937.field_25181)) continue;
            // Day time modulo 24000 gives the time within the current day; only 13000 to 23000
            // counts as night here.
            long time = w.method_8532() % 24000L;
            if (time < 13000L || time > 23000L) continue;
            // Good kills add extra monsters at night
            int extra = GoodMobKillTracker.extraMonstersToSpawn(p);
            for (int i = 0; i < extra; i++) spawnZombie(w, p);
        }
    }

    private static void spawnZombie(class_3218 world, class_3222 player) {
        double angle = RNG.nextDouble() * 2 * Math.PI;
        // Spawn ring radius is 8 to 16 blocks, so zombies never appear on top of the player.
        double dist  = 8 + RNG.nextDouble() * 8;
        // The column is snapped to the heightmap top, so the player's own Y only chooses the block
        // column, not the spawn height.
        class_2338 pos = world.method_8598(class_2902.class_2903.field_13203,
            class_2338.method_49637(
                player.method_23317() + Math.cos(angle) * dist,
                player.method_23318(),
                player.method_23321() + Math.sin(angle) * dist));
        class_1642 z = class_1299.field_6051
            .method_5883(world, class_3730.field_16467);
        // Entity creation can return null; the spawn is then skipped silently.
        if (z == null) return;
        // Adding 0.5 centers the zombie in the block column.
        z.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
        world.method_8649(z);
    }

    // ── Squatter chase ────────────────────────────────────────────────────────

    private static void doSquatter(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;
        for (class_3222 p : players)
            SquatterChaseEvent.trigger(p);
    }

    // ── Paranoia ──────────────────────────────────────────────────────────────

    private static void doParanoia(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;
        for (class_3222 p : players)
            ParanoiaEvent.trigger(p);
    }

    // ── "Why" event ───────────────────────────────────────────────────────────

    private static void doWhy(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;
        for (class_3222 p : players)
            WhyEvent.trigger(p);
    }

    // ── Hunger event ──────────────────────────────────────────────────────────

    private static void doHunger(MinecraftServer server) {
        HungerEvent.triggerAll(server);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static void doOnRandom(MinecraftServer server, Consumer<class_3222> action) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;
        action.accept(players.get(RNG.nextInt(players.size())));
    }

    private static void doForAll(MinecraftServer server, Consumer<class_3222> action) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;
        for (class_3222 p : players) action.accept(p);
    }
}
