/*
 * Runs a server-side state machine for one entity, driven by method_5773, which calls exactly one
 * phase handler per tick. The entity moves only forward through SLEEPING, WAKING, CHASING,
 * VANISHED, GRAB and FLEE, and each path ends in method_31472. The phase handlers share
 * targetPlayer and targetUUID; the UUID lets the tick re-resolve the player whenever the reference
 * is null. The wake state goes to every player in the level through broadcastWakeState. That
 * method remembers the last values it sent and skips identical repeats.
 */
package com.ralratra.entities;

import com.ralratra.network.SleepyGrabPayload;
import com.ralratra.network.SleepyWakePayload;
import com.ralratra.sounds.HorrorSounds;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * Sleepy / "Wake Up" entity.
 *
 * PHASE SEQUENCE
 * ─────────────────────────────────────────────────────────────────────────────
 * 1. SLEEPING  — Stands still. Every LOS_INTERVAL ticks the server checks
 *                whether a player within STARE_RANGE is looking at it. After
 *                STARE_TICKS_REQ such checks it starts WAKING.
 *
 * 2. WAKING    — Wake-up progress is broadcast to all players in the level.
 *                After WAKE_DURATION ticks the entity transitions to CHASING.
 *
 * 3. CHASING   — Walks toward its target player at CHASE_SPEED. Once within
 *                CATCH_RANGE it vanishes instead of hitting them.
 *
 * 4. VANISHED  — Entity is invisible for VANISH_TICKS ticks.
 *                Then it reappears behind the player and enters GRAB.
 *
 * 5. GRAB      — Scream sound plus SleepyGrabPayload (letterbox) to the player,
 *                who is jittered around. After GRAB_TICKS the player is
 *                thrown away and takes THROW_DAMAGE.
 *
 * 6. FLEE      — Entity moves away from player at FLEE_SPEED for FLEE_TICKS
 *                then discards.
 */
public class SleepyEntity extends class_1308 {

    /**
     * Phase changes happen only in forceWake, startWaking, tickWaking, startVanish,
     * appearBehindPlayer and throwPlayer, and none of them moves back to an earlier phase.
     */
    private enum Phase { SLEEPING, WAKING, CHASING, VANISHED, GRAB, FLEE }
    private Phase phase = Phase.SLEEPING;

    // Detection
    private static final double STARE_DOT       = 0.97;   // dot product threshold
    /**
     * Compared against method_5739's result for each player, so it uses the same distance units.
     */
    private static final double STARE_RANGE     = 80.0;
    /**
     * Counted once per LOS check, which runs every 5 ticks, so waking takes at least 300 ticks of
     * staring. Each check with no target staring takes one point back off.
     */
    private static final int    STARE_TICKS_REQ = 60;     // number of stare checks
    private int                 stareTicks      = 0;

    // Waking phase
    private static final int WAKE_DURATION = 60;           // 3 seconds
    private int wakeTicks = 0;

    // Chase phase
    private static final double CHASE_SPEED  = 0.14;
    /**
     * Measured on the horizontal plane only; height difference is ignored.
     */
    private static final double CATCH_RANGE  = 3.5;

    // Vanished / invisible phase
    private static final int VANISH_TICKS = 100;           // 5 seconds before reappearing
    private int vanishTicks = 0;

    // Grab phase
    private static final int GRAB_TICKS = 80;
    private int grabTicks = 0;
    private boolean grabSoundPlayed = false;
    /**
     * These flags make the scream and the letterbox packet fire once per grab. appearBehindPlayer
     * clears them.
     */
    private boolean grabPacketSent  = false;

    // Flee phase
    private static final int FLEE_TICKS = 200;
    private static final double FLEE_SPEED = 0.55;
    private int fleeTicks = 0;

    // Throw damage applied when Sleepy physically hurls the player
    private static final float THROW_DAMAGE = 7.0f;

    /**
     * Counts server ticks only. Its sole use is spacing the stare checks through ticksAlive %
     * LOS_INTERVAL.
     */
    private int ticksAlive = 0;
    private static final int LOS_INTERVAL = 5;

    // Target player
    private class_3222 targetPlayer = null;
    /**
     * Kept alongside targetPlayer so the tick can look the player up again when the reference is
     * null.
     */
    private UUID         targetUUID   = null;

    // Last broadcast wake state: sleeping / wakeProgress
    private boolean netSleeping       = true;
    /**
     * The last values actually sent. They start as (true, 0), matching a freshly created sleeping
     * entity.
     */
    private float   netWakeProgress   = 0.0f;

