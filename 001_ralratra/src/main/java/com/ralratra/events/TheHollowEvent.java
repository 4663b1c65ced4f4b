/*
 * Sends a player into a separate dimension, gives them one randomly chosen task and sends them
 * back to their saved spot once it is done. enter saves the return position and dimension, plays
 * an entry scare, then after 500 ms on the server thread moves the player in, applies effects,
 * picks the task and spawns creatures, with the task text 2 s later. tick drives periodic scares
 * and checks the soul sand and survival tasks, while onKill advances the kill task, and a finished
 * task in either path calls escape. escape clears every per-player entry and teleports the player
 * back. The static UUID-keyed maps are the only state these calls share, and an entry in
 * activeTasks is what marks a player as inside.
 */
package com.ralratra.events;

import com.ralratra.RalraTra;
import com.ralratra.advancements.HorrorAdvancements;
import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.entities.MistakeEntity;
import com.ralratra.entities.StalkerEntity;
import com.ralratra.network.BlindPayload;
import com.ralratra.network.CameraShakePayload;
import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.network.UpsideDownPayload;
import com.ralratra.sounds.HorrorSounds;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * THE HOLLOW.
 *
 * Tasks (random selection):
 *   KILL_MISTAKE  — kill a Mistake
 *   SOUL_SAND     — collect 1–5 soul sand
 *   SURVIVE_60    — survive 60 seconds
 *
 * Completing the task returns the player to where they entered.
 */
public class TheHollowEvent {

    /**
     * Dimension key looked up by enter and tick; when the server has no world under it, enter logs
     * an error and stops, and tick returns at once.
     */
    public static final class_5321<class_1937> HOLLOW_KEY =
        class_5321.method_29179(class_7924.field_41223,
            class_2960.method_60655("ralratra", "the_hollow"));

    /**
     * One scheduler thread only keeps the delays; each job hands its work back to the server
     * through execute, so world and player changes run on the server thread and not on this one.
     */
    private static final ScheduledExecutorService SCHED =
        Executors.newSingleThreadScheduledExecutor();

    // Per-player state
    public static final Map<UUID, class_243>               returnPos  = new ConcurrentHashMap<>();
    /**
     * Dimension saved on entry; escape falls back to class_3218.field_25179 when no entry is
     * found.
     */
    public static final Map<UUID, class_5321<class_1937>> returnDim  = new ConcurrentHashMap<>();
    /**
     * A player is handled only while a task is stored here: tick filters the dimension's players
     * by this map and onKill ignores anyone absent, so escape's removal ends all task handling.
     */
    public static final Map<UUID, HollowTask>             activeTasks = new ConcurrentHashMap<>();
    /**
     * Holds the kill count, the soul sand count from the last check, or the last whole second
     * shown, depending on the task; the reminder prints it against the target.
     */
    public static final Map<UUID, Integer>                taskProg    = new ConcurrentHashMap<>();
    /**
     * Set only for SOUL_SAND, with the rolled 1–5 target; readers fall back to task.required, 5,
     * when no entry exists.
     */
    public static final Map<UUID, Integer>                taskTarget  = new ConcurrentHashMap<>();
    /**
     * Wall-clock millis at task assignment; SURVIVE_60 counts real seconds since then, not server
     * ticks.
     */
    public static final Map<UUID, Long>                   entryTime   = new ConcurrentHashMap<>();

    // Global tick counter for periodic jumpscares
    private static int serverTick = 0;

    // ── Tasks ─────────────────────────────────────────────────────────────

    public enum HollowTask {
        /**
         * required is what progress is compared with: one kill here, 5 as the soul sand fallback,
         * and 60 seconds for survival.
         */
        KILL_MISTAKE("Kill the Mistake", 1),
        SOUL_SAND   ("Collect Soul Sand", 5),
        SURVIVE_60  ("Survive 60 seconds", 60);

        public final String label;
        public final int required;
        HollowTask(String l, int r) { label = l; required = r; }
    }

