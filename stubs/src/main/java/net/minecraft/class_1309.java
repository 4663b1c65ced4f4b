// Stand-in for Minecraft's LivingEntity: an entity with health.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    protected float health = 20.0F;

    protected class_1309(class_1937 world) {
        super(world);
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return 20.0F;
    }
}