    /**
     * Shared by all instances; it drives the letterbox duration and the grab jitter.
     */
    private static final Random RNG = new Random();

    public SleepyEntity(class_1299<? extends SleepyEntity> type, class_1937 level) {
        super(type, level);
        this.method_5803(true);
        this.method_5875(false);
    }

    public static class_5132.class_5133 createAttributes() {
        // 0.14 for field_23719 matches CHASE_SPEED. The other values are 500.0, 128.0 and 1.0.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 500.0)
                .method_26868(class_5134.field_23719, 0.14)
                .method_26868(class_5134.field_23717, 128.0)
                .method_26868(class_5134.field_23718, 1.0);
    }

    // -----------------------------------------------------------------------
    // Public API
    // -----------------------------------------------------------------------
    public void setTarget(class_3222 player) {
        // player must be non-null, because method_5667 is called on it right away.
        this.targetPlayer = player;
        this.targetUUID   = player.method_5667();
    }

    public void forceWake() {
        // Only acts from SLEEPING, and it skips the stare count entirely; in any later phase the
        // call does nothing.
        if (phase == Phase.SLEEPING) {
            this.phase = Phase.WAKING;
            this.wakeTicks = 0;
            if (this.method_73183() instanceof class_3218 sl)
                broadcastWakeState(sl, true, 0f);
        }
    }

    // -----------------------------------------------------------------------
    // Tick
    // -----------------------------------------------------------------------
    @Override
    public void method_5773() {
        super.method_5773();
        // Everything below runs only when method_8608() is false.
        if (this.method_73183().method_8608()) return;
        ticksAlive++;

        // Resolve target player if lost
        if (targetPlayer == null && targetUUID != null && this.method_73183() instanceof class_3218 sl) {
            // Runs only when a UUID is known but the reference is missing. If the lookup finds no
            // one, the entity is removed and the tick ends.
            targetPlayer = (class_3222) sl.method_18470(targetUUID);
            if (targetPlayer == null) { this.method_31472(); return; }
        }

        // Exactly one handler runs per tick, chosen by the current phase.
        switch (phase) {
            case SLEEPING -> tickSleeping();
            case WAKING   -> tickWaking();
            case CHASING  -> tickChasing();
            case VANISHED -> tickVanished();
            case GRAB     -> tickGrab();
            case FLEE     -> tickFlee();
        }
    }

    // -----------------------------------------------------------------------
    // Phase handlers
    // -----------------------------------------------------------------------

    private void tickSleeping() {
        // Completely still horizontally
        this.method_18800(0, method_18798().field_1351, 0);

        // The horizontal velocity is zeroed every tick, but staring is sampled only every fifth
        // tick, for example on ticksAlive 5, 10, 15.
        if (ticksAlive % LOS_INTERVAL != 0) return;

        // Check if any player is staring at this entity
        if (!(this.method_73183() instanceof class_3218 sl)) return;
        List<class_3222> players = sl.method_18456();
        for (class_3222 p : players) {
            double dist = p.method_5739(this);
            // Players beyond 80 are skipped before the more expensive look test.
            if (dist > STARE_RANGE) continue;
            if (isLookingAt(p)) {
                // Sync targetPlayer to the one staring (or existing target)
                if (targetPlayer == null) {
                    targetPlayer = p;
                    targetUUID   = p.method_5667();
                }
                // Any other player staring is ignored, and the loop keeps looking for the target.
                if (!p.method_5667().equals(targetUUID)) continue;
                stareTicks++;
                if (stareTicks >= STARE_TICKS_REQ) {
                    startWaking(sl);
                }
                // Returning here skips the decrement below, so a counted stare never also decays
                // in the same check.
                return;
            }
        }
        // No one staring — count down
        if (stareTicks > 0) stareTicks--;
    }

    private boolean isLookingAt(class_3222 player) {
        class_243 eyePos = player.method_33571();
        // Aims at the entity's mid-height point, its y plus half of method_17682.
        class_243 entityMid = new class_243(method_23317(), method_23318() + method_17682() / 2.0, method_23321());
        class_243 look = player.method_5828(1.0f);
        class_243 toEntity = entityMid.method_1020(eyePos).method_1029();
        // If the look vector is unit length, this dot product is the cosine of the angle between
        // gaze and entity. 0.97 then allows roughly 14 degrees.
        double dot = look.method_1026(toEntity);
        return dot >= STARE_DOT;
    }

