// Stand-in for Minecraft's Entity: a thing in a world with a position, facing and velocity. The
// world ticks it; it moves by its velocity, falls unless it has no gravity, and stops on blocks.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private static int nextId = 1;

    private final class_1299<?> type;
    protected class_1937 world;
    private final int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    protected double x;
    protected double y;
    protected double z;
    protected float yaw;
    protected float pitch;
    private class_243 velocity = class_243.field_1353;
    public boolean field_64356;
    protected boolean onGround;
    private boolean removed;
    private boolean noGravity;
    private boolean invisible;
    private boolean silent;
    private boolean invulnerable;
    private class_2561 customName;
    private boolean customNameVisible;
    protected final class_2945 field_6011;
    protected int age;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222();
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    public class_1299<?> method_5864() { return type; }
    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public class_1937 method_73183() { return world; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_17682() { return type == null ? 1.8F : type.height; }
    public double method_23320() { return y + method_17682() * 0.85; }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }

    public class_238 method_5829() {
        double half = (type == null ? 0.6F : type.width) / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    /**
     * Both are empty for every entity here, living ones too, since class_1309 does not override
     * them; in the game only the base entity leaves them empty, and living entities store their
     * head and body yaw.
     */
    public void method_5847(float headYaw) { }
    public void method_5636(float bodyYaw) { }

    /** The unit vector the entity looks along. */
    public class_243 method_5828(float tickDelta) {
        // The tick delta is ignored and the current pitch and yaw are used, unlike the game, which
        // blends the last and current rotation by it.
        return class_243.method_1030(pitch, yaw);
    }

    public class_243 method_18798() { return velocity; }
    public void method_18800(double vx, double vy, double vz) { velocity = new class_243(vx, vy, vz); }
    public void method_5762(double dx, double dy, double dz) { method_18800(velocity.field_1352 + dx, velocity.field_1351 + dy, velocity.field_1350 + dz); }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void method_5859(double x, double y, double z) { method_5814(x, y, z); }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

    public boolean method_24828() { return onGround; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public void method_5648(boolean invisible) { this.invisible = invisible; }
    public void method_5803(boolean silent) { this.silent = silent; }
    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean isInvulnerable() { return invulnerable; }
    public boolean method_5810() { return true; }
    public boolean method_5753() { return false; }

    public class_2561 method_5477() {
        return class_2561.method_43470(type == null ? "entity" : type.name());
    }

    public class_2561 method_5476() { return customName != null ? customName : method_5477(); }
    public void method_5665(class_2561 name) { customName = name; }
    public void method_5880(boolean visible) { customNameVisible = visible; }

    public boolean method_31481() { return removed; }
    public boolean method_5805() { return !removed; }

    public void method_31472() {
        if (removed) return;
        removed = true;
        world.removeEntity(this);
    }

    public void method_5768(class_3218 world) { method_31472(); }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) { return false; }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (!silent) world.method_8396(null, method_24515(), sound, class_3419.field_15251, volume, pitch);
    }

    /** Moves to the target's world and position. */
    public class_1297 method_61275(class_5454 target) {
        if (target.world() != world) {
            world.removeEntity(this);
            world = target.world();
            target.world().addEntity(this);
        }
        method_5808(target.pos().field_1352, target.pos().field_1351, target.pos().field_1350, target.yaw(), target.pitch());
        velocity = target.velocity();
        target.transition().onTransition(this);
        return this;
    }

    /** One tick: the entity's own logic, then its movement. */
    public void method_5773() {
        age++;
    }

    /** Moves by the velocity, with gravity and friction, and lands on solid blocks. */
    protected void move() {
        double vx = velocity.field_1352, vy = velocity.field_1351, vz = velocity.field_1350;
        if (!noGravity && !onGround) vy -= 0.08;
        x += vx;
        z += vz;
        double ny = y + vy;
        onGround = false;
        if (vy <= 0) {
            // The first solid block met on the way down stops the fall on its top.
            for (int b = (int) Math.floor(y - 1.0E-4); b >= (int) Math.floor(ny - 1.0E-4); b--) {
                if (b + 1 > y + 1.0E-4 || !world.isSolid(class_2338.method_49637(x, b, z))) continue;
                ny = b + 1;
                vy = 0;
                onGround = true;
                break;
            }
        }
        y = ny;
        double friction = onGround ? 0.546 : 0.91;
        velocity = new class_243(vx * friction, noGravity ? vy * 0.91 : vy * 0.98, vz * friction);
        if (Math.abs(velocity.field_1352) < 0.003 && Math.abs(velocity.field_1350) < 0.003 && (onGround || noGravity) && Math.abs(velocity.field_1351) < 0.003)
            velocity = class_243.field_1353;
    }

    @Override
    public String toString() {
        return String.format("%s#%d at %.1f %.1f %.1f%s", method_5476().getString(), id, x, y, z, invisible ? " (invisible)" : "");
    }
}
