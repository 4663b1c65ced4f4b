package com.ralratra.events;

import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.entities.StalkerEntity;
import com.ralratra.network.BlindPayload;
import com.ralratra.network.CameraShakePayload;
import com.ralratra.network.RedWorldPayload;
import com.ralratra.network.RenderDistancePayload;
import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.network.ScreenCorruptionPayload;
import com.ralratra.network.TerminalPayload;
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
import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * Scripted per-player scare sequence. Timed steps run on one scheduler thread, and each step is
 * handed back to the server thread through execute(), so world and player access stays on that
 * thread.
 */
public class SeenEvent {

    /**
     * A single daemon thread shared by every trigger. Steps are queued at trigger time and cannot
     * be cancelled; they only bail out when the player entity is removed.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    private static final Random RNG = new Random();

    /**
     * Player UUID to the UUID of the stalker currently bound to that player. tickStalk iterates
     * only these players.
     */
    private static final Map<UUID, UUID> activeEntity  = new ConcurrentHashMap<>();
    /**
     * Guards against re-triggering. A player stays in this map until cleanup runs at the 270s
     * step (or at 90s if no stalker could be made), even when an early check finds the player
     * removed.
     */
    private static final Map<UUID, Boolean> active      = new ConcurrentHashMap<>();

    /**
     * Cosine of the half-angle of the gaze cone; acos(0.8) is about 36.9 degrees either side of
     * the look vector.
     */
    private static final double STARE_DOT   = 0.8;   // gaze cone threshold (~37°)
    /**
     * Upper bound on approach speed. advanceStalker divides it by 20, assuming 20 ticks per
     * second.
     */
    private static final double ADVANCE_SPEED = 3.5; // blocks/sec when player looks away
    private static final int    ADVANCE_INTERVAL = 40;

    // ── Gaze/advance tick ─────────────────────────────────────────────────────
    public static void tickStalk(MinecraftServer server) {
        // The key set of a ConcurrentHashMap is weakly consistent, so removing entries during
        // this loop does not throw.
        for (UUID playerUuid : activeEntity.keySet()) {
            class_3222 player = server.method_3760().method_14602(playerUuid);
            // A removed or offline player loses only the entity binding; the sequence state stays
            // until the 270s step.
            if (player == null || player.method_31481()) {
                activeEntity.remove(playerUuid);
                continue;
            }

            UUID entityUuid = activeEntity.get(playerUuid);
            // The entry can vanish between keySet() and get() if another step removes it.
            if (entityUuid == null) continue;

            // Find the entity
            StalkerEntity stalker = null;
            // The stalker may be in any dimension, so every loaded world is searched by UUID.
            for (class_3218 w : server.method_3738()) {
                class_1297 e = w.method_66347(entityUuid);
                if (e instanceof StalkerEntity s) { stalker = s; break; }
            }
            // Only the binding is dropped here; the player stays in "active", so trigger() still
            // refuses to restart mid-sequence.
            if (stalker == null || stalker.method_31481()) {
                activeEntity.remove(playerUuid);
                continue;
            }

            boolean isWatched = isPlayerLookingAt(player, stalker);

            if (!isWatched) {
                advanceStalker(stalker, player);
            }

            // Always enforce frozen position when watched
            if (isWatched) {
                // Horizontal velocity is zeroed but vertical velocity is kept, so the stalker
                // still falls or lands while frozen.
                stalker.method_18800(0, stalker.method_18798().field_1351, 0);
                stalker.field_64356 = true;
            }
        }
    }

