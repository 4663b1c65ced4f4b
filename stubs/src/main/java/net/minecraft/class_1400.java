// Stand-in for Minecraft's ActiveTargetGoal: makes the nearest visible entity of a type the mob's target.
package net.minecraft;

import java.util.EnumSet;

public class class_1400<T extends class_1309> extends class_1352 {
    private final class_1308 mob;
    private final Class<T> targetType;
    private final boolean checkVisibility;
    private class_1309 target;

    public class_1400(class_1308 mob, Class<T> targetType, boolean checkVisibility) {
        this.mob = mob;
        this.targetType = targetType;
        this.checkVisibility = checkVisibility;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        double range = mob.method_5996(class_5134.field_23717).method_6194();
        class_1297 found = mob.method_73183().closest(mob, targetType, range);
        target = found instanceof class_1309 living && (!checkVisibility || mob.method_6057(living)) ? living : null;
        return target != null;
    }

    /**
     * Keeps the target while it lives, whereas Minecraft's goal also drops it when out of range or
     * long unseen.
     */
    @Override
    public boolean method_6266() { return target != null && target.method_5805(); }

    @Override
    public void method_6269() { mob.method_5980(target); }

    @Override
    public void method_6270() { mob.method_5980(null); }
}
