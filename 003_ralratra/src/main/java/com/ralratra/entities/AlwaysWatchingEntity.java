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
 * AlwaysWatching
 *
 * Stands still and always faces its assigned player. Invulnerable, 100HP.
 *
 * Behaviors:
 *  - Looking at it (within ~28deg, <30 blocks) phases it up to 10 blocks closer
 *  - Also phases closer on its own every 200 ticks, with a cave sound
 *  - Passive darkness within 25 blocks, Slowness III within 10 blocks
 *  - Whisper system: small text messages in chat
 *  - Jumpscare when the player comes within 3.5 blocks, then it disappears
 *  - Despawns after 1800 ticks (90 seconds) or when the player is gone
 */
public class AlwaysWatchingEntity extends class_1308 {

    // Behavior tuning
    private static final double JUMPSCARE_DIST   = 3.5;   // jumpscare trigger distance
    private static final double DARKNESS_RANGE   = 25.0;
    private static final double SLOWNESS_RANGE   = 10.0;  // slowness when very close
    private static final double STARE_RANGE      = 30.0;
    /**
     * This threshold is a dot product of unit vectors, so it is the cosine of the allowed angle.
     * 0.88 is about 28 degrees off the line of sight.
     */
    private static final double STARE_DOT        = 0.88;  // tighter FOV check (~28deg)
    private static final int    PHASE_INTERVAL   = 200;   // ticks between phase-closers
    private static final int    WHISPER_INTERVAL = 140;   // ticks between whisper messages
    private static final int    LIFETIME_TICKS   = 1800;  // 90 seconds max
    private static final int    STARE_COOLDOWN   = 80;    // ticks before the stare check runs again

    // Whisper messages shown in chat periodically (not jumpscares, just unsettling)
    private static final String[] WHISPERS = {
        "§8§o...i see you.",
        "§8§o...don't turn around.",
        "§8§o...closer now.",
        "§8§o...you shouldn't be here.",
        "§8§o...i've always been here.",
        "§8§o...look away.",
        "§8§o...it's too late to run.",
        "§8§o...i'm right behind you.",
    };

    private int ticksAlive     = 0;
    private int whisperIndex   = 0;
    private int starePhaseTimer = 0;
    private boolean triggered  = false;

    private class_3222 assignedTarget = null;

    public AlwaysWatchingEntity(class_1299<? extends AlwaysWatchingEntity> type, class_1937 world) {
        super(type, world);
        this.method_5648(false);
        this.method_5803(true);
        this.method_5875(false);
    }

    public void setAssignedTarget(class_3222 player) { this.assignedTarget = player; }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
            .method_26868(class_5134.field_23716,      100.0)
            .method_26868(class_5134.field_23719,  0.0)
            .method_26868(class_5134.field_23717,    128.0)
            .method_26868(class_5134.field_23718, 1.0);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Behaviour runs on the server only. The client copy just ticks its base class.
        if (method_73183().method_8608()) return;
        // After a jumpscare the entity is already being removed, so nothing further should run.
        if (triggered) return;

        // The entity exists only for its assigned player. Without one, or once that player is dead,
        // removed or in another world, the entity discards itself.
        if (assignedTarget == null || !assignedTarget.method_5805() || assignedTarget.method_31481()
                || assignedTarget.method_51469() != method_73183()) {
            method_31472();
            return;
        }

        ticksAlive++;
        // The cooldown is decremented before the check below, so a stare fires again exactly
        // STARE_COOLDOWN ticks later.
        if (starePhaseTimer > 0) starePhaseTimer--;

        // Always face the player
        faceTarget();

        // Squared distance is compared against squared ranges throughout, which avoids a square
        // root every tick.
        double distSq = assignedTarget.method_5858(this);

        // Darkness at range, slowness when close
        if (distSq < DARKNESS_RANGE * DARKNESS_RANGE) {
            // This is reapplied every tick with a 60-tick duration, so the effect stays on only
            // while the player is in range and fades about 3 seconds after they leave.
            assignedTarget.method_6092(new class_1293(class_1294.field_38092, 60, 0, true, false, false));
            if (distSq < SLOWNESS_RANGE * SLOWNESS_RANGE) {
                // Amplifier 2 means Slowness III.
                assignedTarget.method_6092(new class_1293(class_1294.field_5909, 40, 2, true, false, false));
            }
        }

        // Stare-phase: if player is looking at us, phase closer
        if (starePhaseTimer == 0) {
            // This uses the distance measured at the start of the tick, so a phase triggered here
            // does not change this tick's jumpscare check.
            checkStare(distSq);
        }

