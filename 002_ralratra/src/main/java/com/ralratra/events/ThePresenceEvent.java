package com.ralratra.events;

import com.ralratra.entities.AlwaysWatchingEntity;
import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.network.BlindPayload;
import com.ralratra.network.CameraShakePayload;
import com.ralratra.network.OverlayPayload;
import com.ralratra.network.RedWorldPayload;
import com.ralratra.network.RenderDistancePayload;
import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.network.UpsideDownPayload;
import com.ralratra.sounds.HorrorSounds;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

/**
 * The Presence Event
 * ────────────────────────────────────────────────
 * A 30-second scripted sequence: reduced render distance, footsteps behind
 * the player, an AlwaysWatching entity spawning behind them, red world,
 * jumpscares and screen corruption. At the end the view is restored and the
 * spawned entity is discarded.
 */
public class ThePresenceEvent {

    private static final ScheduledExecutorService SCHED =
        Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    private static final Random RNG = new Random();

    // Track which players currently have an active AlwaysWatching.
    // Key: player UUID, Value: entity UUID (to find it for removal)
    private static final ConcurrentHashMap<UUID, UUID> activeEntities =
        new ConcurrentHashMap<>();

    public static void trigger(class_3222 player) {
        // Already active for this player — don't stack
        if (activeEntities.containsKey(player.method_5667())) return;

        class_3218 world = player.method_51469();
        // The player's own UUID serves as a marker meaning "running, no entity yet". S7 relies on
        // this to tell whether there is anything to discard.
        activeEntities.put(player.method_5667(), player.method_5667()); // placeholder until entity spawns

        // ── S0: reduced render distance + overlay ────────────────────────────
        world.method_8503().execute(() -> {
            if (!player.method_31481()) {
                ServerPlayNetworking.send(player, new RenderDistancePayload(2));
                ServerPlayNetworking.send(player, new OverlayPayload("...", 6000));
            }
        });

        // ── S1: +4s ───────────────────────────────────────────────────────────
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                // A removed player keeps the guard until S7, so no new trigger starts while this
                // run's later steps are still queued.
                if (player.method_31481()) return;
                player.method_7353(class_2561.method_43470("§8§o...do you feel it?"), false);
                world.method_8396(null, player.method_24515(),
                    HorrorSounds.HORROR_AMBIENT3, class_3419.field_15250, 0.08f, 0.5f);
            });
        }, 4, TimeUnit.SECONDS);

        // ── S2: +9–12s: sounds behind player ────────────────────────────────
        for (int i = 0; i < 6; i++) {
            // The loop variable is copied into a final so each lambda gets its own step.
            final int step = i;
            SCHED.schedule(() -> {
                world.method_8503().execute(() -> {
                    if (player.method_31481()) return;
                    // Adding 180 degrees to the yaw gives the direction behind the player.
                    float yaw = (float) Math.toRadians(player.method_36454() + 180f);
                    // The distance grows by 0.4 per step, from 1.5 at step 0 to 3.5 at step 5. The
                    // steps fire every 600 ms from 9.0 s to 12.0 s.
                    double bx = player.method_23317() - Math.sin(yaw) * (1.5 + step * 0.4);
                    double bz = player.method_23321() + Math.cos(yaw) * (1.5 + step * 0.4);
                    world.method_8396(null, class_2338.method_49637(bx, player.method_23318(), bz),
                        class_3417.field_15053, class_3419.field_15248,
                        0.6f + RNG.nextFloat() * 0.3f, 0.7f + RNG.nextFloat() * 0.2f);
                });
            }, 9000L + step * 600L, TimeUnit.MILLISECONDS);
        }

        // ── S3: +9s: camera shake ─────────────────────────────────────────────
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                if (player.method_31481()) return;
                ServerPlayNetworking.send(player, new CameraShakePayload(5f, 100));
                player.method_7353(class_2561.method_43470("§8§o...don't turn around."), false);
            });
        }, 9, TimeUnit.SECONDS);

        // ── S4: +14s: AlwaysWatching spawns ──────────────────────────────────
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                if (player.method_31481()) return;

                float yawRad = (float) Math.toRadians(player.method_36454() + 180f);
                // The spawn point is 3 blocks behind the player.
                double spawnX = player.method_23317() - Math.sin(yawRad) * 3.0;
                double spawnZ = player.method_23321() + Math.cos(yawRad) * 3.0;
                // Giving the entity the player's yaw while it stands behind them makes it face the
                // player's back.
                float facingYaw = player.method_36454();

                AlwaysWatchingEntity entity =
                    HorrorEntityRegistry.ALWAYS_WATCHING.method_5883(world, class_3730.field_16467);
                if (entity != null) {
                    entity.setAssignedTarget(player);
                    entity.method_5808(spawnX, player.method_23318(), spawnZ, facingYaw, 0f);
                    world.method_8649(entity);

                    // Store the entity UUID so it can be discarded at the end
                    activeEntities.put(player.method_5667(), entity.method_5667());
                }

                ServerPlayNetworking.send(player, new RedWorldPayload(true));
                ServerPlayNetworking.send(player, new CameraShakePayload(5f, 100));
                player.method_7353(class_2561.method_43470("§c§o...it's right behind you."), false);
                ServerPlayNetworking.send(player, ScaryEyesPayload.flashing(4, 2, 800, 600));
            });
        }, 14, TimeUnit.SECONDS);

        // ── S5: +19s ────────────────────────────────────────────────────────
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                if (player.method_31481()) return;
                ServerPlayNetworking.send(player, new BlindPayload(2));
                world.method_8396(null, player.method_24515(),
                    HorrorSounds.HORROR_AMBIENT1, class_3419.field_15250, 1.5f, 0.4f);
                // Resending the reduced distance reapplies it in case the client view was changed
                // since S0.
                ServerPlayNetworking.send(player, new RenderDistancePayload(2));
                player.method_7353(class_2561.method_43470("§4§o...you should have run."), false);
            });
        }, 19, TimeUnit.SECONDS);

        // ── S6: +24s: camera flip + blind, earrape, screen corruption ───────
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                if (player.method_31481()) return;

                // Loud sudden earrape
                world.method_8396(null, player.method_24515(),
                    HorrorSounds.HORROR_JUMPSCARE,
                    class_3419.field_15251, 5.0f, 0.6f);

                // Eyes flash hard
                ServerPlayNetworking.send(player, ScaryEyesPayload.flashing(3, 12, 80, 40));

                // Violent shake
                ServerPlayNetworking.send(player, new CameraShakePayload(5f, 100));

                // Camera flips upside-down
                ServerPlayNetworking.send(player, new UpsideDownPayload(6));

                // Blind flash
                ServerPlayNetworking.send(player, new BlindPayload(3));

                // Start screen corruption
                ScreenCorruptionEvent.trigger(player);

                // Second loud sting after a pause — dlyv jumpscare
                SCHED.schedule(() -> {
                    world.method_8503().execute(() -> {
                        if (player.method_31481()) return;
                        world.method_8396(null, player.method_24515(),
                            HorrorSounds.DLYV_JUMPSCARE,
                            class_3419.field_15251, 3.0f, 0.8f);
                        ServerPlayNetworking.send(player, ScaryEyesPayload.flashing(2, 5, 120, 60));
                        ServerPlayNetworking.send(player, new CameraShakePayload(5f, 100));
                    });
                }, 600, TimeUnit.MILLISECONDS);

                // Third sting
                SCHED.schedule(() -> {
                    world.method_8503().execute(() -> {
                        if (player.method_31481()) return;
                        world.method_8396(null, player.method_24515(),
                            HorrorSounds.CAVE1,
                            class_3419.field_15250, 2.0f, 0.5f);
                        ServerPlayNetworking.send(player, ScaryEyesPayload.flashing(5, 4, 150, 80));
                        ServerPlayNetworking.send(player, new CameraShakePayload(5f, 100));
                    });
                }, 1400, TimeUnit.MILLISECONDS);
            });
        }, 24, TimeUnit.SECONDS);

        // ── S7: +30s: final message ───────────────────────────────────────────
        // Restore the view, discard the spawned entity and clear the "in-progress" guard.
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                if (!player.method_31481()) {
                    ServerPlayNetworking.send(player, new RedWorldPayload(false));
                    ServerPlayNetworking.send(player,
                        new RenderDistancePayload(world.method_8503().method_3760().method_14568()));
                    player.method_7353(class_2561.method_43470("§8§o...i'll be back."), false);
                }

                // The placeholder (player UUID) means no entity was spawned
                UUID entityUuid = activeEntities.get(player.method_5667());
                // Equal to the player UUID means the placeholder was never replaced, so there is
                // no entity to find.
                if (entityUuid != null && !entityUuid.equals(player.method_5667())) {
                    // Search all server worlds for the entity and discard it
                    for (class_3218 w : world.method_8503().method_3738()) {
                        class_1297 e = w.method_66347(entityUuid);
                        if (e != null) { e.method_31472(); break; }
                    }
                }
                // The guard is released here only, even if the player left, so a rejoining player
                // can trigger again.
                cleanup(player);
            });
        }, 30, TimeUnit.SECONDS);
    }

    private static void cleanup(class_3222 player) {
        activeEntities.remove(player.method_5667());
    }
}
