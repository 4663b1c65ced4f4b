package com.ralratra.entities;

import com.ralratra.sounds.HorrorSounds;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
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
 * Squatter — once assigned a player, it follows them slowly and
 * disconnects them when it catches up.
 * The target's UUID is synced to clients through tracked data.
 */
public class SquatterEntity extends class_1308 {

    /**
     * Tracked string so clients can read the target UUID; empty string until a target is assigned.
     */
    public static final class_2940<String> TARGET_UUID =
            class_2945.method_12791(SquatterEntity.class, class_2943.field_13326);

    private static final double CATCH_RANGE = 2.0;
    private static final double SPEED = 0.12;

    private class_3222 assignedTarget = null;
    private boolean caught = false;

    public SquatterEntity(class_1299<? extends SquatterEntity> type, class_1937 world) {
        super(type, world);
        method_5648(false);
        method_5803(true);
        method_5875(false);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Every tracked entry needs a default, registered here before setAssignedTarget can write
        // it.
        builder.method_56912(TARGET_UUID, "");
    }

    public void setAssignedTarget(class_3222 player) {
        this.assignedTarget = player;
        // Server-side reference plus a synced UUID string; player must not be null or this throws.
        this.field_6011.method_12778(TARGET_UUID, player.method_5667().toString());
    }

    public String getTargetUUID() {
        return this.field_6011.method_12789(TARGET_UUID);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 200.0)
                .method_26868(class_5134.field_23719, SPEED)
                .method_26868(class_5134.field_23717, 128.0)
                .method_26868(class_5134.field_23718, 1.0);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_73183().method_8608()) return;
        if (caught) return;
        // Unlike the other entities it does not remove itself when the target is absent or dead;
        // it just idles. A respawn or rejoin makes a new player object, so the target is looked up
        // again by UUID, and the chase waits while that player is away, dead or in another world.
        if (assignedTarget == null) return;
        class_3222 target = method_73183().method_8503().method_3760().method_14602(assignedTarget.method_5667());
        if (target == null || !target.method_5805() || target.method_51469() != method_73183()) return;
        assignedTarget = target;

        double dx = assignedTarget.method_23317() - method_23317();
        double dy = assignedTarget.method_23318() - method_23318();
        double dz = assignedTarget.method_23321() - method_23321();
        // Full 3D distance, so a target directly above or below is not caught.
        double distSq = dx * dx + dy * dy + dz * dz;

        // Always chase once assigned
        if (distSq < CATCH_RANGE * CATCH_RANGE) {
            // Catch happens before the division below, so dist is never zero there.
            catchPlayer((class_3218) method_73183(), assignedTarget);
            return;
        }

        // Move toward target
        double dist = Math.sqrt(distSq);
        double nx = dx / dist;
        double nz = dz / dist;
        double vy = method_18798().field_1351;
        // Step-up push only when grounded and the target is more than half a block higher.
        if (method_24828() && dy > 0.5) vy = 0.42;

        method_18800(nx * SPEED, vy, nz * SPEED);
        field_64356 = true;
        method_5988().method_6226(assignedTarget, 30f, 30f);
        // Same heading as the velocity; nx and nz are scaled by the same 3D distance, so atan2
        // matches the horizontal bearing.
        float targetYaw = (float) Math.toDegrees(Math.atan2(-nx, nz));
        method_36456(targetYaw);
        field_6241 = targetYaw;
        field_6283 = targetYaw;
    }

    private void catchPlayer(class_3218 world, class_3222 player) {
        if (caught) return;
        caught = true;

        world.method_8396(null, player.method_24515(), HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15250, 2.0f, 0.8f);

        // Removed before the disconnect is scheduled; the lambda keeps its own player reference.
        method_31472();

        // Disconnect the caught player with an empty reason
        world.method_8503().execute(() -> {
            // Runs later as a server task, outside this entity tick.
            player.field_13987.method_52396(class_2561.method_43470(""));
        });
    }

    @Override
    public float method_49476() { return 1.0f; }

    @Override
    public boolean method_17326() { return true; }

    @Override
    public boolean method_5810() { return false; }
}
