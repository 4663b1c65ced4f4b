/*
 * Adds a short-lived pursuer that walks toward a nearby player and, on server ticks, damages any
 * player who comes within 2.5 blocks, then removes itself. Each instance draws its own lifetime in
 * the constructor and counts ticks toward it. catchPlayer and the lifetime check both depend on
 * the despawnTriggered flag, so whichever sets it first claims the entity, and both paths end in
 * method_31472. The name of a caught player is kept in the public static pendingDeathPlayerName.
 * The movement itself comes from the inner goal registered in method_5959.
 */
package com.ralratra.entities;

import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.sounds.HorrorSounds;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class MistakeEntity extends class_1308 {

    private int ticksAlive = 0;
    private static final int MIN_LIFETIME = 800;   // ~40 seconds minimum
    private static final int MAX_LIFETIME = 1200;  // ~60 seconds maximum
    private final int lifetime;
    private boolean despawnTriggered = false;
    private static final double CATCH_DISTANCE_SQ = 6.25; // 2.5^2

    // Name of the player last caught; cleared again if that player survived
    public static volatile String pendingDeathPlayerName = null;

    public MistakeEntity(class_1299<? extends MistakeEntity> type, class_1937 world) {
        super(type, world);
        this.method_5875(false);
        // The bound passed to method_43048 is 400, the gap between the two limits, so the lifetime
        // ranges from 800 to 1199 ticks.
        this.lifetime = MIN_LIFETIME + world.method_8409().method_43048(MAX_LIFETIME - MIN_LIFETIME);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 100.0)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23717, 128.0)
                .method_26868(class_5134.field_23718, 1.0);
    }

    @Override
    protected void method_5959() {
this.field_6201.method_6277(1, new ChasePlayerGoal(this));
this.field_6201.method_6277(2, new class_1361(this, class_1657.class, 128.0f));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // The counter runs on both sides because it sits before the client check. Only the server
        // path can catch a player, but the lifetime check below runs on either side.
        ticksAlive++;

        if (!this.method_73183().method_8608() && this.method_73183() instanceof class_3218 serverWorld) {
            for (class_3222 player : serverWorld.method_18456()) {
                // Because the test is <=, a player exactly 2.5 blocks away (6.25 squared) is
                // caught. Players are tried in list order, and the return stops at the first
                // match, which also skips the lifetime check for that tick.
                if (player.method_5858(this) <= CATCH_DISTANCE_SQ) {
                    catchPlayer(serverWorld, player);
                    return;
                }
            }
        }

        if (ticksAlive >= lifetime && !despawnTriggered) {
            despawnTriggered = true;
            triggerDespawn();
        }
    }

    private void catchPlayer(class_3218 world, class_3222 player) {
        // Setting the flag before any effect means a later tick, or the lifetime check, finds it
        // already set and does nothing more.
        if (despawnTriggered) return;
        despawnTriggered = true;

        ServerPlayNetworking.send(player, new ScaryEyesPayload(40, 2));
        world.method_8396(null, player.method_24515(), HorrorSounds.CAVE1,
                class_3419.field_15250, 2.0f, 0.5f);
        world.method_8396(null, player.method_24515(), HorrorSounds.HORROR_JUMPSCARE,
                class_3419.field_15250, 2.0f, 0.8f);

        // The name is stored before the damage is applied, so it is already in place while that
        // damage is handled.
        pendingDeathPlayerName = player.method_5477().getString();

        class_1282 damage = world.method_48963().method_48830();
        player.method_64397(world, damage, player.method_6063());

        // If the player survived the damage, clear the name
        if (!player.method_29504()) {
            pendingDeathPlayerName = null;
        }

        this.method_31472();
    }

    private void triggerDespawn() {
        if (this.method_73183() instanceof class_3218 serverWorld) {
            serverWorld.method_18456().forEach(serverPlayer -> {
                // 16384 is 128 squared, so only players closer than 128 blocks get the payload,
                // which uses 20 where a catch uses 40, and the quieter cave sound.
                if (serverPlayer.method_5858(this) < 16384) {
                    ServerPlayNetworking.send(serverPlayer, new ScaryEyesPayload(20, 2));
                    serverWorld.method_8396(null, serverPlayer.method_24515(),
                            HorrorSounds.CAVE1,
                            class_3419.field_15250, 1.5f, 0.7f);
                }
            });
        }
        this.method_31472();
    }

    @Override public float method_49476() { return 1.0f; }
    @Override public boolean method_17326() { return true; }
    @Override public boolean method_5810() { return false; }
    protected boolean isDisallowedInPeaceful() { return false; }

    /**
     * Sets no control flags. The target is chosen only when the goal starts; while the goal runs,
     * it keeps that player even beyond 128 blocks and stops only once the player is no longer
     * alive.
     */
    private static class ChasePlayerGoal extends class_1352 {
        private final MistakeEntity entity;
        private class_1657 target;

        ChasePlayerGoal(MistakeEntity entity) { this.entity = entity; }

        @Override public boolean method_6264() {
            target = entity.method_73183().method_18460(entity, 128.0);
            return target != null;
        }

        @Override public boolean method_6266() { return target != null && target.method_5805(); }

        @Override public void method_6268() {
            if (target != null && target.method_5805()) {
                entity.method_5942().method_6335(target, 1.0);
                entity.method_5988().method_6226(target, 30f, 30f);
            }
        }
    }
}
