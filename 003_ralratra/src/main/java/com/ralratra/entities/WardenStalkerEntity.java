package com.ralratra.entities;

import com.ralratra.network.BlindPayload;
import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.sounds.HorrorSounds;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * Warden Stalker.
 *
 *  • Never walks. Instead it PHASES INSTANTLY up to 10 blocks closer whenever
 *    the assigned player looks directly at it (with a cooldown between stares).
 *  • Darkness for the assigned player within 25 blocks, slowness within 10.
 *  • Every 10 s it also phases closer regardless of look direction.
 *  • Whispers eerie messages in chat at intervals.
 *  • Disappears on jumpscare (within ~3.5 blocks), after 90 seconds, or when
 *    its target is gone.
 */
public class WardenStalkerEntity extends class_1308 {

    // ── Config ────────────────────────────────────────────────────────────────
    private static final double  JUMPSCARE_DIST   = 3.5;   // close enough to scare
    /**
     * Compared as squared distance, so darkness applies within 25 blocks.
     */
    private static final double  DARKNESS_RANGE   = 25.0;  // range for darkness
    private static final double  SLOWNESS_RANGE   = 10.0;  // range for extra slowness
    private static final double  STARE_RANGE      = 30.0;  // distance to care about staring
    private static final double  STARE_DOT        = 0.88;  // ~28° cone to count as "looking at"
    /**
     * Passive phases happen at ticks 200, 400 and so on; within a 1800-tick lifetime at most 9.
     */
    private static final int     PHASE_INTERVAL   = 200;   // ticks (10s) between passive phases
    private static final int     WHISPER_INTERVAL = 140;   // ticks between chat whispers
    /**
     * Checked after the jumpscare test, so a catch on the final tick still scares.
     */
    private static final int     LIFETIME_TICKS   = 1800;  // 90s before it gives up
    /**
     * Counts down each tick; a stare phase cannot repeat for 80 ticks, 4 s.
     */
    private static final int     STARE_COOLDOWN   = 80;    // ticks between stare-triggered phases

    private static final String[] WHISPERS = {
        "§8§o...i see you.",
        "§8§o...don't turn around.",
        "§8§o...closer now.",
        "§8§o...you shouldn't be here.",
        "§8§o...i've always been here.",
        "§8§o...look away.",
        "§8§o...it's too late to run.",
        "§8§o...i'm right behind you."
    };

    private int  ticksAlive       = 0;
    private int  whisperIndex     = 0;
    /**
     * Zero means a stare may trigger a phase on this tick.
     */
    private int  starePhaseTimer  = 0;   // ticks remaining on cooldown before stare can trigger again
    private boolean triggered      = false;

    private class_3222 assignedTarget = null;

