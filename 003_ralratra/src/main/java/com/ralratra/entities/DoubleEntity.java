/*
 * Server-side chasing mob bound to one player: each tick it steers at the player, checks whether
 * the player is looking at it, periodically repeats the player's last chat line from EchoEvent,
 * and on contact plays a jumpscare and disconnects the player. The target's UUID is copied into
 * synced tracked data read through getTargetUUID, while the server logic uses a direct player
 * reference. setAssignedTarget must be called after spawning, because with no target the entity
 * discards itself on its first server tick. It also discards itself after 2000 ticks or once the
 * player is dead or removed.
 */
package com.ralratra.entities;

import com.ralratra.events.EchoEvent;
import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.sounds.HorrorSounds;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * DoubleEntity
 *
 *  A shadow copy of the player that chases them, jumping up ledges.
 *  Periodically echoes the player's last chat message.
 *  When stared at, flashes the player's ScaryEyes and speeds up for a burst.
 *  Disconnects the player when it catches them.
 */
public class DoubleEntity extends class_1308 {

    /**
     * Tracked string that holds "" until setAssignedTarget writes the player's UUID.
     */
    public static final class_2940<String> TARGET_UUID =
            class_2945.method_12791(DoubleEntity.class, class_2943.field_13326);

    /**
     * Horizontal velocity per tick, set directly in the tick method; BASE_SPEED is also passed to
     * the movement attribute.
     */
    private static final double BASE_SPEED       = 0.13;
    private static final double BURST_SPEED      = 0.28;
    private static final double CATCH_RANGE      = 2.0;
    private static final double STARE_RANGE      = 15.0;
    private static final double STARE_DOT        = 0.80;
    /**
     * With a 2000-tick lifetime, echoes fire at ticks 400, 800, 1200, 1600 and 2000, the last one
     * just before the entity discards itself.
     */
    private static final int    ECHO_INTERVAL    = 400;
    private static final int    BURST_DURATION   = 80;
    private static final int    STARE_COOLDOWN   = 100;
    private static final int    LIFETIME_TICKS   = 2000;

    private int ticksAlive   = 0;
    private int burstTimer   = 0;
    private int stareCooldown = 0;
    private boolean caught   = false;

    private class_3222 assignedTarget = null;

    public DoubleEntity(class_1299<? extends DoubleEntity> type, class_1937 world) {
        super(type, world);
        this.method_5648(false);
        this.method_5803(true);
        this.method_5875(false);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(TARGET_UUID, "");
    }

    public void setAssignedTarget(class_3222 player) {
        this.assignedTarget = player;
        this.field_6011.method_12778(TARGET_UUID, player.method_5667().toString());
    }

