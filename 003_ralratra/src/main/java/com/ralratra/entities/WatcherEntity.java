/*
 * Server-side figure that stands still and keeps turning to face one assigned player. Each server
 * tick it removes itself if that player is unset, dead or marked removed. Otherwise it turns
 * toward the player and removes itself once the player comes within five blocks. setAssignedTarget
 * must be called after spawning, or the first server tick discards it.
 */
package com.ralratra.entities;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * WatcherEntity — a stationary watcher.
 * - Never moves.
 * - Keeps rotating to face its assigned player.
 * - Disappears once that player comes within DESPAWN_RANGE blocks, dies or leaves.
 */
public class WatcherEntity extends class_1308 {

    /**
     * Compared as a square (25) against the squared distance, so the watcher vanishes once the
     * player is strictly closer than 5 blocks.
     */
    private static final double DESPAWN_RANGE = 5.0;
    private class_3222 assignedTarget = null;

    public void setAssignedTarget(class_3222 player) {
        this.assignedTarget = player;
    }

    public WatcherEntity(class_1299<? extends WatcherEntity> type, class_1937 world) {
        super(type, world);
        this.method_5648(false);
        this.method_5803(true);
        this.method_5875(true);
    }

    public static class_5132.class_5133 createAttributes() {
        // A movement attribute of 0.0 keeps the watcher in place, even though its look control
        // still turns it.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716,  100.0)
                .method_26868(class_5134.field_23719,  0.0)
                .method_26868(class_5134.field_23717,  128.0)
                .method_26868(class_5134.field_23718,  1.0);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Only the server side despawns and turns the entity; unlike the other figure, the
        // player's world is not compared here.
        if (method_73183().method_8608()) return;

        if (assignedTarget == null || !assignedTarget.method_5805() || assignedTarget.method_31481()) {
            method_31472();
            return;
        }

        faceTarget();

        double distSq = assignedTarget.method_5858(this);
        if (distSq < DESPAWN_RANGE * DESPAWN_RANGE) {
            method_31472();
        }
    }

    private void faceTarget() {
        if (assignedTarget == null) return;
        double dx = assignedTarget.method_23317() - method_23317();
        double dz = assignedTarget.method_23321() - method_23321();
        // atan2(-dx, dz) in degrees: a player due +Z (dx 0, dz 1) gives yaw 0, and one due +X (dx
        // 1, dz 0) gives -90.
        float yaw   = (float) Math.toDegrees(Math.atan2(-dx, dz));

        method_36456(yaw);
        // The same yaw is written to three fields so that all three angles point at the player on
        // this tick, and the look control then handles the pitch with 30-degree limits.
        field_6241 = yaw;
        field_6283 = yaw;
        method_5988().method_6226(assignedTarget, 30f, 30f);
    }

    @Override public boolean method_17326() { return true; }
    @Override public boolean method_5810() { return false; }
}
