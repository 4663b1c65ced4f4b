// Stand-in for Minecraft's LookControl: turns the mob to face an entity.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    /**
     * Turns at once, ignoring both limits, unlike the game's gradual turn.
     */
    public void method_6226(class_1297 target, float maxYawChange, float maxPitchChange) {
        double dx = target.method_23317() - mob.method_23317();
        double dz = target.method_23321() - mob.method_23321();
        double dy = target.method_23320() - mob.method_23320();
        mob.method_36456((float) Math.toDegrees(Math.atan2(-dx, dz)));
        mob.method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        mob.field_6241 = mob.method_36454();
    }
}
