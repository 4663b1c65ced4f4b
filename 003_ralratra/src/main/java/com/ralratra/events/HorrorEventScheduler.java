/*
 * Runs the server's horror pacing from one static tick counter that advances only while players
 * are online. Each call to tick also handles periodic night zombie spawns, ambient sounds and the
 * per-tick hooks of CreepyAnimalManager, SeenEvent and GulperSpawnEvent. When the counter reaches
 * nextFire, it draws a batch size from config, shuffles a freshly built pool of named events and
 * fires up to that many, skipping names in the short recent-history queue. Gaps between batches
 * come from the config delay range, divided by the highest kill multiplier among players, and are
 * read while a dimension-averaged speed is placed into the config.
 */
package com.ralratra.events;

import com.ralratra.config.HorrorConfig;
import com.ralratra.network.OverlayPayload;
import com.ralratra.sounds.HorrorSounds;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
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

/** Fires random horror events on all online players at a configurable interval. Also maintains night zombie spawns and ambient sounds. */
public class HorrorEventScheduler {

    /**
     * One generator is shared by every random choice here: batch size, pool rolls, shuffle order,
     * intervals, targets and sound picks.
     */
    private static final Random RNG = new Random();

    /**
     * Counts calls made with at least one player online, so all schedules below pause while the
     * server is empty.
     */
    private static int ticks    = 0;
    /**
     * Negative means no batch is scheduled yet; the first counted tick replaces it with ticks +
     * initialDelay().
     */
    private static int nextFire = -1;
    /**
     * The first night-spawn check comes at counted tick 400 and the first ambient sound at tick
     * 2400; both are rescheduled relative to ticks after each run.
     */
    private static int nightNext = 400;
    private static int ambientNext  = 2400;

    /**
     * FIFO of the last fired event names, capped at HISTORY_SIZE, used to stop the same event
     * repeating in nearby batches.
     */
    private static final Deque<String> recentEvents = new ArrayDeque<>();
    private static final int HISTORY_SIZE = 4;

    private static final String[] OVERLAY_MSGS = {"you can't escape", "it's not fair", "leave me alone", "leave this place"};

    /**
     * Pairs the history key with the action that runs it against the whole server.
     */
    private record NamedEvent(String name, Consumer<MinecraftServer> action) {}

    public static void tick(MinecraftServer server) {
        if (server.method_3760().method_14571().isEmpty()) return;

        ticks++;
        // Runs before any firing check, so the first batch can only come after this initial delay.
        if (nextFire < 0) nextFire = ticks + initialDelay();

        // Night spawns are checked every 600 counted ticks; doNightSpawns itself skips players who
        // are not in a night-time world.
        if (ticks >= nightNext)    { nightNext = ticks + 600;          doNightSpawns(server); }
        // rngBetween(9000, 18000) yields 9000 to 17999, so ambient sounds have uneven gaps.
        if (ticks >= ambientNext)  { ambientNext = ticks + rngBetween(9000, 18000); doAmbient(server); }
        CreepyAnimalManager.tick(server);
        SeenEvent.tickStalk(server);
        GulperSpawnEvent.tick(server);

        if (ticks < nextFire) return;
        // The next fire time is set before the batch runs, so the gap does not depend on what the
        // fired events do.
        nextFire = ticks + nextInterval(server);

        int[] range = HorrorConfig.getEventBatchRange();
        // Inclusive range: with {1, 3}, nextInt(3) gives 0 to 2, so 1 to 3 events fire; nextInt
        // needs range[1] >= range[0].
        int count = range[0] + RNG.nextInt(range[1] - range[0] + 1);

        // The pool is rebuilt on every batch, so the rare entries get a new chance each time.
        List<NamedEvent> pool = buildPool(server);
        Collections.shuffle(pool, RNG);
        int fired = 0;
        for (NamedEvent event : pool) {
            if (fired >= count) break;
            // A recently fired name is passed over rather than counted, so fewer than count events
            // fire if the rest of the pool is used up.
            if (recentEvents.contains(event.name())) continue;
            event.action().accept(server);
            fired++;
            recentEvents.addLast(event.name());
            // With HISTORY_SIZE 4, adding a fifth name drops the oldest one.
            if (recentEvents.size() > HISTORY_SIZE) recentEvents.pollFirst();
        }
    }