    /**
     * enter draws evenly from every constant, so a new constant joins the draw at once, but only
     * SOUL_SAND, SURVIVE_60 and KILL_MISTAKE can be completed by tick or onKill.
     */
    private static final HollowTask[] TASK_POOL = HollowTask.values();
    /**
     * Shared by the task pick, the soul sand target and the spawn positions.
     */
    private static final Random RNG = new Random();

    // ── Enter ─────────────────────────────────────────────────────────────

    public static void enter(class_3222 player) {
        // Save return point
        returnPos.put(player.method_5667(),
            new class_243(player.method_23317(), player.method_23318(), player.method_23321()));
        // Position and dimension are taken now, before the delayed move, so escape brings the
        // player back to where enter was called.
        returnDim.put(player.method_5667(), player.method_51469().method_27983());

        // Captured for the delayed jobs, which reach the server and the target dimension through
        // this world.
        class_3218 current = player.method_51469();

        // ── Jumpscare burst on entry ──────────────────────────────────────
        ServerPlayNetworking.send(player, new BlindPayload(2));
        // The scare goes out at once, while the player is still in the old world, so the sound
        // plays at their position there.
        ServerPlayNetworking.send(player, new CameraShakePayload());
        current.method_8396(null, player.method_24515(),
            HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15250, 1.5f, 0.5f);

        // ── Spawn inside The Hollow after brief delay ─────────────────────
        SCHED.schedule(() -> current.method_8503().execute(() -> {
            class_3218 hollow = current.method_8503().method_3847(HOLLOW_KEY);
            // On a missing dimension no task is stored, so tick and onKill never handle this
            // player.
            if (hollow == null) { RalraTra.LOGGER.error("The Hollow not found!"); return; }

            // Arrival is always x 0.5, y 3, z 0.5 with zero velocity and rotation, whatever the
            // entry point was.
            player.method_61275(new class_5454(hollow,
                new class_243(0.5, 3, 0.5), class_243.field_1353, 0, 0, class_5454.field_52245));
            HorrorAdvancements.grant(player, HorrorAdvancements.ENTER_HOLLOW);

            // Potion effects
            player.method_6092(new class_1293(
                class_1294.field_5919, 60, 0, false, false, true));
            // Unlike the other two effects, this one is removed again by escape, and its 19980
            // duration is far longer than their 60.
            player.method_6092(new class_1293(
                class_1294.field_38092, 19980, 0, false, false, true));
            player.method_6092(new class_1293(
                class_1294.field_5909, 60, 2, false, false, true));

            // Assign task
            HollowTask task = TASK_POOL[RNG.nextInt(TASK_POOL.length)];
            // Storing the task is what makes tick and onKill start handling this player.
            activeTasks.put(player.method_5667(), task);
            // Progress starts at 0; SOUL_SAND overwrites it with the soul sand held, SURVIVE_60
            // with elapsed seconds, KILL_MISTAKE with the kill count.
            taskProg.put(player.method_5667(), 0);
            entryTime.put(player.method_5667(), System.currentTimeMillis());

            int target = task.required;
            if (task == HollowTask.SOUL_SAND) {
                // Example: nextInt(5) returning 2 gives a target of 3; the other tasks keep
                // required and leave taskTarget unset.
                target = 1 + RNG.nextInt(5);  // 1–5
                taskTarget.put(player.method_5667(), target);
            }

            // Show task after 2s
            String taskLabel = task == HollowTask.SOUL_SAND
                ? "Collect " + target + " Soul Sand" : task.label;

            // Nested delay: 2 s after the move the three chat lines, the eyes payload and the
            // ambient sound reach the player on the server thread.
            SCHED.schedule(() -> hollow.method_8503().execute(() -> {
                player.method_7353(class_2561.method_43470("§4§lYou are in The Hollow."), false);
                player.method_7353(class_2561.method_43470("§c§lTask: §f" + taskLabel), false);
                player.method_7353(class_2561.method_43470("§8Complete it to escape."), false);

                ServerPlayNetworking.send(player,
                    new ScaryEyesPayload(60, 2));

                hollow.method_8396(null, player.method_24515(),
                    HorrorSounds.HORROR_AMBIENT1, class_3419.field_15250, 1.5f, 0.3f);
            }), 2L, TimeUnit.SECONDS);

            // Spawn an initial ring of horrors
            spawnRing(hollow, player, 2);

        }), 500L, TimeUnit.MILLISECONDS);
    }

