package com.ralratra.entities;

import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.sounds.HorrorSounds;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * Run.
 *
 * Phase 1 – WATCHING: hovers between 30–50 blocks, looking around.
 *   If the player stares directly at it for about 1.5 s → Phase 2.
 *
 * Phase 2 – CHASING: runs straight at the player with ramping speed.
 *   Keeps Darkness applied to the player.
 *   When player goes UP, places blocks to follow them.
 *   Catches player at range < 2 blocks → jumpscare (red flash + lethal damage).
 */
public class RunEntity extends class_1308 {

    // ── Phase ─────────────────────────────────────────────────────────────────
    private enum Phase {WATCHING, CHASING}

    /**
     * Starts in WATCHING; the only transition is to CHASING, in startChasing, and nothing here
     * ever switches back.
     */
    private Phase phase = Phase.WATCHING;

    // ── Watching ──────────────────────────────────────────────────────────────
    private static final double WATCH_IDEAL_DIST = 38.0;
    /**
     * The dead band between WATCH_INNER and WATCH_OUTER is where it holds still; WATCH_IDEAL_DIST
     * is not read anywhere.
     */
    private static final double WATCH_INNER = 30.0;
    private static final double WATCH_OUTER = 50.0;
    private static final double WATCH_SPEED = 0.10;

    // ── Chasing ───────────────────────────────────────────────────────────────
    private static final double CHASE_BASE_SPEED = 0.22;    // fast from the start
    private static final double CHASE_MAX_SPEED = 0.40;
    private static final double CATCH_RANGE = 2.0;

    // ── Stare detection ───────────────────────────────────────────────────────
    private static final double STARE_DOT = 0.966;   // ~15 degrees
    private static final double STARE_RANGE = 60.0;
    /**
     * One stare tick is gained per server tick of looking and one is lost per tick of looking
     * away, so brief glances never add up to a chase.
     */
    private static final int STARE_TICKS_REQ = 30;     // 1.5 s
    private int stareTicks = 0;
    /**
     * Restarted on this period while chasing; startChasing sets the timer so the first replay is
     * 800 ticks after the first play.
     */
    private static final int SOUND_LOOP_TICKS = 800;    // re-loop sound every 40 s
    /**
     * Minimum ticks between block placements, so a player who keeps climbing does not get a block
     * every tick.
     */
    private static final int BUILD_COOLDOWN = 8;

    // ── State ─────────────────────────────────────────────────────────────────
    private int ticksAlive = 0;
    private int chaseTicks = 0;
    private int soundTimer = 0;
    private int buildCooldown = 0;
    private int lookSwingTimer = 0;   // counts up while idle — drives the look swing
    private boolean caught = false;
    /**
     * A far-below sentinel so the first chasing tick reads as a big rise in target Y and places
     * blocks at once if the cooldown is zero.
     */
    private double lastTargetY = -9999;

    /**
     * Must be set by the spawner; a null target makes the entity remove itself on its first server
     * tick.
     */
    private class_3222 assignedTarget = null;

