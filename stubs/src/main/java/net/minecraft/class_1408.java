// Stand-in for Minecraft's EntityNavigation: walks the mob in a straight line to an entity or
// a spot, at its movement speed times the given speed, stepping up or down to the ground.
package net.minecraft;

public class class_1408 {
    protected final class_1308 mob;
    private class_1297 targetEntity;
    private class_243 targetPos;
    private double speed;

    public class_1408(class_1308 mob, class_1937 world) {
        this.mob = mob;
    }

    /**
     * Always returns true, unlike Minecraft, which returns false when no path to the entity is
     * found.
     */
    public boolean method_6335(class_1297 entity, double speed) {
        targetEntity = entity;
        targetPos = null;
        this.speed = speed;
        return true;
    }

    public void moveTo(class_243 pos, double speed) {
        targetEntity = null;
        targetPos = pos;
        this.speed = speed;
    }

    public void method_6340() {
        targetEntity = null;
        targetPos = null;
    }

    public boolean method_6357() {
        return targetEntity == null && targetPos == null;
    }

    void tick() {
        if (targetEntity != null && targetEntity.method_31481()) method_6340();
        if (method_6357()) return;
        class_243 to = targetEntity != null ? new class_243(targetEntity.method_23317(), targetEntity.method_23318(), targetEntity.method_23321()) : targetPos;
        double dx = to.field_1352 - mob.method_23317(), dz = to.field_1350 - mob.method_23321();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double step = mob.method_5996(class_5134.field_23719).method_6194() * speed;
        if (dist < 0.5 || step <= 0) {
            if (targetPos != null) method_6340();
            return;
        }
        double f = Math.min(step, dist) / dist;
        double nx = mob.method_23317() + dx * f, nz = mob.method_23321() + dz * f;
        mob.method_5814(nx, mob.method_73183().groundAt(nx, mob.method_23318(), nz, mob.method_49476()), nz);
        mob.method_36456((float) Math.toDegrees(Math.atan2(-dx, dz)));
    }
}
