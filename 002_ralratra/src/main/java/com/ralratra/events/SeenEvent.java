/*
 * Runs a timed scare sequence for one player and drives a stalker entity that moves only while
 * unobserved. trigger marks the player in active, then queues steps on a single daemon scheduler
 * from 8 s to 270 s. Each step hands its work back to the server thread through execute before
 * touching the world or player. The steps at 90 s and 214 s spawn a stalker and bind its UUID in
 * activeEntity; tickStalk reads that binding on each call to move the stalker toward the player or
 * freeze it while it is looked at. cleanup clears both maps, which lets trigger start again for
 * that player.
 */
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

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class SeenEvent {

    /**
     * It is a daemon thread, so pending steps do not keep the JVM alive. It only waits out the
     * delays, and every scheduled task passes its real work to the server thread.
     */
    private static final ScheduledExecutorService SCHED =
            Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    private static final Random RNG = new Random();

    /**
     * Maps a player UUID to the stalker UUID bound to them. tickStalk removes entries while
     * iterating keySet, which a ConcurrentHashMap allows without a
     * ConcurrentModificationException.
     */
    private static final Map<UUID, UUID> activeEntity = new ConcurrentHashMap<>();
    /**
     * A key's presence marks a running sequence; the Boolean value is never read.
     */
    private static final Map<UUID, Boolean> active = new ConcurrentHashMap<>();

    /**
     * A dot product at or above this counts as looking at the stalker; 0.80 is a cone of about 37
     * degrees around the line of sight.
     */
    private static final double STARE_DOT       = 0.80;
    /**
     * Given in blocks per second; advanceStalker divides it by 20 to get a per-tick velocity.
     */
    private static final double ADVANCE_SPEED   = 3.5;
    private static final int    ADVANCE_INTERVAL = 40;

    public static void tickStalk(MinecraftServer server) {
        for (UUID playerUuid : activeEntity.keySet()) {
            class_3222 player = server.method_3760().method_14602(playerUuid);
            // A player who has left loses the stalker binding; the sequence stays marked until its
            // final step, and the scheduled tasks stop at their own removed checks.
            if (player == null || player.method_31481()) { activeEntity.remove(playerUuid); continue; }

            UUID entityUuid = activeEntity.get(playerUuid);
            if (entityUuid == null) continue;

            // Every world is searched because the binding holds only a UUID, not the world the
            // stalker is in.
            StalkerEntity stalker = null;
            for (class_3218 w : server.method_3738()) {
                class_1297 e = w.method_66347(entityUuid);
                if (e instanceof StalkerEntity s) { stalker = s; break; }
            }
            if (stalker == null || stalker.method_31481()) { activeEntity.remove(playerUuid); continue; }

            // A watched stalker gets no advance; below, its horizontal velocity is zeroed while
            // its vertical component is kept.
            boolean isWatched = isPlayerLookingAt(player, stalker);
            if (!isWatched) advanceStalker(stalker, player);

            if (isWatched) {
                stalker.method_18800(0, stalker.method_18798().field_1351, 0);
                stalker.field_64356 = true;
            }
        }
    }

    public static void trigger(class_3222 player) {
        // A player already in active is ignored, so at most one sequence per player is pending;
        // the check and the put are separate calls and rely on being made from one thread.
        if (active.containsKey(player.method_5667())) return;
        active.put(player.method_5667(), true);
        class_3218 world = player.method_51469();
        // The name is captured now, so messages sent minutes later still use it.
        String playerName = player.method_5477().getString();

        // A one-element array lets the lambda store the placed position for the 65 s step, since
        // captured locals must be effectively final.
        class_2338[] stonePos = new class_2338[1];
        // This runs on the server thread as soon as it can; every later delay counts from this
        // call, not from when this task runs.
        world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            class_2338 spot = findSuspiciousPos(player, world);
            // Places a block only where there is air, so no existing block is overwritten. Its
            // spot is kept for the 65 s step, which takes it away.
            if (spot != null && world.method_8320(spot).method_26215()) {
                world.method_8501(spot, net.minecraft.class_2246.field_10340.method_9564());
                stonePos[0] = spot;
            }
        });

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            world.method_8396(null, player.method_24515(), HorrorSounds.HORROR_AMBIENT3, net.minecraft.class_3419.field_15250, 0.04f, 0.3f);
        }); }, 8, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            player.method_7353(class_2561.method_43470("<" + playerName + "> help me"), false);
        }); }, 20, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            ServerPlayNetworking.send(player, new RenderDistancePayload(4));
        }); }, 30, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            // Adding 135 degrees to the yaw turns the facing direction (-sin, cos) to a point 8
            // blocks behind and to one side of the player, where the sound plays.
            float yaw = (float) Math.toRadians(player.method_36454() + 135f);
            class_2338 behind = class_2338.method_49637(
                    player.method_23317() - Math.sin(yaw) * 8,
                    player.method_23318(),
                    player.method_23321() + Math.cos(yaw) * 8);
            world.method_8396(null, behind, HorrorSounds.CAVE2, net.minecraft.class_3419.field_15250, 0.15f, 0.6f);
        }); }, 42, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            player.method_7353(class_2561.method_43470("§fwhy did you look"), false);
            // The cast truncates toward zero, so an x of -3.7 shows as -3, not the block
            // coordinate -4.
            int px = (int) player.method_23317(), py = (int) player.method_23318(), pz = (int) player.method_23321();
            player.method_7353(class_2561.method_43470("§7[" + px + ", " + py + ", " + pz + "]"), false);
        }); }, 55, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            class_2338 spot = stonePos[0];
            // Only the stone placed at 0 s turns to air, and only while it is still there.
            if (spot != null && world.method_8320(spot).method_27852(net.minecraft.class_2246.field_10340))
                world.method_8501(spot, net.minecraft.class_2246.field_10124.method_9564());
        }); }, 65, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            ServerPlayNetworking.send(player, new RenderDistancePayload(3));
        }); }, 75, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            // An exit here leaves the state to the final step, so no second run starts while this
            // run's steps are still pending.
            if (player.method_31481()) return;
            // This uses the same facing formula as findSuspiciousPos with distance 32, so the
            // stalker appears 32 blocks straight ahead with yaw + 180, turned toward the player.
            float yawRad = (float) Math.toRadians(player.method_36454());
            double spawnX = player.method_23317() - Math.sin(yawRad) * 32;
            double spawnZ = player.method_23321() + Math.cos(yawRad) * 32;
            double spawnY = player.method_23318();
            StalkerEntity stalker = HorrorEntityRegistry.STALKER.method_5883(world, net.minecraft.class_3730.field_16467);
            // If creation fails, cleanup drops both entries at this point; the remaining steps
            // still fire, and trigger is no longer blocked for this player.
            if (stalker == null) { cleanup(player.method_5667()); return; }
            stalker.setChatSpawned(false);
            stalker.method_5808(spawnX, spawnY, spawnZ, player.method_36454() + 180f, 0f);
            world.method_8649(stalker);
            // From here tickStalk drives this stalker, advancing it whenever the player is not
            // looking.
            activeEntity.put(player.method_5667(), stalker.method_5667());
            world.method_8396(null, player.method_24515(), HorrorSounds.HORROR_AMBIENT5, net.minecraft.class_3419.field_15250, 0.06f, 0.2f);
        }); }, 90, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            world.method_8396(null, player.method_24515(), HorrorSounds.HORROR_AMBIENT4, net.minecraft.class_3419.field_15250, 0.09f, 0.25f);
            player.method_7353(class_2561.method_43470("<" + playerName + "> it's right there"), false);
        }); }, 120, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            ServerPlayNetworking.send(player, new CameraShakePayload(5f, 100));
        }); }, 150, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            player.method_7353(class_2561.method_43470("§8§o...don't look at it"), false);
            ServerPlayNetworking.send(player, new CameraShakePayload(5f, 100));
            world.method_8396(null, player.method_24515(), HorrorSounds.HORROR_AMBIENT2, net.minecraft.class_3419.field_15250, 0.12f, 0.35f);
        }); }, 165, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            player.method_7353(class_2561.method_43470("§8§o...it can see you."), false);
        }); }, 175, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            // The bound stalker is discarded and unbound, but active stays set, so the sequence
            // continues while trigger remains blocked. The render distance sent is the value of
            // method_14568 on the player list.
            UUID eUuid = activeEntity.get(player.method_5667());
            if (eUuid != null) {
                for (class_3218 w : world.method_8503().method_3738()) {
                    class_1297 e = w.method_66347(eUuid);
                    if (e != null) { e.method_31472(); break; }
                }
            }
            activeEntity.remove(player.method_5667());
            ServerPlayNetworking.send(player, new RenderDistancePayload(
                    world.method_8503().method_3760().method_14568()));
            world.method_8396(null, player.method_24515(), HorrorSounds.NOWHERE, net.minecraft.class_3419.field_15250, 0.08f, 1.0f);
        }); }, 180, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            player.method_7353(class_2561.method_43470("§7§o...it's gone."), false);
        }); }, 190, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            float r = (float) Math.toRadians(player.method_36454() + 90f + RNG.nextInt(180));
            class_2338 sidePos = class_2338.method_49637(
                    player.method_23317() - Math.sin(r) * 6,
                    player.method_23318(),
                    player.method_23321() + Math.cos(r) * 6);
            world.method_8396(null, sidePos, HorrorSounds.CAVE1, net.minecraft.class_3419.field_15250, 0.05f, 0.7f);
        }); }, 200, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            TerminalEvent.record(player);
            // These are placeholder strings for when TerminalEvent holds no value for this player.
            String ip = TerminalEvent.playerIP.getOrDefault(player.method_5667(), "...");
            String os = TerminalEvent.playerOS.getOrDefault(player.method_5667(), "Windows");
            // The count shown is 7 + nextInt(4), so it is a number from 7 to 10.
            java.util.List<String> terminalLines = java.util.List.of(
                    "found you.", "",
                    "  name:  " + playerName,
                    "  ip:    " + ip,
                    "  os:    " + os, "",
                    "i have been watching since you joined.",
                    "every block you placed.",
                    "every direction you looked.", "",
                    "you looked at me " + (7 + new Random().nextInt(4)) + " times.", "",
                    "don't close this window.");
            ServerPlayNetworking.send(player, new TerminalPayload(terminalLines, false));
            world.method_8396(null, player.method_24515(), HorrorSounds.HORROR_AMBIENT1, net.minecraft.class_3419.field_15250, 0.4f, 0.3f);
        }); }, 210, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;

            // Adding 180 degrees flips the facing vector, so this stalker spawns 2 blocks directly
            // behind the player.
            float yawRad  = (float) Math.toRadians(player.method_36454() + 180f);
            double spawnX = player.method_23317() - Math.sin(yawRad) * 2.0;
            double spawnZ = player.method_23321() + Math.cos(yawRad) * 2.0;

            StalkerEntity stalker = HorrorEntityRegistry.STALKER.method_5883(
                    world, net.minecraft.class_3730.field_16467);
            if (stalker != null) {
                stalker.setChatSpawned(false);
                stalker.method_5808(spawnX, player.method_23318(), spawnZ,
                        player.method_36454() + 180f, 0f);
                world.method_8649(stalker);
                // This rebinds activeEntity, so tickStalk moves the new stalker. If creation
                // failed, the effects below are still sent.
                activeEntity.put(player.method_5667(), stalker.method_5667());
            }

            world.method_8396(null, player.method_24515(), HorrorSounds.HORROR_JUMPSCARE,
                    net.minecraft.class_3419.field_15251, 5.0f, 0.55f);

            ServerPlayNetworking.send(player, new RedWorldPayload(true));
            ServerPlayNetworking.send(player, ScaryEyesPayload.flashing(3, 15, 60, 30));
            ServerPlayNetworking.send(player, new BlindPayload(3));
            ServerPlayNetworking.send(player, new CameraShakePayload(5f, 100));
            ServerPlayNetworking.send(player, new UpsideDownPayload(6));
            ServerPlayNetworking.send(player, new ScreenCorruptionPayload(true));

            player.method_7353(class_2561.method_43470("§4§l" + playerName + "§r§4 ...i see you."), false);
        }); }, 214, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            world.method_8396(null, player.method_24515(), HorrorSounds.DLYV_JUMPSCARE,
                    net.minecraft.class_3419.field_15251, 3.5f, 0.7f);
            ServerPlayNetworking.send(player, ScaryEyesPayload.flashing(2, 8, 90, 40));
            ServerPlayNetworking.send(player, new CameraShakePayload(5f, 100));
        }); }, 220, TimeUnit.SECONDS);

        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (player.method_31481()) return;
            world.method_8396(null, player.method_24515(), HorrorSounds.CAVE1,
                    net.minecraft.class_3419.field_15250, 2.5f, 0.4f);
            ServerPlayNetworking.send(player, ScaryEyesPayload.flashing(1, 6, 100, 50));
            ServerPlayNetworking.send(player, new CameraShakePayload(5f, 100));
            ServerPlayNetworking.send(player, new BlindPayload(2));
        }); }, 230, TimeUnit.SECONDS);

        // This step clears both map entries whether or not the player is still present, which is
        // what allows a later trigger.
        SCHED.schedule(() -> { world.method_8503().execute(() -> {
            if (!player.method_31481()) {
                ServerPlayNetworking.send(player, new RedWorldPayload(false));
                ServerPlayNetworking.send(player, new ScreenCorruptionPayload(false));
                ServerPlayNetworking.send(player, new RenderDistancePayload(
                        world.method_8503().method_3760().method_14568()));
                UUID eUuid = activeEntity.get(player.method_5667());
                if (eUuid != null) {
                    for (class_3218 w : world.method_8503().method_3738()) {
                        class_1297 e = w.method_66347(eUuid);
                        if (e != null) { e.method_31472(); break; }
                    }
                }
                player.method_7353(class_2561.method_43470("i'll always be watching, " + playerName + "."), false);
                java.util.List<String> finalLines = java.util.List.of("see you tomorrow.");
                SCHED.schedule(() -> { world.method_8503().execute(() -> {
                    if (!player.method_31481())
                        ServerPlayNetworking.send(player, new TerminalPayload(finalLines, false));
                }); }, 5, TimeUnit.SECONDS);
            }
            cleanup(player.method_5667());
        }); }, 270, TimeUnit.SECONDS);
    }

    private static boolean isPlayerLookingAt(class_3222 player, StalkerEntity entity) {
        class_243 eye  = player.method_33571();
        // The target is the entity's vertical middle, half of method_17682 above its feet, and the
        // gaze is compared with the line from the eyes to that point.
        class_243 entityMid = new class_243(
                entity.method_23317(),
                entity.method_23318() + entity.method_17682() / 2.0,
                entity.method_23321());
        class_243 look   = player.method_5828(1.0f);
        class_243 toEntity = entityMid.method_1020(eye).method_1029();
        return look.method_1026(toEntity) >= STARE_DOT;
    }

    /**
     * Moves the stalker horizontally toward the player and stops within 1.5 blocks, which also
     * avoids dividing by zero. Speed is min(ADVANCE_SPEED, dist) / 20 per tick: 10 blocks away
     * gives 0.175, and 2 blocks away gives 0.1.
     */
    private static void advanceStalker(StalkerEntity stalker, class_3222 player) {
        double dx = player.method_23317() - stalker.method_23317();
        double dz = player.method_23321() - stalker.method_23321();
        double dist = Math.sqrt(dx*dx + dz*dz);
        if (dist < 1.5) return;
        double nx = dx / dist, nz = dz / dist;
        double speed = Math.min(ADVANCE_SPEED, dist) / 20.0;
        stalker.method_18800(nx * speed, stalker.method_18798().field_1351, nz * speed);
        stalker.field_64356 = true;
        // The facing vector is (-sin yaw, cos yaw), so atan2(-nx, nz) is the yaw that points along
        // (nx, nz); it is written to all three yaw fields so the stalker faces the way it moves.
        float yaw = (float) Math.toDegrees(Math.atan2(-nx, nz));
        stalker.method_36456(yaw);
        stalker.field_6241 = yaw;
        stalker.field_6283 = yaw;
    }

    /**
     * Picks a point 12 to 17 blocks ahead along the look direction, shifted 3 to 6 blocks to a
     * random side along the perpendicular (cos, sin), and 1 to 3 blocks above the feet. Example at
     * yaw 0, where ahead is +Z: dist 14 and side -4 give x - 4, z + 14.
     */
    private static class_2338 findSuspiciousPos(class_3222 player, class_3218 world) {
        float yawRad = (float) Math.toRadians(player.method_36454());
        double dist = 12 + RNG.nextInt(6);
        double side = (RNG.nextBoolean() ? 1 : -1) * (3 + RNG.nextInt(4));
        return class_2338.method_49637(
                player.method_23317() - Math.sin(yawRad) * dist + Math.cos(yawRad) * side,
                player.method_23318() + 1 + RNG.nextInt(3),
                player.method_23321() + Math.cos(yawRad) * dist + Math.sin(yawRad) * side);
    }

    /**
     * Removing the active entry lets trigger run again, and removing the activeEntity entry stops
     * tickStalk from moving any stalker for this player.
     */
    private static void cleanup(UUID playerUuid) {
        active.remove(playerUuid);
        activeEntity.remove(playerUuid);
    }
}