    /** Returns effective tick delay, scaled by dimension speed, kill tracker bonuses. */
    private static int nextInterval(MinecraftServer server) {
        // At least 1, so dividing the delays by it can only shorten them.
        float killMult = maxKillMult(server);

        float effectiveLevel = computeDimensionSpeed(server);
        int savedLevel = HorrorConfig.getEventSpeedMultiplier();
        HorrorConfig.setEventSpeedMultiplier(Math.round(effectiveLevel));

        // Example: a min delay of 1200 and killMult 2 give 600; the floors of 40 and 80 keep
        // batches from coming back to back.
        int minD = Math.max(40, (int)(HorrorConfig.getMinDelay() / killMult));
        int maxD = Math.max(80, (int)(HorrorConfig.getMaxDelay() / killMult));
        HorrorConfig.setEventSpeedMultiplier(savedLevel);
        return rngBetween(minD, maxD);
    }

    /**
     * Returns the average speed level over all online players by the dimension each is in:
     * HorrorConfig's speed for the nether, the end, the mod's own dimensions, or the overworld.
     */
    private static float computeDimensionSpeed(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        // With nobody online, the configured multiplier is returned unchanged.
        if (players.isEmpty()) return HorrorConfig.getEventSpeedMultiplier();

        float totalSpeed = 0;
        int count = 0;
        for (class_3222 p : players) {
            class_5321<class_1937> dim = p.method_51469().method_27983();
            float dimSpeed;
            if (dim.equals(class_1937.field_25180)) dimSpeed = HorrorConfig.getSpeedNether();
            else if (dim.equals(class_1937.field_25181)) dimSpeed = HorrorConfig.getSpeedEnd();
            else if (dim.method_29177().method_12836().equals("ralratra")) dimSpeed = HorrorConfig.getSpeedHorrorDims();
            else dimSpeed = HorrorConfig.getSpeedOverworld(); // overworld and any other dimension
            totalSpeed += dimSpeed;
            count++;
        }
        // Example: one player in the nether at speed 2 and one in the overworld at speed 1 average
        // to 1.5, which Math.round turns into 2.
        return totalSpeed / count;
    }

    private static int initialDelay() {
        int minD = Math.max(40, HorrorConfig.getMinDelay());
        int maxD = Math.max(80, HorrorConfig.getMaxDelay());
        // Uses the raw config delays, with no kill multiplier or dimension speed, plus a fixed
        // 2400-tick lead-in.
        return rngBetween(minD, maxD) + 2400;
    }

    private static int rngBetween(int min, int max) {
        // Half-open range [min, max): rngBetween(40, 80) gives 40 to 79; if max <= min the bound
        // becomes 1 and min is returned.
        return min + RNG.nextInt(Math.max(1, max - min));
    }