    public void setAssignedTarget(class_3222 p) {
        assignedTarget = p;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 500.0)
                .method_26868(class_5134.field_23719, CHASE_BASE_SPEED)
                .method_26868(class_5134.field_23717, 256.0)
                .method_26868(class_5134.field_23718, 1.0);
    }

    public RunEntity(class_1299<? extends RunEntity> type, class_1937 world) {
        super(type, world);
        method_5648(false);
        method_5803(true);
        method_5875(false);
    }

    // ── Tick ─────────────────────────────────────────────────────────────────

    @Override
    public void method_5773() {
        // The base tick runs on both sides; all custom logic after the side check is server-only.
        super.method_5773();
        if (method_73183().method_8608()) return;
        // After a catch the entity is already removed; this stops a second catch before removal
        // takes effect.
        if (caught) return;
        // Removes itself when the target is missing, dead, removed or in another world, so every
        // later step may use assignedTarget without a null check.
        if (assignedTarget == null || !assignedTarget.method_5805() || assignedTarget.method_31481()
                || assignedTarget.method_51469() != method_73183()) {
            method_31472();
            return;
        }

        ticksAlive++;
        if (buildCooldown > 0) buildCooldown--;

        switch (phase) {
            case WATCHING -> tickWatching();
            case CHASING -> tickChasing();
        }
    }

    // ── Watching ──────────────────────────────────────────────────────────────

    private void tickWatching() {
        double dx = assignedTarget.method_23317() - method_23317();  // method_23317() = getX()
        double dy = assignedTarget.method_23318() - method_23318();  // method_23318() = getY()
        double dz = assignedTarget.method_23321() - method_23321();
        // Horizontal distance only: height difference does not move it in or out of the watch
        // band.
        double distSq = dx * dx + dz * dz;
        double dist = Math.sqrt(distSq);

        // Between WATCH_INNER and WATCH_OUTER it stands still and just looks around
        if (dist > WATCH_OUTER) {
            // Too far — drift toward player
            double nx = dx / dist, nz = dz / dist;
            double vy = method_18798().field_1351;
            // Gives a small upward push only when grounded and the target is more than half a
            // block higher, letting it climb steps while drifting in.
            if (method_24828() && dy > 0.5) vy = 0.3;
            method_18800(nx * WATCH_SPEED, vy, nz * WATCH_SPEED);
            // Moves happen through direct velocity, so this flag is set each time velocity is
            // written.
            field_64356 = true;
            facePlayer(dx, dz);
        } else if (dist < WATCH_INNER) {
            // Too close — back away
            double nx = dx / dist, nz = dz / dist;
            double vy = method_18798().field_1351;
            method_18800(-nx * WATCH_SPEED, vy, -nz * WATCH_SPEED);
            field_64356 = true;
            facePlayer(dx, dz);
        } else {
            // In range — stand still and keep bearing toward the player (so eyes are
            // visible) but sweep left/right gently so they get a look from different angles
            method_18800(0, method_18798().field_1351, 0);

            lookSwingTimer++;
            double baseBearing = Math.toDegrees(Math.atan2(-dx, dz));
            // sin ranges over -1..1, so yaw swings ±25° around the bearing, with a period of
            // 2π/0.03 ≈ 209 ticks.
            double swing = Math.sin(lookSwingTimer * 0.03) * 25.0; // slow 25° sweep
            float yaw = (float) (baseBearing + swing);

            method_36456(yaw);
            field_6241 = yaw;
            // The body keeps the true bearing while only head and yaw swing.
            field_6283 = (float) baseBearing;
        }

        // Runs in every watch branch, so a stare can start a chase even while it is still drifting
        // or backing off.
        checkStare(dist);
    }

    private void checkStare(double dist) {
        // Out of range resets the count fully, unlike looking away in range, which only decays it.
        if (dist > STARE_RANGE) {
            stareTicks = 0;
            return;
        }
        class_243 eyePos = assignedTarget.method_33571();
        class_243 entityMid = new class_243(method_23317(), method_23318() + method_17682() / 2.0, method_23321());
        class_243 lookVec = assignedTarget.method_5828(1.0f);
        // Aims at the vertical middle of the hitbox, not the feet, so looking at the body counts.
        class_243 toEntity = entityMid.method_1020(eyePos).method_1029();

        if (lookVec.method_1026(toEntity) >= STARE_DOT) {
            stareTicks++;
            if (stareTicks >= STARE_TICKS_REQ) startChasing();
        } else if (stareTicks > 0) {
            stareTicks--; // decay so you can glance
        }
    }

    // ── End watching ─────────────────────────────────────────────────────────

    private void startChasing() {
        // Tick dispatch switches on phase, so from the next tick only tickChasing runs.
        phase = Phase.CHASING;
        stareTicks = 0;
        playChaseSound();
        soundTimer = SOUND_LOOP_TICKS;
        applyDarkness();
    }

    // ── Chasing ──────────────────────────────────────────────────────────────

    private void tickChasing() {
        chaseTicks++;
        // Renewed every chase tick with 1200 ticks of duration, so the effect never runs out while
        // the chase lasts.
        applyDarkness();

        // Loop chase sound
        if (soundTimer <= 0) {
            playChaseSound();
            soundTimer = SOUND_LOOP_TICKS;
        } else {
            soundTimer--;
        }

        double dx = assignedTarget.method_23317() - method_23317();
        double dy = assignedTarget.method_23318() - method_23318();
        double dz = assignedTarget.method_23321() - method_23321();
        // Unlike watching, height counts here, so a target straight above or below is still out of
        // catch range.
        double distSq = dx * dx + dy * dy + dz * dz; // full 3D — up/down/straight all count

        // Catch
        if (distSq < CATCH_RANGE * CATCH_RANGE) {
            // Returns before the division below, so dist used there is never under CATCH_RANGE and
            // never zero.
            catchPlayer((class_3218) method_73183());
            return;
        }

        double dist = Math.sqrt(distSq);
        double nx = dx / dist, nz = dz / dist;

        // Head straight for player at ramping speed
        double speed = Math.min(CHASE_MAX_SPEED, CHASE_BASE_SPEED + (chaseTicks / 600.0) * (CHASE_MAX_SPEED - CHASE_BASE_SPEED));
        double vy = method_18798().field_1351;
        // 0.42 is a larger upward push than the 0.3 used while watching, for a one-block step-up
        // at chase speed.
        if (method_24828() && dy > 0.5) vy = 0.42;

        method_18800(nx * speed, vy, nz * speed);
        field_64356 = true;
        facePlayer(dx, dz);

        double curY = assignedTarget.method_23318();

        // ── Player jumping / going up ─────────────────────────────────────────
        if (curY > lastTargetY + 1.0 && buildCooldown == 0) {
            buildCooldown = BUILD_COOLDOWN;
            lastTargetY = curY;
            class_3218 world = (class_3218) method_73183();
            // Place block directly under us at foot level
            class_2338 below = class_2338.method_49637(method_23317(), method_23318() - 1.0, method_23321());
            // Places only into air, so existing blocks are never replaced.
            if (world.method_8320(below).method_26215())
                world.method_8501(below, class_2246.field_10566.method_9564());
            // Also place a block slightly forward so we can reach him
            class_2338 ahead = class_2338.method_49637(method_23317() + nx, method_23318() + 1.0, method_23321() + nz);
            if (world.method_8320(ahead).method_26215())
                world.method_8501(ahead, class_2246.field_10566.method_9564());
        }
        // Keeps the lowest target Y since the last placement, so a climb of one block a step adds up
        // to a rise.
        lastTargetY = Math.min(lastTargetY, curY);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private void facePlayer(double dx, double dz) {
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        method_36456(yaw);
        field_6241 = yaw;
        field_6283 = yaw;
        // Also use vanilla look controller so eye rendering direction is set
        method_5988().method_6226(assignedTarget, 30f, 30f);
    }

    private void applyDarkness() {
        // The trailing flags keep the effect quiet on screen; duration 1200 at amplifier 0.
        assignedTarget.method_6092(new class_1293(class_1294.field_38092, 1200, 0, true, false, false));
    }

    private void playChaseSound() {
        if (method_73183() instanceof class_3218 world) {
            // Played at the target's position, not the entity's, so the target hears it wherever
            // the entity is.
            world.method_8396(null, assignedTarget.method_24515(),
                    HorrorSounds.RUN_CHASE,
                    class_3419.field_15251, 4.0f, 1.0f);
        }
    }

    private void catchPlayer(class_3218 world) {
        if (caught) return;
        // Set before any side effect so repeated calls in one tick do nothing.
        caught = true;

        // Big red screen flash
        ServerPlayNetworking.send(assignedTarget, ScaryEyesPayload.flashing(3, 10, 200, 100));

        // Jumpscare sound
        world.method_8396(null, assignedTarget.method_24515(),
                HorrorSounds.HORROR_JUMPSCARE,
                class_3419.field_15251, 5.0f, 0.75f);

        // The entity is removed before the kill is scheduled; the lambda holds its own reference
        // to the target.
        method_31472();

        // Kill the player as a separate server task, outside this entity tick
        world.method_8503().execute(() -> {
            // The target may have died or left before the task runs, so life is checked again.
            if (assignedTarget.method_5805())
                assignedTarget.method_64397(world, world.method_48963().method_48829(), Float.MAX_VALUE);
        });
    }

    @Override
    public float method_49476() {
        return 1.0f;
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
