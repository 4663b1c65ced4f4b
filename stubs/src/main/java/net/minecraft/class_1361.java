// Stand-in for Minecraft's LookAtEntityGoal: turns the mob towards the nearest entity of a type.
package net.minecraft;

import java.util.EnumSet;

public class class_1361 extends class_1352 {
    private final class_1308 mob;
    private final Class<? extends class_1309> targetType;
    private final double range;
    private class_1297 target;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
        method_6265(EnumSet.of(class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // No start chance or time limit, unlike Minecraft's.
        target = mob.method_73183().closest(mob, targetType, range);
        return target != null;
    }

    @Override
    public void method_6268() {
        mob.method_5988().method_6226(target, 10.0F, 10.0F);
    }
}