    private void startWaking(class_3218 sl) {
        phase = Phase.WAKING;
        wakeTicks = 0;
        // Tells every client that waking has begun, with progress 0.
        broadcastWakeState(sl, true, 0f);
    }

    private void tickWaking() {
        wakeTicks++;
        // Progress is linear: wakeTicks 15 gives 0.25, and 60 gives 1.0.
        float progress = Math.min(1.0f, wakeTicks / (float) WAKE_DURATION);
        if (this.method_73183() instanceof class_3218 sl) {
            broadcastWakeState(sl, true, progress);
            // On the final tick, (true, 1.0) is sent first, then (false, 1.0) marks the switch to
            // CHASING.
            if (wakeTicks >= WAKE_DURATION) {
                phase = Phase.CHASING;
                broadcastWakeState(sl, false, 1.0f);
            }
        }
    }

    private void tickChasing() {
        // A missing target, or one that fails method_5805, ends the entity at once.
        if (targetPlayer == null || !targetPlayer.method_5805()) {
            this.method_31472(); return;
        }

        double dx = targetPlayer.method_23317() - method_23317();
        double dy = targetPlayer.method_23318() - method_23318();
        double dz = targetPlayer.method_23321() - method_23321();
        // Horizontal distance only; dy is used just for the hop below.
        double dist = Math.sqrt(dx * dx + dz * dz);

        // Checked before normalising, which also keeps dist = 0 out of the division below.
        if (dist < CATCH_RANGE) {
            startVanish();
            return;
        }

        double nx = dx / dist;
        double nz = dz / dist;
        double yMove = method_18798().field_1351;
        // Gives an upward 0.35 only when method_24828() is true and the target is more than 0.5
        // higher. Otherwise the current vertical velocity is kept.
        if (method_24828() && dy > 0.5) yMove = 0.35;
        method_18800(nx * CHASE_SPEED, yMove, nz * CHASE_SPEED);
        this.field_64356 = true;

        // atan2(-dx, dz) turns the offset into a yaw: a target straight along +z gives 0, and one
        // along +x gives -90.
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        this.method_36456(yaw);
        this.field_6241  = yaw;
        this.field_6283  = yaw;
    }

    private void startVanish() {
        phase = Phase.VANISHED;
        vanishTicks = 0;
        // method_5648 is set true here and set back to false in appearBehindPlayer and
        // throwPlayer.
        this.method_5648(true);
        this.method_18800(0.0, 0.0, 0.0);
        this.field_64356 = true;
    }

    private void tickVanished() {
        vanishTicks++;
        // Fires when vanishTicks reaches 100, and appearBehindPlayer moves the phase to GRAB so
        // this runs once.
        if (vanishTicks >= VANISH_TICKS) {
            appearBehindPlayer();
        }
    }

    private void appearBehindPlayer() {
        if (targetPlayer == null || !targetPlayer.method_5805()) { this.method_31472(); return; }

        class_243 look = targetPlayer.method_5828(1.0f);
        // Places the entity 3 units opposite the player's look direction on x and z, at the
        // player's height. Looking along (0, 0, 1) puts it at z − 3.
        double bx = targetPlayer.method_23317() - look.field_1352 * 3.0;
        double by = targetPlayer.method_23318();
        double bz = targetPlayer.method_23321() - look.field_1350 * 3.0;

        // Adding 180 to the player's yaw makes the entity face the same way the player is looking
        // from behind.
        this.method_5808(bx, by, bz, targetPlayer.method_36454() + 180f, 0f);
        this.method_5648(false);

        phase = Phase.GRAB;
        grabTicks = 0;
        grabSoundPlayed = false;
        grabPacketSent  = false;
    }