    /**
     * escape clears the player's entries before anything else, so a second call still removes the
     * effect, sends the payload and grants the advancement but finds no return data and skips the
     * teleport.
     */
    public static void escape(class_3222 player) {
        UUID id = player.method_5667();
        // Removing the task first stops tick and onKill from handling the player even when the
        // teleport below does not happen.
        activeTasks.remove(id); taskProg.remove(id);
        taskTarget.remove(id);  entryTime.remove(id);
        class_243 rp = returnPos.remove(id);
        class_5321<class_1937> rd = returnDim.remove(id);
        player.method_6016(class_1294.field_38092);
        ServerPlayNetworking.send(player,
            new UpsideDownPayload(0));
        HorrorAdvancements.grant(player, HorrorAdvancements.MISSION_IMPOSSIBLE);

        MinecraftServer srv =
            player.method_51469().method_8503();
        class_3218 rw = srv.method_3847(rd != null ? rd : class_3218.field_25179);
        // Without a saved position or world the player stays put, though the task data is already
        // gone; on success they keep their current rotation and a server-wide message names them.
        if (rw != null && rp != null) {
            player.method_61275(new class_5454(rw, rp, class_243.field_1353,
                player.method_36454(), player.method_36455(), class_5454.field_52245));
            player.method_7353(class_2561.method_43470("§ayou escaped The Hollow."), false);
            srv.method_3760().method_43514(
                class_2561.method_43470("§e" + player.method_5477().getString() + "§7 escaped The Hollow."), false);
        }
    }

    // ── Periodic tick ─────────────────────────────────────────────────────

    public static void tick(MinecraftServer server) {
        class_3218 hollow = server.method_3847(HOLLOW_KEY);
        if (hollow == null) return;

        List<class_3222> players =
            hollow.method_18766(p -> activeTasks.containsKey(p.method_5667()));
        // serverTick advances only after this return, so the 20, 100, 160 and 600 intervals count
        // ticks in which at least one tasked player is inside, not every server tick.
        if (players.isEmpty()) return;

        // Increment global tick counter
        serverTick++;

        for (class_3222 player : players) {
            UUID id = player.method_5667();
            HollowTask task = activeTasks.get(id);
            // Skips a player whose task was removed after the filter above ran.
            if (task == null) continue;

            // Periodic jumpscare burst every 160 ticks
            if (serverTick % 160 == 0) {
                // Every 160 counted ticks one more creature joins near each player, on top of the
                // two from enter.
                spawnRing(hollow, player, 1);
                ServerPlayNetworking.send(player,
                    new ScaryEyesPayload(30, 2));
                hollow.method_8396(null, player.method_24515(),
                    HorrorSounds.HORROR_AMBIENT2, class_3419.field_15250, 1.0f, 0.4f);
            }
            // Camera shake every 100 ticks
            if (serverTick % 100 == 0) {
                ServerPlayNetworking.send(player,
                    new CameraShakePayload());
            }

            // Check completion every 20 ticks
            if (serverTick % 20 != 0) continue;

            // Checked every 20 counted ticks; KILL_MISTAKE takes the default branch and is
            // finished only by onKill.
            boolean done = switch (task) {
                case SOUL_SAND -> {
                    int req = taskTarget.getOrDefault(id, task.required);
                    // Progress is the soul sand held right now, so dropping some lowers it again;
                    // with target 3, holding 2 is not done and holding 4 completes.
                    taskProg.put(id, player.method_31548().method_18861(class_1802.field_8067));
                    yield taskProg.get(id) >= req;
                }
                case SURVIVE_60 -> {
                    // Whole seconds by integer division: 61,500 ms since entry gives 61 and
                    // completes, 59,999 ms gives 59.
                    long elapsed = (System.currentTimeMillis() -
                        entryTime.getOrDefault(id, 0L)) / 1000;
                    int secs = (int) elapsed;
                    // The action-bar count is sent only when the second changes; progress starts
                    // at 0 from enter, so second 0 is never shown.
                    if (secs != taskProg.getOrDefault(id, -1)) {
                        taskProg.put(id, secs);
                        if (secs < task.required) player.method_7353(
                            class_2561.method_43470("§8" + secs + "s / " + task.required + "s"), true);
                    }
                    yield elapsed >= task.required;
                }
                default -> false;
            };

            // escape removed the task, so continue skips the reminder for a player who has just
            // left.
            if (done) { escape(player); continue; }

            // Reminder every 600 ticks
            if (serverTick % 600 == 0) {
                int prog = taskProg.getOrDefault(id, 0);
                // Same target rule as enter, so the reminder shows the rolled soul sand count,
                // e.g. "Collect 3 Soul Sand (2/3)".
                int req  = task == HollowTask.SOUL_SAND
                    ? taskTarget.getOrDefault(id, task.required) : task.required;
                String lbl = task == HollowTask.SOUL_SAND
                    ? "Collect " + req + " Soul Sand" : task.label;
                player.method_7353(class_2561.method_43470("§c§lTask: §f" + lbl + "§8 ("
                        + prog + "/" + req + ")"), false);
            }
        }
    }