    // ── Main trigger ──────────────────────────────────────────────────────────
    public static void trigger(class_3222 player) {
        if (active.containsKey(player.method_5667())) {
            return;
        }

        // Marked before any step is scheduled, so a second call in the same tick returns early.
        active.put(player.method_5667(), true);
        class_3218 world = player.method_51469();
        // Captured once, so chat lines keep the name the player had at trigger time.
        String playerName = player.method_5477().getString();

        // 0s — Out-of-place stone block
        class_2338[] stonePos = new class_2338[1];
        world.method_8503().execute(() -> {
            // The player object is held by every lambda. After a relog the old object reports
            // removed and the step is skipped, even though the player is back.
            if (player.method_31481()) return;
            class_2338 spot = findSuspiciousPos(player, world);
            // A stone block is placed only into air, so existing blocks are never overwritten. Its
            // spot is kept for the 65s step.
            if (spot != null && world.method_8320(spot).method_26215()) {
                world.method_8501(spot, class_2246.field_10340.method_9564());
                stonePos[0] = spot;
            }
        });

        // 8s — Faint ambient so far away it's just noise
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            world.method_8396(null, player.method_24515(),
                    HorrorSounds.HORROR_AMBIENT3, class_3419.field_15250, 0.04f, 0.3f);
        }), 8, TimeUnit.SECONDS);

        // 20s — Faint chat
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            player.method_7353(class_2561.method_43470("<" + playerName + "> help me"), false);
        }), 20, TimeUnit.SECONDS);

        // 30s — Render distance drop
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            ServerPlayNetworking.send(player, new RenderDistancePayload(4));
        }), 30, TimeUnit.SECONDS);

        // 42s — Faint cave sound from behind
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            // An offset of yaw+135 degrees puts the sound behind and to one side of the facing
            // direction, 8 blocks out.
            float yaw = (float) Math.toRadians(player.method_36454() + 135);
            class_2338 behind = class_2338.method_49637(
                    player.method_23317() - Math.sin(yaw) * 8,
                    player.method_23318(),
                    player.method_23321() + Math.cos(yaw) * 8
            );
            world.method_8396(null, behind, HorrorSounds.CAVE2, class_3419.field_15250, 0.15f, 0.6f);
        }), 42, TimeUnit.SECONDS);

        // ── HERE YOU LOOK ─ MOMENT 1 (55s in) ────────────────────────────────
        // Entity doesn't exist yet. Something should feel wrong.
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;

            // Whisper in chat — you're not supposed to see this
            player.method_7353(class_2561.method_43470("§fwhy did you look"), false);

            // Show their coordinates back to them — cold, clinical
            int px = (int) player.method_23317();
            int py = (int) player.method_23318();
            int pz = (int) player.method_23321();
            player.method_7353(class_2561.method_43470("§7[" + px + ", " + py + ", " + pz + "]"), false);

        }), 55, TimeUnit.SECONDS);

        // 65s — The stone placed at 0s turns to air
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            class_2338 spot = stonePos[0];
            // Only that stone is removed, and only while it is still there.
            if (spot != null && world.method_8320(spot).method_27852(class_2246.field_10340))
                world.method_8501(spot, class_2246.field_10124.method_9564());
        }), 65, TimeUnit.SECONDS);

        // 75s — Render distance drop
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            ServerPlayNetworking.send(player, new RenderDistancePayload(3));
        }), 75, TimeUnit.SECONDS);

        // ── THE WATCHER APPEARS (90s) ────────────────────────────────────────
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            // A removed player's steps just return, leaving "active" set until the 270s step, so
            // no second run starts while this run's steps are still pending.
            if (player.method_31481()) return;

            float yawRad = (float) Math.toRadians(player.method_36454());
            // Places the stalker 32 blocks along the facing direction; with yaw 0 this is +32 on
            // Z, in front of the player.
            double spawnX = player.method_23317() - Math.sin(yawRad) * 32;
            double spawnZ = player.method_23321() + Math.cos(yawRad) * 32;
            double spawnY = player.method_23318();

            StalkerEntity stalker = HorrorEntityRegistry.STALKER
                    .method_5883(world, class_3730.field_16467);
            if (stalker == null) { cleanup(player.method_5667()); return; }

            stalker.setChatSpawned(false);
            // Yaw +180 turns the stalker to face back toward the player.
            stalker.method_5808(spawnX, spawnY, spawnZ, player.method_36454() + 180f, 0f);
            world.method_8649(stalker);
            // Binding the stalker here is what makes tickStalk start freezing and advancing it.
            activeEntity.put(player.method_5667(), stalker.method_5667());

            // First appearance — quieter, further away, still off
            world.method_8396(null, player.method_24515(),
                    HorrorSounds.HORROR_AMBIENT5, class_3419.field_15250, 0.06f, 0.2f);
        }), 90, TimeUnit.SECONDS);

        // 120s — Ambient sound and chat
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            world.method_8396(null, player.method_24515(),
                    HorrorSounds.HORROR_AMBIENT4, class_3419.field_15250, 0.09f, 0.25f);
            player.method_7353(class_2561.method_43470("<" + playerName + "> it's right there"), false);
        }), 120, TimeUnit.SECONDS);

        // ── HERE YOU LOOK ─ MOMENT 2 (150s, entity now visible in distance) ──
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;

            // Camera shake — something is there
            ServerPlayNetworking.send(player, new CameraShakePayload());

        }), 150, TimeUnit.SECONDS);

        // 165s (15s later) — Second warning text in chat, more direct
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;

            player.method_7353(class_2561.method_43470("§8§o...don't look at it"), false);

            // Second camera shake
            ServerPlayNetworking.send(player, new CameraShakePayload());
            world.method_8396(null, player.method_24515(),
                    HorrorSounds.HORROR_AMBIENT2, class_3419.field_15250, 0.12f, 0.35f);
        }), 165, TimeUnit.SECONDS);

        // 175s — Third warning, almost a plea
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;

            player.method_7353(class_2561.method_43470("§8§o...it can see you."), false);

        }), 175, TimeUnit.SECONDS);

        // ── HERE YOU LOOK ─ MOMENT 3 (180s, final — it's gone) ───────────────
        // Entity despawns. Player thinks it's over. It's not.
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            // Despawns the first stalker and restores render distance to the server view distance,
            // undoing the 30s and 75s drops.
            if (player.method_31481()) return;

            // Entity vanishes
            UUID eUuid = activeEntity.get(player.method_5667());
            if (eUuid != null) {
                for (class_3218 w : world.method_8503().method_3738()) {
                    class_1297 e = w.method_66347(eUuid);
                    if (e != null) { e.method_31472(); break; }
                }
            }
            // Removed even if no entity was found, so tickStalk stops tracking it.
            activeEntity.remove(player.method_5667());
            ServerPlayNetworking.send(player, new RenderDistancePayload(world.method_8503().method_3760().method_14568()));

            // Render distance restored, entity gone
            world.method_8396(null, player.method_24515(),
                    HorrorSounds.NOWHERE, class_3419.field_15250, 0.08f, 1.0f);

        }), 180, TimeUnit.SECONDS);

        // 190s — "It's gone." Player lets their guard down.
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            player.method_7353(class_2561.method_43470("§7§o...it's gone."), false);
        }), 190, TimeUnit.SECONDS);

        // ── MOMENT 4 — Flank sound (200s total) ──────────────────────────────
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;

            // Cave sound from the flank — player turns to look there
            float r = (float) Math.toRadians(player.method_36454() + 90 + RNG.nextInt(180));
            class_2338 sidePos = class_2338.method_49637(
                    player.method_23317() - Math.sin(r) * 6,
                    player.method_23318(),
                    player.method_23321() + Math.cos(r) * 6
            );
            world.method_8396(null, sidePos, HorrorSounds.CAVE1, class_3419.field_15250, 0.05f, 0.7f);
        }), 200, TimeUnit.SECONDS);

        // ── MOMENT 5 — Terminal reveal (210s) ────────────────────────────────
        // Something that feels like a system message.
        // Personal details — IP, OS, name.
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;

            // Fallback values are used when TerminalEvent has no entry for this player.
            String ip = TerminalEvent.playerIP.getOrDefault(player.method_5667(), "...");
            String os = TerminalEvent.playerOS.getOrDefault(player.method_5667(), "Windows");

            List<String> terminalLines = List.of(
                    "found you.",
                    "",
                    "  name:  " + playerName,
                    "  ip:    " + ip,
                    "  os:    " + os,
                    "",
                    "i have been watching since you joined.",
                    "every block you placed.",
                    "every direction you looked.",
                    "",
                    "you looked at me " + (new Random().nextInt(4) + 7) + " times.",
                    "",
                    "don't close this window."
            );

            ServerPlayNetworking.send(player, new TerminalPayload(terminalLines, false));

            // Ambient sting
            world.method_8396(null, player.method_24515(),
                    HorrorSounds.HORROR_AMBIENT1, class_3419.field_15250, 0.4f, 0.3f);
        }), 210, TimeUnit.SECONDS);

        // ── MOMENT 6 — Final approach: jumpscare (214s total) ────────────────
        // Spawn close behind player. No warning. Full sensory shock.
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;

            // Yaw +180 with 2 blocks puts the second stalker directly behind the player, facing
            // the same way as the player.
            float yawRad = (float) Math.toRadians(player.method_36454() + 180);
            // 2 blocks from the player
            double spawnX = player.method_23317() - Math.sin(yawRad) * 2;
            double spawnZ = player.method_23321() + Math.cos(yawRad) * 2;

            StalkerEntity stalker = HorrorEntityRegistry.STALKER
                    .method_5883(world, class_3730.field_16467);
            if (stalker != null) {
                stalker.setChatSpawned(false);
                stalker.method_5808(spawnX, player.method_23318(), spawnZ,
                        player.method_36454() + 180f, 0f);
                world.method_8649(stalker);
                // Replaces the binding from the 90s stalker, which the 180s step already removed,
                // so tickStalk now drives this one.
                activeEntity.put(player.method_5667(), stalker.method_5667());
            }

            // Immediate full sensory blast
            world.method_8396(null, player.method_24515(),
                    HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15251, 5.0f, 0.55f);

            // Full red world + corruption + blind — no mercy
            ServerPlayNetworking.send(player, new RedWorldPayload(true));
            ServerPlayNetworking.send(player, ScaryEyesPayload.flashing(3, 15, 60, 30));
            ServerPlayNetworking.send(player, new BlindPayload(3));
            ServerPlayNetworking.send(player, new CameraShakePayload());
            ServerPlayNetworking.send(player, new UpsideDownPayload(6));
            // The 270s step turns it off again.
            ServerPlayNetworking.send(player, new ScreenCorruptionPayload());

            // Chat — cold, devastating
            player.method_7353(class_2561.method_43470("§4§l" + playerName + "§r§4 ...i see you."), false);

        }), 214, TimeUnit.SECONDS);

        // ── MOMENT 7 — Second beat: voice line (220s total) ──────────────────
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;

            // Voice line — full volume
            world.method_8396(null, player.method_24515(),
                    HorrorSounds.DLYV_JUMPSCARE, class_3419.field_15251, 3.5f, 0.7f);

            // Scary eyes flash — entity still present
            ServerPlayNetworking.send(player, ScaryEyesPayload.flashing(2, 8, 90, 40));
            ServerPlayNetworking.send(player, new CameraShakePayload());

        }), 220, TimeUnit.SECONDS);

        // 230s — Loud low cave sound, more flashes
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            if (player.method_31481()) return;

            world.method_8396(null, player.method_24515(),
                    HorrorSounds.CAVE1, class_3419.field_15250, 2.5f, 0.4f);

            ServerPlayNetworking.send(player, ScaryEyesPayload.flashing(1, 6, 100, 50));
            ServerPlayNetworking.send(player, new CameraShakePayload());
            ServerPlayNetworking.send(player, new BlindPayload(2));

        }), 230, TimeUnit.SECONDS);

        // ── MOMENT 8 — Final chat, despawn, screen fully restored (270s total) ─
        SCHED.schedule(() -> world.method_8503().execute(() -> {
            // Red world and screen corruption are turned off and render distance is reset, as well
            // as the stalker being removed.
            if (player.method_31481()) { cleanup(player.method_5667()); return; }

            // Clean everything up
            ServerPlayNetworking.send(player, new RedWorldPayload(false));
            ServerPlayNetworking.send(player, new ScreenCorruptionPayload(false));
            ServerPlayNetworking.send(player, new RenderDistancePayload(
                    world.method_8503().method_3760().method_14568()));

            // Despawn the entity
            UUID eUuid = activeEntity.get(player.method_5667());
            if (eUuid != null) {
                for (class_3218 w : world.method_8503().method_3738()) {
                    class_1297 e = w.method_66347(eUuid);
                    if (e != null) { e.method_31472(); break; }
                }
            }

            // Final chat — cold, ominous, personal
            player.method_7353(class_2561.method_43470(
                    "i'll always be watching, " + playerName + "."), false);

            // Terminal on top of it
            List<String> finalLines = List.of(
                    "see you tomorrow."
            );
            // Scheduled from the server thread back onto SCHED, then returned to the server thread
            // 5s later (at 275s overall).
            SCHED.schedule(() -> world.method_8503().execute(() -> {
                if (!player.method_31481())
                    ServerPlayNetworking.send(player, new TerminalPayload(finalLines, false));
            }), 5, TimeUnit.SECONDS);

            // Clears "active" here, so trigger() can run again while the delayed terminal message
            // is still pending.
            cleanup(player.method_5667());

        }), 270, TimeUnit.SECONDS);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────
    private static boolean isPlayerLookingAt(class_3222 player, StalkerEntity entity) {
        class_243 eye = player.method_33571();
        class_243 entityMid = new class_243(
                entity.method_23317(),
                entity.method_23318() + entity.method_17682() / 2,
                entity.method_23321()
        );
        // Both vectors are unit length, so their dot product is the cosine of the angle between
        // them.
        class_243 look = player.method_5828(1f);
        class_243 toEntity = entityMid.method_1020(eye).method_1029();
        return look.method_1026(toEntity) >= STARE_DOT;
    }

    /**
     * Sets horizontal velocity toward the player for this tick and turns the body, head and yaw to
     * face the direction of travel.
     */
    private static void advanceStalker(StalkerEntity stalker, class_3222 player) {
        double dx = player.method_23317() - stalker.method_23317();
        double dz = player.method_23321() - stalker.method_23321();
        double dist = Math.sqrt(dx * dx + dz * dz);

        // Stopping inside 1.5 blocks also keeps the division by dist below away from zero.
        if (dist < 1.5) return; // already on top of player

        double nx = dx / dist;
        double nz = dz / dist;
        // Capped by the distance itself. At dist 2 this gives 2/20 = 0.1 blocks per tick instead
        // of 3.5/20 = 0.175.
        double speed = Math.min(ADVANCE_SPEED, dist) / 20.0;

        stalker.method_18800(nx * speed, stalker.method_18798().field_1351, nz * speed);
        stalker.field_64356 = true;

        // atan2(-x, z) in degrees follows the same yaw convention as the sin/cos offsets elsewhere
        // in this class.
        float yaw = (float) Math.toDegrees(Math.atan2(-nx, nz));
        stalker.method_36456(yaw);
        stalker.field_6241 = yaw;
        stalker.field_6283 = yaw;
    }

    private static class_2338 findSuspiciousPos(class_3222 player, class_3218 world) {
        // Pick a spot somewhere plausible but out of hand reach
        float yawRad = (float) Math.toRadians(player.method_36454());
        // Distance ahead is 12 to 17 blocks, and the sideways offset is 3 to 7 blocks to the left
        // or right. Height is 1 to 3 blocks above the player's feet.
        double dist = 12 + RNG.nextInt(6);
        double side = (RNG.nextBoolean() ? 1 : -1) * (3 + RNG.nextInt(4));
        return class_2338.method_49637(
                player.method_23317() - Math.sin(yawRad) * dist + Math.cos(yawRad) * side,
                player.method_23318() + 1 + RNG.nextInt(3),
                player.method_23321() + Math.cos(yawRad) * dist + Math.sin(yawRad) * side
        );
    }

    private static void cleanup(UUID playerUuid) {
        active.remove(playerUuid);
        activeEntity.remove(playerUuid);
    }
}