    /**
     * Entries added without a condition are always in the pool; each later entry joins only if its
     * own independent roll hits, such as 1 in 500 for creepy_stare or 1 in 3 for nightmare_time.
     */
    private static List<NamedEvent> buildPool(MinecraftServer server) {
        List<NamedEvent> pool = new ArrayList<>();

        pool.add(new NamedEvent("overlay",              s -> doOverlay(s)));
        pool.add(new NamedEvent("stalker",              s -> StalkerSpawnEvent.triggerOnRandomPlayer(s)));
        pool.add(new NamedEvent("enough",               s -> doForAll(s, EnoughEvent::trigger)));
        pool.add(new NamedEvent("inverted_mouse",       s -> doForAll(s, InvertedMouseEvent::trigger)));
        pool.add(new NamedEvent("render_dist",          s -> doForAll(s, RenderDistanceLowererEvent::trigger)));
        pool.add(new NamedEvent("my_diary",             s -> doForAll(s, MyDiaryEvent::trigger)));
        pool.add(new NamedEvent("not_yours",            s -> doOnRandom(s, NotYourWorldEvent::trigger)));
        pool.add(new NamedEvent("glitch_name",          s -> doOnRandom(s, GlitchNameEvent::trigger)));
        pool.add(new NamedEvent("screen_corruption",    s -> doForAll(s, ScreenCorruptionEvent::trigger)));
        pool.add(new NamedEvent("whisper",              s -> doForAll(s, WhisperEvent::trigger)));
        pool.add(new NamedEvent("heartbeat",            s -> doForAll(s, HeartbeatEvent::trigger)));
        pool.add(new NamedEvent("shadow",               s -> doOnRandom(s, ShadowPlayerEvent::trigger)));
        pool.add(new NamedEvent("item_disappear",       s -> doOnRandom(s, ItemDisappearEvent::trigger)));
        pool.add(new NamedEvent("time_skip",            s -> doForAll(s, TimeSkipEvent::trigger)));
        pool.add(new NamedEvent("fake_disconnect",      s -> doOnRandom(s, FakeDisconnectEvent::trigger)));
        pool.add(new NamedEvent("fake_join",            s -> doOnRandom(s, FakePlayerJoinEvent::trigger)));
        pool.add(new NamedEvent("chatter",              s -> ChatterEvent.trigger(s)));
        pool.add(new NamedEvent("why",                  s -> doWhy(s)));
        pool.add(new NamedEvent("random_time",          s -> RandomTimeEvent.trigger(s)));
        pool.add(new NamedEvent("hunger",               s -> doHunger(s)));
        pool.add(new NamedEvent("mistake",              s -> doMistake(s)));
        pool.add(new NamedEvent("squatter",             s -> doSquatter(s)));
        pool.add(new NamedEvent("paranoia",             s -> doParanoia(s)));
        pool.add(new NamedEvent("false_memory",         s -> doForAll(s, FalseMemoryEvent::trigger)));
        pool.add(new NamedEvent("echo",                 s -> doOnRandom(s, EchoEvent::trigger)));
        // Rolls are made each time a pool is built, so a 1 in 1000 entry appears in about one
        // batch in a thousand.
        if (RNG.nextInt(500) == 0) pool.add(new NamedEvent("creepy_stare",  s -> CreepyAnimalManager.spawnStaring(s)));
        if (RNG.nextInt(1000) == 0) pool.add(new NamedEvent("creepy_follow", s -> CreepyAnimalManager.spawnFollowing(s)));
        if (RNG.nextInt(3) == 0)  pool.add(new NamedEvent("nightmare_time", s -> NightmareTimeEvent.trigger(s)));
        if (RNG.nextInt(15) == 0) pool.add(new NamedEvent("the_curse",        s -> doForAll(s, TheCurseEvent::trigger)));
        if (RNG.nextInt(12) == 0) pool.add(new NamedEvent("debt_spiral",      s -> doForAll(s, DebtSpiralEvent::trigger)));
        if (RNG.nextInt(20) == 0) pool.add(new NamedEvent("reunion",          s -> doForAll(s, ReunionEvent::trigger)));
        if (RNG.nextInt(18) == 0) pool.add(new NamedEvent("last_days",        s -> doForAll(s, LastDaysEvent::trigger)));
        if (RNG.nextInt(10) == 0) pool.add(new NamedEvent("structure_house",  s -> doOnRandom(s, AbandonedHouseEvent::spawnNear)));
        if (RNG.nextInt(10) == 0) pool.add(new NamedEvent("structure_cabin",  s -> doOnRandom(s, AbandonedCabinEvent::spawnNear)));
        if (RNG.nextInt(10) == 0) pool.add(new NamedEvent("structure_church", s -> doOnRandom(s, AbandonedChurchEvent::spawnNear)));
        if (RNG.nextInt(10) == 0) pool.add(new NamedEvent("terminal",          s -> doForAll(s, TerminalEvent::trigger)));
        if (RNG.nextInt(30) == 0) pool.add(new NamedEvent("terminal_shutdown",  s -> doOnRandom(s, TerminalEvent::triggerShutdown)));
        if (RNG.nextInt(12) == 0) pool.add(new NamedEvent("the_presence",      s -> doOnRandom(s, ThePresenceEvent::trigger)));
        if (RNG.nextInt(30) == 0) pool.add(new NamedEvent("seen",               s -> doOnRandom(s, SeenEvent::trigger)));
        // The dim_ entries teleport only players whose current world is the overworld; others in
        // the batch are untouched.
        if (RNG.nextInt(5) == 0)  pool.add(new NamedEvent("dim_darkness",      s -> doForAll(s, p -> { if (p.method_51469().method_27983().equals(class_1937.field_25179)) DarknessOverworldEvent.teleportToDarkness(p); })));
        if (RNG.nextInt(5) == 0)  pool.add(new NamedEvent("dim_sanctuary",     s -> doForAll(s, p -> { if (p.method_51469().method_27983().equals(class_1937.field_25179)) SanctuaryEvent.teleportToSanctuary(p); })));
        if (RNG.nextInt(5) == 0)  pool.add(new NamedEvent("dim_mirror",        s -> doForAll(s, p -> { if (p.method_51469().method_27983().equals(class_1937.field_25179)) MirrorWorldEvent.teleportToMirror(p); })));
        if (RNG.nextInt(5) == 0)  pool.add(new NamedEvent("dim_corridor",      s -> doForAll(s, p -> { if (p.method_51469().method_27983().equals(class_1937.field_25179)) VoidCorridorEvent.teleportToCorridor(p); })));
        if (RNG.nextInt(5) == 0)  pool.add(new NamedEvent("dim_static",        s -> doForAll(s, p -> { if (p.method_51469().method_27983().equals(class_1937.field_25179)) StaticRoomEvent.teleportToStaticRoom(p); })));
        if (RNG.nextInt(5) == 0)  pool.add(new NamedEvent("dim_office",        s -> doForAll(s, p -> { if (p.method_51469().method_27983().equals(class_1937.field_25179)) TheOfficeEvent.teleportToOffice(p); })));
        if (RNG.nextInt(5) == 0)  pool.add(new NamedEvent("dim_basement",      s -> doForAll(s, p -> { if (p.method_51469().method_27983().equals(class_1937.field_25179)) TheBasementEvent.teleportToBasement(p); })));
        if (RNG.nextInt(6) == 0)  pool.add(new NamedEvent("dim_library",       s -> doForAll(s, p -> { if (p.method_51469().method_27983().equals(class_1937.field_25179)) TheLibraryEvent.teleportToLibrary(p); })));
        if (RNG.nextInt(8) == 0)  pool.add(new NamedEvent("dim_maze",          s -> doForAll(s, p -> { if (p.method_51469().method_27983().equals(class_1937.field_25179)) MazeEvent.teleportToMaze(p); })));

        return pool;
    }