        // Phase closer on its own tick interval
        if (ticksAlive % PHASE_INTERVAL == 0) {
            // ticksAlive starts at 1 here, so the first self-phase happens at tick 200, not at
            // spawn.
            phaseCloser((class_3218) method_73183(), false);
        }

        // Whisper to player periodically
        if (ticksAlive % WHISPER_INTERVAL == 0) {
            // The modulo cycles through the whispers in order, wrapping after the eighth.
            assignedTarget.method_7353(class_2561.method_43470(WHISPERS[whisperIndex % WHISPERS.length]), false);
            whisperIndex++;
        }

        // Jumpscare when the player gets too close
        if (distSq < JUMPSCARE_DIST * JUMPSCARE_DIST) {
            // The jumpscare is checked before the lifetime, so a player who is close on the final
            // tick still gets the scare.
            triggerJumpscare((class_3218) method_73183());
            return;
        }

        // Despawn conditions
        if (ticksAlive >= LIFETIME_TICKS) {
            assignedTarget.method_7353(class_2561.method_43470("§8§o...i'll be back."), false);
            method_31472();
        }
    }

    // ── helpers ───────────────────────────────────────────────────────────

    private void faceTarget() {
        if (assignedTarget == null) return;
        double dx = assignedTarget.method_23317() - this.method_23317();
        double dz = assignedTarget.method_23321() - this.method_23321();
        // This converts the X/Z offset into the entity yaw convention, where yaw 0 faces +Z. Both
        // body and head yaw are set so the model does not lag behind the turn.
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        this.method_36456(yaw);
        this.field_6241    = yaw;
        this.field_6283    = yaw;
        this.method_5988().method_6226(assignedTarget, 30.0f, 30.0f);
    }

    private void checkStare(double distSq) {
        if (assignedTarget == null) return;
        // Beyond this range staring has no effect, even if the player looks straight at it.
        if (distSq > STARE_RANGE * STARE_RANGE) return;

        class_243 eyePos    = assignedTarget.method_33571();
        class_243 entityMid = new class_243(this.method_23317(), this.method_23318() + this.method_17682() / 2.0, this.method_23321());
        class_243 lookVec   = assignedTarget.method_5828(1.0f);
        // The target point is the vertical middle of the entity, so looking anywhere near its body
        // counts as staring.
        class_243 toEntity  = entityMid.method_1020(eyePos).method_1029();

        if (lookVec.method_1026(toEntity) >= STARE_DOT) {
            phaseCloser((class_3218) method_73183(), true);
            starePhaseTimer = STARE_COOLDOWN;
        }
    }

    private void phaseCloser(class_3218 world, boolean fromStare) {
        if (assignedTarget == null) return;
        double dx  = assignedTarget.method_23317() - this.method_23317();
        double dz  = assignedTarget.method_23321() - this.method_23321();
        double dist = Math.sqrt(dx*dx + dz*dz);
        // Phasing is skipped within 5 blocks horizontally. The player has to walk into jumpscare
        // range on their own.
        if (dist < 5.0) return;

        // The entity always stops at least 4 blocks short horizontally. At distance 20 it moves
        // 10; at distance 7 it moves 3.
        double moveAmt = Math.min(10.0, dist - 4.0);
        double nx = dx / dist;
        double nz = dz / dist;
        double newX = this.method_23317() + nx * moveAmt;
        // Movement is horizontal only, so Y stays the same even if the player is above or below.
        double newY = this.method_23318();
        double newZ = this.method_23321() + nz * moveAmt;

        float newYaw = (float) Math.toDegrees(Math.atan2(-nx, nz));

        world.method_8396(null, this.method_24515(),
            HorrorSounds.CAVE2, class_3419.field_15251, 0.5f, 0.45f);

        this.method_5808(newX, newY, newZ, newYaw, 0f);
        this.field_64356 = true;

        if (fromStare) {
            assignedTarget.method_7353(class_2561.method_43470("§8§o...you shouldn't look at me."), false);
        }
    }

    private void triggerJumpscare(class_3218 world) {
        if (triggered) return;
        // The flag is set before anything else so a second call in the same tick does nothing.
        triggered = true;

        world.method_8396(null, assignedTarget.method_24515(),
            HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15251, 4.0f, 0.7f);

        ScaryEyesPayload payload = ScaryEyesPayload.flashing(3, 8, 150, 100);
        ServerPlayNetworking.send(assignedTarget, payload);
        // The blind effect is sent together with the flashing eyes, so both reach the same player
        // in one go.
        ServerPlayNetworking.send(assignedTarget, new BlindPayload(4));

        assignedTarget.method_7353(class_2561.method_43470("§c§o...found you."), false);

        method_31472();
    }

    public boolean method_17326() { return true; }
    public boolean method_5810() { return false; }
}
