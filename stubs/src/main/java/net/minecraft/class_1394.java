// Stand-in for Minecraft's WanderAroundFarGoal: now and then walks the mob to a random nearby spot.
package net.minecraft;

import java.util.EnumSet;

public class class_1394 extends class_1352 {
    private final class_1314 mob;
    private final double speed;

    public class_1394(class_1314 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        return mob.method_5942().method_6357() && mob.method_73183().field_9229.method_43048(120) == 0;
    }

    @Override
    public boolean method_6266() { return !mob.method_5942().method_6357(); }

    @Override
    public void method_6269() {
        class_5819 r = mob.method_73183().field_9229;
        // Unchecked spot; Minecraft's seeks a walkable one.
        mob.method_5942().moveTo(new class_243(mob.method_23317() + r.method_43048(21) - 10, mob.method_23318(), mob.method_23321() + r.method_43048(21) - 10), speed);
    }
}