    // highest kill multiplier among online players, never below 1
    private static float maxKillMult(MinecraftServer server) {
        // Starts at 1 and keeps the largest value any player reports, so a multiplier below 1 is
        // ignored.
        float m = 1f;
        for (class_3222 p : server.method_3760().method_14571()) {
            float v = GoodMobKillTracker.getEventMultiplier(p);
            if (v > m) m = v;
        }
        return m;
    }

    private static void doOverlay(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;

        // One message and one duration are chosen for the batch and sent to every player alike.
        String msg      = OVERLAY_MSGS[RNG.nextInt(OVERLAY_MSGS.length)];
        // Duration falls between 4000 and 5999.
        int    duration = 4_000 + RNG.nextInt(2_000);
        for (class_3222 p : players)
            ServerPlayNetworking.send(p, new OverlayPayload(msg, duration));
    }

    private static void doAmbient(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;

        class_3414[] sounds = {
            HorrorSounds.HORROR_AMBIENT1, HorrorSounds.HORROR_AMBIENT2,
            HorrorSounds.HORROR_AMBIENT3, HorrorSounds.HORROR_AMBIENT4, HorrorSounds.HORROR_AMBIENT5
        };
        class_3414 sound  = sounds[RNG.nextInt(sounds.length)];
        // Volume 0.12 to 0.20 and pitch 0.9 to 1.0 are picked once and used for every player.
        float      volume = 0.12f + RNG.nextFloat() * 0.08f;
        float      pitch  = 0.9f  + RNG.nextFloat() * 0.1f;
        for (class_3222 p : players) {
            class_3218 world = p.method_51469();
            // Played in each player's own world at that player's block position, so players in
            // different places each hear it.
            world.method_8396(null, p.method_24515(), sound, class_3419.field_15250, volume, pitch);
        }
    }

