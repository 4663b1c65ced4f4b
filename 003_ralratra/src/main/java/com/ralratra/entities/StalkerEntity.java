package com.ralratra.entities;

import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.sounds.HorrorSounds;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1361;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * The Stalker — horror entity with jumpscare behavior.
 *
 * • Stands completely still and only turns to look at nearby players.
 * • When spawned right next to a player (and not from chat), a fake
 * "joined the game" message is broadcast.
 * • When a player within 20 blocks looks toward it: horror sound, screen
 * flash for that player, fake "left the game" message, and it disappears.
 * • If nobody spots it before its lifetime ends, nearby players get a sound
 * and a flash, and it disappears.
 */
public class StalkerEntity extends class_1308 {

    /**
     * Counts every tick on both sides; the view check and lifetime compare against it.
     */
    private int ticksAlive = 0;
    private boolean hasJumpscared = false;
    /**
     * Set only when the join message was sent, so the left message in triggerTooLate pairs with
     * it.
     */
    private boolean wasCommandSpawned = false;
    private boolean chatSpawned = false;

    // Check if any player can see this entity every 5 ticks
    private static final int VIEW_CHECK_INTERVAL = 5;
    private static final double LINE_OF_SIGHT_DIST = 20.0;
    // Random lifetime: 15 to 20 seconds, rolled for each stalker
    private final int LIFETIME_TICKS = (300 + (int) (Math.random() * 5 * 20));

    public void setChatSpawned(boolean value) {
        this.chatSpawned = value;
    }

    public StalkerEntity(class_1299<? extends StalkerEntity> type, class_1937 world) {
        super(type, world);
        method_5648(false);
        method_5803(true);
        // Differs from RunEntity, which passes false here.
        method_5875(true);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.0) // NEVER moves
                .method_26868(class_5134.field_23717, 64.0);
    }

    @Override
    protected void method_5959() {
        // Only goal: look at nearby players
        this.field_6201.method_6277(1, new class_1361(this, class_1657.class, 8.0f));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        ticksAlive++;

        // Runs once, server only, on the first tick, when spawn position is still where it was
        // placed.
        if (ticksAlive == 1 && !method_73183().method_8608()) {
            class_3218 serverWorld = (class_3218) method_73183();
            boolean isCommandSpawn = serverWorld.method_18456().stream()
                    .anyMatch(player -> player.method_5858(this) < 4.0);

            if (isCommandSpawn) {
                if (!chatSpawned) {
                    wasCommandSpawned = true;
                    serverWorld.method_8503().method_3760().method_43514(
                            class_2561.method_43470("§eNightVisitor77 joined the game"), false);
                }
            }
        }

        if (method_73183() instanceof class_3218 serverWorld) {
            // Checks every fifth tick to save work, and stops once any trigger has fired.
            if (ticksAlive % VIEW_CHECK_INTERVAL == 0 && !hasJumpscared) {
                checkPlayerLineOfSight(serverWorld);
            }
        }

        // Despawn after lifetime expires without scaring anyone
        if (ticksAlive > LIFETIME_TICKS && !hasJumpscared) {
            triggerTooLate();
        }
    }

    private void checkPlayerLineOfSight(class_3218 world) {
        List<class_3222> players = world.method_18456();
        for (class_3222 player : players) {
            double distSq = player.method_5858(this);
            // method_5858 is squared distance, so it is compared with the squared range.
            if (distSq > LINE_OF_SIGHT_DIST * LINE_OF_SIGHT_DIST)
                continue;

            // Make sure player is looking approximately toward entity
            class_243 eyePos = player.method_33571();
            class_243 entityPos = new class_243(method_23317(), method_23318() + method_17682() / 2, method_23321());
            class_243 lookVec = player.method_5828(1.0f);
            class_243 toEntity = entityPos.method_1020(eyePos).method_1029();
            double dot = lookVec.method_1026(toEntity);

            // Only the first player found looking triggers; break ends the loop.
            if (dot > 0.7) { // Roughly within 45° of looking direction
                triggerCaught(world, player);
                break;
            }
        }
    }

    private void triggerCaught(class_3218 world, class_3222 spotter) {
        if (hasJumpscared)
            return;
        // Set first so the lifetime path and later checks cannot fire a second time.
        hasJumpscared = true;

        // Horror sound
        world.method_8396(null, method_24515(), HorrorSounds.HORROR_JUMPSCARE,
                class_3419.field_15251, 4.0f, 0.8f + world.method_8409().method_43057() * 0.4f);

        // Screen flash ONLY for the player who saw it
        ServerPlayNetworking.send(spotter, ScaryEyesPayload.flashing(3, 5, 100, 100));

        // Unlike triggerTooLate, this message is sent whether or not the join message was sent.
        world.method_8503().method_3760().method_43514(class_2561.method_43470("§eNightVisitor77 left the game"), false);
        // Removal is deferred to a server task, not done inside the tick.
        world.method_8503().execute(this::method_31472);
    }

    private void triggerTooLate() {
        if (hasJumpscared)
            return;
        hasJumpscared = true;

        if (method_73183() instanceof class_3218 world) {
            if (wasCommandSpawned) {
                world.method_8503().method_3760().method_43514(
                        class_2561.method_43470("§eNightVisitor77 left the game"), false);
            }

            // Horror sound and flash for every player within 40 blocks
            for (class_3222 player : world.method_18456()) {
                double distSq = player.method_5858(this);
                // 40 * 40 is the squared distance of 40 blocks.
                if (distSq < 40 * 40) {
                    world.method_8396(null, player.method_24515(), HorrorSounds.CAVE1, class_3419.field_15250,
                            2.0f, 0.6f);
                    ServerPlayNetworking.send(player, ScaryEyesPayload.flashing(4, 5, 100, 100));
                }
            }
        }
        // Removed directly here, even on a client where the block above is skipped.
        method_31472();
    }

    @Override
    public boolean method_17326() {
        return true;
    }

    @Override
    public boolean method_5810() {
        return false;
    }
}