    public void setAssignedTarget(class_3222 p) { assignedTarget = p; }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716,  100.0)
                .method_26868(class_5134.field_23719,  0.0)   // never moves
                .method_26868(class_5134.field_23717,  128.0)
                .method_26868(class_5134.field_23718,  1.0);
    }

    public WardenStalkerEntity(class_1299<? extends WardenStalkerEntity> type, class_1937 world) {
        super(type, world);
        method_5648(false);
        method_5803(true);
        method_5875(true);
    }

    // ── Main tick ────────────────────────────────────────────────────────────

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_73183().method_8608()) return;
        // Stops all work after a jumpscare until removal takes effect.
        if (triggered) return;
        // Self-removal on a lost target lets later steps use assignedTarget without a null check.
        if (assignedTarget == null || !assignedTarget.method_5805() || assignedTarget.method_31481()) {
            method_31472();
            return;
        }

        ticksAlive++;
        if (starePhaseTimer > 0) starePhaseTimer--;

        // Always face the player
        faceTarget();

        // Darkness in range, slowness when closer
        double distSq = assignedTarget.method_5858(this);
        if (distSq < DARKNESS_RANGE * DARKNESS_RANGE) {
            // Short 60-tick duration, renewed each tick in range, so it wears off soon after the
            // player leaves.
            assignedTarget.method_6092(new class_1293(class_1294.field_38092, 60, 0, true, false, false));
            if (distSq < SLOWNESS_RANGE * SLOWNESS_RANGE) {
                // Amplifier 2 is the third slowness level, for 40 ticks.
                assignedTarget.method_6092(new class_1293(class_1294.field_5909, 40, 2, true, false, false));
            }
        }

        // Stare check — teleport if player is directly looking at it
        if (starePhaseTimer == 0) {
            checkStare(distSq);
        }

        // Passive phase every 10 s
        if (ticksAlive % PHASE_INTERVAL == 0) {
            // Can coincide with a stare phase on the same tick, moving it twice.
            phaseCloser((class_3218) method_73183(), false);
        }

        // Whisper to chat every 7 s
        if (ticksAlive % WHISPER_INTERVAL == 0) {
            // The modulo cycles the list: the ninth whisper repeats the first.
            assignedTarget.method_7353(class_2561.method_43470(WHISPERS[whisperIndex % WHISPERS.length]), false);
            whisperIndex++;
        }

        // Jumpscare when close enough
        if (distSq < JUMPSCARE_DIST * JUMPSCARE_DIST) {
            triggerJumpscare((class_3218) method_73183());
            return;
        }

        // Give up and despawn after 90 seconds
        if (ticksAlive >= LIFETIME_TICKS) {
            assignedTarget.method_7353(class_2561.method_43470("§8§o...i'll be back."), false);
            method_31472();
        }
    }

    // ── Stare detection ──────────────────────────────────────────────────────

    private void faceTarget() {
        if (assignedTarget == null) return;
        double dx = assignedTarget.method_23317() - method_23317();
        double dz = assignedTarget.method_23321() - method_23321();
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        method_36456(yaw);
        field_6241 = yaw;
        field_6283 = yaw;
        method_5988().method_6226(assignedTarget, 30f, 30f);
    }

    private void checkStare(double distSq) {
        if (assignedTarget == null) return;
        if (distSq > STARE_RANGE * STARE_RANGE) return;

        class_243 eyePos    = assignedTarget.method_33571();
        class_243 entityMid = new class_243(method_23317(), method_23318() + method_17682() / 2.0, method_23321());
        class_243 lookVec   = assignedTarget.method_5828(1.0f);
        class_243 toEntity  = entityMid.method_1020(eyePos).method_1029();

        if (lookVec.method_1026(toEntity) >= STARE_DOT) {
            phaseCloser((class_3218) method_73183(), true);
            starePhaseTimer = STARE_COOLDOWN;
        }
    }

    // ── Phase closer ─────────────────────────────────────────────────────────

    private void phaseCloser(class_3218 world, boolean fromStare) {
        if (assignedTarget == null) return;

        // Direction from entity toward player
        class_243 toPlayer = new class_243(
                assignedTarget.method_23317() - method_23317(),
                assignedTarget.method_23318() - method_23318(),
                assignedTarget.method_23321() - method_23321());
        double dist = toPlayer.method_1033();
        // Never moves when within 5 blocks; since moveAmt is dist - 4, it ends no closer than 4
        // blocks.
        if (dist < 5.0) return; // already very close

        // Example: at 12 blocks it moves 8 and stops 4 away; at 30 it moves the full 10.
        double moveAmt = Math.min(10.0, dist - 4.0); // move up to 10 blocks, stop 4 blocks away
        class_243 norm = toPlayer.method_1029();

        double newX = method_23317() + norm.field_1352 * moveAmt;
        // Y snaps to the target's feet rather than following the 3D direction.
        double newY = assignedTarget.method_23318(); // snap to player's level
        double newZ = method_23321() + norm.field_1350 * moveAmt;

        // Face player from new position
        float newYaw = (float) Math.toDegrees(Math.atan2(-norm.field_1352, norm.field_1350));

        // Play a creepy sound as it moves
        world.method_8396(null, method_24515(), HorrorSounds.CAVE2,
                class_3419.field_15251, 0.5f, 0.45f);

        // Sound plays at the old position, before the teleport.
        method_5808(newX, newY, newZ, newYaw, 0f);
        field_64356 = true; // move update to clients

        if (fromStare) {
            assignedTarget.method_7353(class_2561.method_43470("§8§o...you shouldn't look at me."), false);
        }
    }

    // ── Jumpscare ────────────────────────────────────────────────────────────

    private void triggerJumpscare(class_3218 world) {
        if (triggered) return;
        // Set before the effects so a repeat call does nothing.
        triggered = true;

        world.method_8396(null, assignedTarget.method_24515(),
                HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15251, 4.0f, 0.7f);

        ServerPlayNetworking.send(assignedTarget, ScaryEyesPayload.flashing(3, 8, 150, 100));
        ServerPlayNetworking.send(assignedTarget, new BlindPayload(4));

        assignedTarget.method_7353(class_2561.method_43470("§c§o...found you."), false);
        method_31472();
    }

    // ── Misc ─────────────────────────────────────────────────────────────────

    @Override
    public boolean method_17326() { return true; }

    @Override
    public boolean method_5810() { return false; }


}