    private static void doNightSpawns(MinecraftServer server) {
        int hostileSpawnCfg = HorrorConfig.getHostileSpawn();
        for (class_3222 p : server.method_3760().method_14571()) {
            class_3218 w = p.method_51469();
            // The nether and end read the overworld's clock but have no night; the heightmap top
            // there is the nether's bedrock roof or the end's void.
            if (w.method_27983().equals(class_1937.field_25180) || w.method_27983().equals(class_1937.field_25181)) continue;
            // Day time wraps at 24000; the check accepts 13000 through 23000 inclusive and skips
            // the rest of the day.
            long time = w.method_8532() % 24000L;
            if (time < 13000 || time > 23000) continue;

            // 0 = count from kill tracker; otherwise a fixed count
            int extra = hostileSpawnCfg == 0
                ? GoodMobKillTracker.extraMonstersToSpawn(p)
                : Math.max(0, hostileSpawnCfg);

            // One zombie per unit of extra, each at its own random spot; zero or a negative fixed
            // setting spawns none.
            for (int i = 0; i < extra; i++) spawnZombie(w, p);
        }
    }

    private static void spawnZombie(class_3218 world, class_3222 player) {
        double angle = RNG.nextDouble() * 2 * Math.PI;
        // Horizontal distance is 8 to 16 blocks from the player, in a random direction.
        double dist  = 8 + RNG.nextDouble() * 8;
        // The heightmap gives the top surface block column at that x and z, starting from the
        // player's height.
        class_2338 pos = world.method_8598(class_2902.class_2903.field_13203,
                class_2338.method_49637(player.method_23317() + Math.cos(angle) * dist, player.method_23318(),
                                   player.method_23321() + Math.sin(angle) * dist));
        class_1642 z = class_1299.field_6051.method_5883(world, class_3730.field_16467);
        // Entity creation can return null, in which case this attempt is silently dropped.
        if (z == null) return;
        // The +0.5 offsets centre the zombie on the block instead of its corner.
        z.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
        world.method_8649(z);
    }

    private static void doMistake(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;
        // Same effect as doForAll with MistakeChaseEvent::trigger; the empty check just returns
        // early.
        for (class_3222 p : players) MistakeChaseEvent.trigger(p);
    }

    private static void doSquatter(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;
        for (class_3222 p : players) SquatterChaseEvent.trigger(p);
    }

    private static void doParanoia(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;
        for (class_3222 p : players) ParanoiaEvent.trigger(p);
    }

    private static void doWhy(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;
        for (class_3222 p : players) WhyEvent.trigger(p);
    }

    private static void doHunger(MinecraftServer server) {
        // HungerEvent chooses its own targets from the server.
        HungerEvent.triggerAll(server);
    }

    private static void doOnRandom(MinecraftServer server, Consumer<class_3222> action) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;
        // One uniformly chosen online player; nothing happens when the list is empty.
        action.accept(players.get(RNG.nextInt(players.size())));
    }

    private static void doForAll(MinecraftServer server, Consumer<class_3222> action) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;
        // Runs the action once per online player, in the list's order.
        for (class_3222 p : players) action.accept(p);
    }
}
