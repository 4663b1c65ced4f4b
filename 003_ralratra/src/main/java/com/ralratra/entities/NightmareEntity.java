package com.ralratra.entities;

import com.ralratra.config.HorrorConfig;

import java.util.EnumSet;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * Steered by setting its velocity directly in the tick. The goal only holds the move and look
 * flags so other goals can't take them.
 */
public class NightmareEntity extends class_1308 {

    private static final double BASE_SPEED    = 0.10;
    private static final double MAX_SPEED     = 0.70;
    private static final double CATCH_RANGE   = 2.5;

    private class_3222 assignedTarget = null;
    private boolean caught             = false;
    private int ticksAlive             = 0;
    /**
     * The -9999 start makes the first tick look like a rise, so building can begin right away.
     */
    private double lastTargetY         = -9999;
    private int buildCooldown          = 0;

    public NightmareEntity(class_1299<? extends NightmareEntity> type, class_1937 world) {
        super(type, world);
        this.method_5648(false);
        this.method_5803(false);
        this.method_5875(false);
    }

    public void setAssignedTarget(class_3222 player) {
        this.assignedTarget = player;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716,               500.0)
                .method_26868(class_5134.field_23719,           BASE_SPEED)
                .method_26868(class_5134.field_23717,             256.0)
                .method_26868(class_5134.field_23718,     1.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(1, new NightmareChaseGoal(this));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_73183().method_8608()) return;
        if (caught) return;
        if (assignedTarget == null) return;
        // A respawn or rejoin makes a new player object, so the target is looked up again by UUID;
        // the chase waits while that player is away, dead or in another world.
        class_3222 target = this.method_73183().method_8503().method_3760().method_14602(assignedTarget.method_5667());
        if (target == null || !target.method_5805() || target.method_51469() != this.method_73183()) return;
        assignedTarget = target;

        // Counts only ticks spent with a target, so speed ramps from when the chase starts.
        ticksAlive++;

        class_3218 world = (class_3218) this.method_73183();

        // Speed = base + 0.02 per 20 ticks alive, capped at max
        double speed = Math.min(MAX_SPEED, BASE_SPEED + (ticksAlive / 20) * 0.02);

        // Always look directly at target
        this.method_5988().method_6226(assignedTarget, 30f, 30f);

        double dx = assignedTarget.method_23317() - this.method_23317();
        double dy = assignedTarget.method_23318() - this.method_23318();
        double dz = assignedTarget.method_23321() - this.method_23321();
        double distance = Math.sqrt(dx*dx + dy*dy + dz*dz);

        // Check if caught
        if (distance < CATCH_RANGE) {
            catchPlayer(world, assignedTarget);
            return;
        }

        // Normalize direction
        double nx = dx / distance;
        // Safe to divide: the catch check above already returned for distance under 2.5.
        double ny = dy / distance;
        double nz = dz / distance;

        // Keep part of the current vertical velocity
        double currentVy = this.method_18798().field_1351;
        // Jump velocity 0.42 is scaled by 0.3 below, giving about 0.126 extra upward speed.
        if (this.method_24828() && dy > 0.5) {
            // Player is above us — jump
            currentVy = 0.42; // jump
        }

        // Set velocity directly — bypasses pathfinder
        this.method_18800(
                nx * speed,
                ny * speed + currentVy * 0.3,
                nz * speed
        );
        // Speed grows by 0.02 per full 20 ticks, using integer division. For example, 0.10 + (600
        // / 20) * 0.02 = 0.70 hits the cap at 600 ticks.
        this.field_64356 = true;

        // Turn body toward player
        float yaw = (float) Math.toDegrees(Math.atan2(-nx, nz));
        this.method_36456(yaw);
        this.field_6283 = yaw;
        this.field_6241 = yaw;

        // Build support blocks if the player moved up
        double currentTargetY = assignedTarget.method_23318();
        if (buildCooldown > 0) buildCooldown--;
        // Builds at most once every 10 ticks, and only when the target rose more than one block
        // above its lowest point since the last build.
        if (currentTargetY > lastTargetY + 1.0 && buildCooldown == 0) {
            buildCooldown = 10;
            lastTargetY = currentTargetY;
            class_2338 below = class_2338.method_49637(this.method_23317(), this.method_23318() - 1, this.method_23321());
            if (world.method_8320(below).method_26215()) {
                world.method_8501(below, class_2246.field_10566.method_9564());
            }
            // Also build directly in front if needed
            class_2338 inFront = class_2338.method_49637(
                    this.method_23317() + nx,
                    this.method_23318() + 1,
                    this.method_23321() + nz
            );
            if (world.method_8320(inFront).method_26215()) {
                world.method_8501(inFront, class_2246.field_10566.method_9564());
            }
        }
        // Keeps the lowest point, so a climb of one block a step adds up to a rise.
        lastTargetY = Math.min(lastTargetY, currentTargetY);
    }

    private void catchPlayer(class_3218 world, class_3222 player) {
        if (caught) return;
        caught = true;

        // Remove self
        this.method_31472();
        
        // Float.MAX_VALUE damage is meant to kill whatever the player's health.
        player.method_64397(world, world.method_48963().method_48829(), Float.MAX_VALUE);
        // Spooky message
        world.method_8503().execute(() ->
            player.field_13987.method_52396(
                class_2561.method_43470("eat. you're hungry. why?\nNightmare doesn't give mercy.\nno. more. games.")
            )
        );
        // Set the event speed multiplier to 6
        HorrorConfig.setEventSpeedMultiplier(6);
        // Shut down the server after 2 seconds
        new Thread(() -> {
            // Waits on its own thread, not the server thread. Stopping is triggered from this
            // thread 2 seconds after the catch.
            try { Thread.sleep(2000); } catch (InterruptedException ignored) {}
            world.method_8503().method_3747(false);
        }, "ralratra-nightmare-shutdown").start();
    }

    @Override
    public float method_49476() { return 1.0f; }

    @Override
    public boolean method_17326() { return true; }

    @Override
    public boolean method_5810() { return false; }

    // ── Goal ─────────────────────────────────────────────────────────────────
    static class NightmareChaseGoal extends class_1352 {
        private final NightmareEntity entity;
        NightmareChaseGoal(NightmareEntity e) {
            this.entity = e;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }
        @Override public boolean method_6264() {
            // Mirrors the tick's guards: no target or already caught means no movement.
            return entity.assignedTarget != null && !entity.caught;
        }
        @Override public boolean method_6266() {
            return method_6264();
        }
        @Override public void method_6268() {
            // All movement handled in entity tick directly
        }
    }
}
