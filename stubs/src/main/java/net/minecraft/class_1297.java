// Stand-in for Minecraft's Entity: a thing in a world with a position and a facing.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    protected class_1937 world;
    protected double x;
    protected double y;
    protected double z;
    protected float yaw;
    protected float pitch;
    protected UUID uuid = UUID.randomUUID();

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public abstract class_2561 method_5477();
}