    // ── Kill task tracking ────────────────────────────────────────────────

    /** Called when a player kills an entity — advances KILL_MISTAKE task. */
    public static void onKill(class_3222 player,
                               class_1309 killed) {
        // A kill counts only under KILL_MISTAKE and only when the victim is a MistakeEntity; with
        // required 1 the first such kill calls escape, while a higher value would show
        // prog/required on the action bar.
        UUID id = player.method_5667();
        if (!activeTasks.containsKey(id)) return;
        HollowTask task = activeTasks.get(id);
        if (task == null) return;

        boolean match = switch (task) {
            case KILL_MISTAKE -> killed instanceof MistakeEntity;
            default           -> false;
        };
        if (!match) return;

        int prog = taskProg.getOrDefault(id, 0) + 1;
        taskProg.put(id, prog);
        if (prog >= task.required) {
            escape(player);
        } else {
            player.method_7353(class_2561.method_43470(
                "§e" + prog + "/" + task.required + " §8— keep going."), true);
        }
    }

    // ── Spawn ring of horrors around player ──────────────────────────────

    private static void spawnRing(class_3218 hollow,
                                   class_3222 player, int count) {
        // Each creature lands at a random angle and 8 to 16 blocks from the player at fixed y 3, a
        // coin flip choosing StalkerEntity or MistakeEntity.
        for (int i = 0; i < count; i++) {
            double angle  = RNG.nextDouble() * 2 * Math.PI;
            double dist   = 8 + RNG.nextDouble() * 8;
            double bx     = player.method_23317() + Math.cos(angle) * dist;
            double bz     = player.method_23321() + Math.sin(angle) * dist;
            if (RNG.nextBoolean()) {
                StalkerEntity s = HorrorEntityRegistry.STALKER.method_5883(hollow, class_3730.field_16471);
                if (s != null) {
                    // Yaw is the spawn angle in degrees, e.g. an angle of π/2 gives 90.
                    s.method_5808(bx, 3, bz, (float)(angle * 180 / Math.PI), 0);
                    hollow.method_8649(s);
                }
            } else {
                MistakeEntity m = HorrorEntityRegistry.MISTAKE.method_5883(hollow, class_3730.field_16471);
                if (m != null) {
                    m.method_5808(bx, 3, bz, (float)(angle * 180 / Math.PI), 0);
                    hollow.method_8649(m);
                }
            }
        }
    }
}
