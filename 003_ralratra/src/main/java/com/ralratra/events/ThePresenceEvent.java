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
 * The Presence
 *
 * Starts like someone standing behind you and
 * escalates to something very wrong.
 *
 * Phase 1 (0s):     Render distance drops, overlay appears.
 * Phase 2 (4s):     Message: "...do you feel it?"
 * Phase 3 (9s):     Camera shake, "...don't turn around."; footsteps behind you (9-12s), growing further back.
 * Phase 4 (14s):    Figure entity appears 3 blocks behind, red tint.
 * Phase 5 (19s):    Blindness, loud ambient sound.
 * Phase 5b (24s):   Burst of jumpscares.
 * Phase 6 (30s):    Effects end, the figure is removed.
 */
public class ThePresenceEvent {

    /**
     * One timer thread shared by all players. Each task re-enters the server thread before
     * touching the player or the world.
     */
    private static final ScheduledExecutorService SCHED =
            Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    private static final Random RNG = new Random();

    // Tracks the live figure per player (the player's own UUID while none is spawned yet)
    private static final ConcurrentHashMap<UUID, UUID> activeEntities = new ConcurrentHashMap<>();

    /**
     * Every phase is scheduled up front. A phase only checks whether the player is removed, and
     * does not stop later phases.
     */
    public static void trigger(class_3222 player) {
        // Cannot stack - if already running, skip
        if (activeEntities.containsKey(player.method_5667())) return;

        class_3218 world = player.method_51469();
        // The player's own UUID stands in until the figure spawns. Phase 6 tells them apart by
        // comparing against the player UUID.
        activeEntities.put(player.method_5667(), player.method_5667()); // claim the slot

        // --- Phase 1: 0s - the feeling ---
        world.method_8503().execute(() -> {
            // A removed player keeps the slot until phase 6, so the event cannot start again while
            // this run's phases are still scheduled.
            if (player.method_31481()) return;
            ServerPlayNetworking.send(player, new RenderDistancePayload(2));
            ServerPlayNetworking.send(player, new OverlayPayload("...", 6000));
        });

        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                if (player.method_31481()) return;
                player.method_7353(class_2561.method_43470("§8§o...do you feel it?"), false);
                world.method_8396(null, player.method_24515(),
                        HorrorSounds.HORROR_AMBIENT3, class_3419.field_15250, 0.08f, 0.5f);
            });
        }, 4, TimeUnit.SECONDS);

        // --- Footsteps: 9-12s ---
        for (int i = 0; i < 6; i++) {
            final int step = i;
            // Six steps run 600 ms apart, from 9.0 s to 12.0 s. Each one is 0.4 further back, from
            // 1.5 to 3.5 blocks.
            SCHED.schedule(() -> {
                world.method_8503().execute(() -> {
                    if (player.method_31481()) return;
                    // Position slightly behind player, close
                    float yaw = (float) Math.toRadians(player.method_36454() + 180f);
                    double bx = player.method_23317() - Math.sin(yaw) * (1.5 + step * 0.4);
                    double bz = player.method_23321() + Math.cos(yaw) * (1.5 + step * 0.4);
                    world.method_8396(null,
                            class_2338.method_49637(bx, player.method_23318(), bz),
                            class_3417.field_15053, class_3419.field_15248,
                            0.6f + RNG.nextFloat() * 0.3f,
                            0.7f + RNG.nextFloat() * 0.2f);
                });
            }, 9000 + step * 600L, TimeUnit.MILLISECONDS);
        }

        // --- Phase 3: 9s - "don't look" ---
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                if (player.method_31481()) return;
                // Camera shake - snap effect
                ServerPlayNetworking.send(player, new CameraShakePayload());
                player.method_7353(class_2561.method_43470("§8§o...don't turn around."), false);
            });
        }, 9, TimeUnit.SECONDS);

        // --- Phase 4: 14s - figure appears behind player ---
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                if (player.method_31481()) return;

                // Spawn figure 3 blocks behind player
                float yawRad = (float) Math.toRadians(player.method_36454() + 180f);
                double spawnX = player.method_23317() - Math.sin(yawRad) * 3.0;
                double spawnZ = player.method_23321() + Math.cos(yawRad) * 3.0;
                // The player's yaw is reused as the figure's facing.
                float facingYaw = player.method_36454(); // face toward the player

                AlwaysWatchingEntity entity = HorrorEntityRegistry.ALWAYS_WATCHING.method_5883(world,
                        class_3730.field_16467);
                if (entity != null) {
                    entity.setAssignedTarget(player);
                    entity.method_5808(spawnX, player.method_23318(), spawnZ, facingYaw, 0f);
                    world.method_8649(entity);
                    // Replacing the placeholder lets phase 6 find and remove this figure. If the
                    // spawn fails, the placeholder stays.
                    activeEntities.put(player.method_5667(), entity.method_5667());
                }

                // Red tint - something is happening
                ServerPlayNetworking.send(player, new RedWorldPayload(true));
                ServerPlayNetworking.send(player, new CameraShakePayload());
                player.method_7353(class_2561.method_43470("§c§o...it's right behind you."), false);
                ServerPlayNetworking.send(player, ScaryEyesPayload.flashing(4, 2, 800, 600));
            });
        }, 14, TimeUnit.SECONDS);

        // --- Phase 5: 19s - full breakdown ---
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                if (player.method_31481()) return;
                ServerPlayNetworking.send(player, new BlindPayload(2));
                world.method_8396(null, player.method_24515(),
                        HorrorSounds.HORROR_AMBIENT1, class_3419.field_15250, 1.5f, 0.4f);
                ServerPlayNetworking.send(player, new RenderDistancePayload(2));
                player.method_7353(class_2561.method_43470("§4§o...you should have run."), false);
            });
        }, 19, TimeUnit.SECONDS);

        // --- Phase 5b: 24s - rapid fire jumpscares to maximum horror ---
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                if (player.method_31481()) return;

                world.method_8396(null, player.method_24515(),
                        HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15251, 5f, 0.6f);
                ServerPlayNetworking.send(player, ScaryEyesPayload.flashing(3, 12, 80, 40));
                ServerPlayNetworking.send(player, new CameraShakePayload());
                ServerPlayNetworking.send(player, new UpsideDownPayload(6));
                ServerPlayNetworking.send(player, new BlindPayload(3));

                // Also starts the separate screen corruption event at the same moment.
                ScreenCorruptionEvent.trigger(player);

                // Follow-ups at 24.6 s and 25.4 s. Like every phase before 6, they leave the
                // cleanup to phase 6, which does it regardless.
                SCHED.schedule(() -> {
                    world.method_8503().execute(() -> {
                        if (player.method_31481()) return;
                        world.method_8396(null, player.method_24515(),
                                HorrorSounds.DLYV_JUMPSCARE, class_3419.field_15251, 3f, 0.8f);
                        ServerPlayNetworking.send(player, ScaryEyesPayload.flashing(2, 5, 120, 60));
                        ServerPlayNetworking.send(player, new CameraShakePayload());
                    });
                }, 600, TimeUnit.MILLISECONDS);

                SCHED.schedule(() -> {
                    world.method_8503().execute(() -> {
                        if (player.method_31481()) return;
                        world.method_8396(null, player.method_24515(),
                                HorrorSounds.CAVE1, class_3419.field_15250, 2f, 0.5f);
                        ServerPlayNetworking.send(player, ScaryEyesPayload.flashing(5, 4, 150, 80));
                        ServerPlayNetworking.send(player, new CameraShakePayload());
                    });
                }, 1400, TimeUnit.MILLISECONDS);
            });
        }, 24, TimeUnit.SECONDS);

        // --- Phase 6: 30s - gone. Partial normalcy. ---
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                if (!player.method_31481()) {
                    ServerPlayNetworking.send(player, new RedWorldPayload(false));
                    ServerPlayNetworking.send(player, new RenderDistancePayload(
                            world.method_8503().method_3760().method_14568()));
                    player.method_7353(class_2561.method_43470("§8§o...i'll be back."), false);
                }
                // Remove the spawned figure from whichever world it is in
                UUID entityUuid = activeEntities.get(player.method_5667());
                if (entityUuid != null && !entityUuid.equals(player.method_5667())) {
                    // Searches every loaded world, because the player, and so the figure, may have
                    // changed dimension.
                    for (class_3218 sw : world.method_8503().method_3738()) {
                        class_1297 e = sw.method_66347(entityUuid);
                        if (e != null) { e.method_31472(); break; }
                    }
                }
                // Runs even if the player is removed, so the slot never stays claimed after 30 s.
                cleanup(player);
            });
        }, 30, TimeUnit.SECONDS);
    }

    private static void cleanup(class_3222 player) {
        activeEntities.remove(player.method_5667());
    }
}