    public String getTargetUUID() { return this.field_6011.method_12789(TARGET_UUID); }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 200.0)
                .method_26868(class_5134.field_23719, BASE_SPEED)
                .method_26868(class_5134.field_23717, 128.0)
                .method_26868(class_5134.field_23718, 1.0);
    }

    public float method_49476() { return 1.0f; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_73183().method_8608()) return;
        // Once caught, the entity has already been discarded, and this stops any later tick from
        // acting again.
        if (caught) return;

        if (assignedTarget == null || !assignedTarget.method_5805() || assignedTarget.method_31481()) {
            method_31472(); return;
        }

        ticksAlive++;
        if (burstTimer  > 0) burstTimer--;
        if (stareCooldown > 0) stareCooldown--;

        double dx = assignedTarget.method_23317() - this.method_23317();
        double dy = assignedTarget.method_23318() - this.method_23318();
        double dz = assignedTarget.method_23321() - this.method_23321();
        // A true 3D distance, so a player directly above or below can still be caught.
        double distSq = dx*dx + dy*dy + dz*dz;

        // Catch
        if (distSq < CATCH_RANGE * CATCH_RANGE) {
            // Catching runs before movement, so the distance used below is at least 2 and the
            // division never sees zero.
            catchPlayer((class_3218) method_73183());
            return;
        }

        // Move toward player
        double dist = Math.sqrt(distSq);
        // The direction is divided by the full 3D distance, so height difference slows horizontal
        // motion: dx 3, dy 4, dz 0 gives dist 5 and nx 0.6, or 0.078 per tick at base speed.
        double nx = dx / dist, nz = dz / dist;
        double speed = (burstTimer > 0 ? BURST_SPEED : BASE_SPEED);
        // Vertical velocity is kept so that gravity still applies; a jump of 0.42 is added only
        // when standing on the ground with the player more than half a block higher.
        double vy = this.method_18798().field_1351;
        if (this.method_24828() && dy > 0.5) vy = 0.42;
        this.method_18800(nx * speed, vy, nz * speed);
        this.field_64356 = true;

        this.method_5988().method_6226(assignedTarget, 30f, 30f);
        float targetYaw = (float) Math.toDegrees(Math.atan2(-nx, nz));
        this.method_36456(targetYaw);
        this.field_6241 = targetYaw;
        this.field_6283 = targetYaw;

        // Stare check when close enough
        if (stareCooldown == 0 && distSq < STARE_RANGE * STARE_RANGE) {
            checkStare();
        }

        // Echo player's last message
        if (ticksAlive % ECHO_INTERVAL == 0) {
            echoPlayerChat();
        }

        if (ticksAlive >= LIFETIME_TICKS) method_31472();
    }

    private void checkStare() {
        class_243 eyePos  = assignedTarget.method_33571();
        class_243 mid     = new class_243(this.method_23317(), this.method_23318() + this.method_17682() / 2.0, this.method_23321());
        class_243 lookVec = assignedTarget.method_5828(1.0f);
        class_243 toEntity = mid.method_1020(eyePos).method_1029();
        // A dot product of two unit vectors of at least 0.80 means the player's view is within
        // about 37 degrees of the entity's middle.
        if (lookVec.method_1026(toEntity) >= STARE_DOT) {
            // Flash the eyes and start a speed burst
            ScaryEyesPayload payload = ScaryEyesPayload.flashing(1, 3, BURST_DURATION, BURST_DURATION);
            ServerPlayNetworking.send(assignedTarget, payload);
            // The burst lasts 80 ticks and the cooldown 100, so at least 20 ticks at base speed
            // separate two bursts.
            burstTimer    = BURST_DURATION;
            stareCooldown = STARE_COOLDOWN;
        }
    }

    private void echoPlayerChat() {
        if (assignedTarget == null) return;
        // The map is keyed by the player's UUID; a missing or blank entry sends nothing.
        String last = EchoEvent.lastMessage.get(assignedTarget.method_5667());
        if (last == null || last.isBlank()) return;
        // Send dark echo message to player
        assignedTarget.method_7353(
            class_2561.method_43470("§7<" + assignedTarget.method_5477().getString() + "> §8§o" + last),
            false
        );
    }

    private void catchPlayer(class_3218 world) {
        if (caught) return;
        // The flag keeps a second catch from replaying the sound and scheduling another
        // disconnect.
        caught = true;
        // Death jumpscare — always flashing
        world.method_8396(null, assignedTarget.method_24515(), HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15251, 4.0f, 0.85f);
        ServerPlayNetworking.send(assignedTarget, ScaryEyesPayload.flashing(3, 10, 200, 100));
        // Remove the double, then disconnect the player on the server thread
        method_31472();
        // The player is captured in a local, so the queued task does not read this entity's field
        // after it has been discarded.
        class_3222 sp = assignedTarget;
        // The disconnect runs later through the server's executor, not inside this entity's tick.
        world.method_8503().execute(() -> {
            sp.field_13987.method_52396(class_2561.method_43470(
                "§c§lyou can't outrun yourself.\n§r§o...it was always going to end this way."
            ));
        });
    }

    public boolean method_17326() { return true; }
    public boolean method_5810() { return false; }
}