    private void tickGrab() {
        // Same guard as chasing: a lost or failing target removes the entity.
        if (targetPlayer == null || !targetPlayer.method_5805()) { this.method_31472(); return; }
        grabTicks++;

        // Keep facing player
        double dx = targetPlayer.method_23317() - method_23317();
        double dz = targetPlayer.method_23321() - method_23321();
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        this.method_36456(yaw);
        this.field_6241 = yaw;

        if (this.method_73183() instanceof class_3218 sl) {
            if (!grabSoundPlayed) {
                grabSoundPlayed = true;
                sl.method_8396(null, targetPlayer.method_24515(),
                        HorrorSounds.SLEEPY_SCREAM, class_3419.field_15251, 6.0f, 1.0f);
            }
            if (!grabPacketSent) {
                grabPacketSent = true;
                // Letterbox duration: 60–120 seconds
                int letterboxDur = 1200 + RNG.nextInt(1201); // 1200–2400 ticks
                ServerPlayNetworking.send(
                        targetPlayer, new SleepyGrabPayload(letterboxDur));
            }

            // Jitter the player with random velocity each 5 ticks
            if (grabTicks % 5 == 0) {
                double sx = (RNG.nextDouble() - 0.5) * 0.6;
                double sz = (RNG.nextDouble() - 0.5) * 0.6;
                targetPlayer.method_18800(sx, 0.05, sz);
                targetPlayer.field_64356 = true;
            }
        }

        // Broadcast the awake state to everyone
        if (this.method_73183() instanceof class_3218 sl) {
            // Resent every grab tick, but broadcastWakeState drops it while (false, 1.0) is
            // already the last value sent.
            broadcastWakeState(sl, false, 1.0f);
        }

        // At grabTicks 80 the throw also switches to FLEE, so it happens once.
        if (grabTicks >= GRAB_TICKS) throwPlayer();
    }

    private void throwPlayer() {
        if (targetPlayer == null || !targetPlayer.method_5805()) { this.method_31472(); return; }
        // If the level is not a class_3218, the phase stays GRAB.
        if (!(this.method_73183() instanceof class_3218 sl)) return;

        // Launch the player away from Sleepy
        double dx = targetPlayer.method_23317() - method_23317();
        double dz = targetPlayer.method_23321() - method_23321();
        double len = Math.sqrt(dx * dx + dz * dz);
        // Prevents dividing by a near-zero length. The tiny offsets then make the launch almost
        // purely vertical.
        if (len < 0.01) len = 1.0;
        double nx = dx / len;
        double nz = dz / len;

        // Launches the player with 2.8 times the unit direction horizontally and 1.1 upward.
        targetPlayer.method_18800(nx * 2.8, 1.1, nz * 2.8);
        targetPlayer.field_64356 = true;

        // Deal damage for the throw
        targetPlayer.method_64397(sl, sl.method_48963().method_48830(), THROW_DAMAGE);

        phase = Phase.FLEE;
        fleeTicks = 0;
        this.method_5648(false);
    }

    private void tickFlee() {
        fleeTicks++;
        // If the target is gone, steering stops but fleeTicks still runs, so removal still happens
        // after 200 ticks.
        if (targetPlayer != null && targetPlayer.method_5805()) {
            double dx = method_23317() - targetPlayer.method_23317();
            double dz = method_23321() - targetPlayer.method_23321();
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist > 0.01) {
                double nx = dx / dist, nz = dz / dist;
                double yMove = method_18798().field_1351;
                // On the ground vertical velocity is forced to 0, so fleeing never hops.
                if (method_24828()) yMove = 0.0;
                method_18800(nx * FLEE_SPEED, yMove, nz * FLEE_SPEED);
                this.field_64356 = true;
                float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
                this.method_36456(yaw);
                this.field_6241 = yaw;
                this.field_6283 = yaw;
            }
        }
        if (fleeTicks >= FLEE_TICKS) this.method_31472();
    }

    // -----------------------------------------------------------------------
    // Net sync
    // -----------------------------------------------------------------------

    private void broadcastWakeState(class_3218 sl, boolean sleeping, float progress) {
        // The exact float comparison lets repeated identical calls cost nothing, while each
        // changing wake progress value is still sent.
        if (sleeping == netSleeping && progress == netWakeProgress) return;
        netSleeping     = sleeping;
        netWakeProgress = progress;
        // Carries method_5628() so each client can match the state to this particular entity.
        SleepyWakePayload pkt = new SleepyWakePayload(this.method_5628(), sleeping, progress);
        // Sent to every player in the level, not just the target.
        for (class_3222 p : sl.method_18456())
            ServerPlayNetworking.send(p, pkt);
    }

    // -----------------------------------------------------------------------
    // Getters
    // -----------------------------------------------------------------------
    public boolean isSleepingPhase() { return phase == Phase.SLEEPING; }
    public Phase getPhase()          { return phase; }

    // -----------------------------------------------------------------------
    // Misc overrides
    // -----------------------------------------------------------------------
    public float method_49476()      { return 1.5f; }
    public boolean method_17326()    { return true; }
    public boolean method_5810()     { return false; }
    public boolean method_5753()     { return true; }
}
