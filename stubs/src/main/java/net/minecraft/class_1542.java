// Stand-in for Minecraft's ItemEntity: a dropped item stack; a player who comes near picks it up.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;
    private int pickupDelay;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(null, world);
        this.stack = stack;
        method_5814(x, y, z);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack, double vx, double vy, double vz) {
        this(world, x, y, z, stack);
        method_18800(vx, vy, vz);
    }

    public void method_6982(int delay) { pickupDelay = delay; }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470("item " + stack); }

    @Override
    public void method_5773() {
        super.method_5773();
        move();
        // Never despawns, unlike Minecraft's.
        if (--pickupDelay > 0 || !(world instanceof class_3218 sw)) return;
        for (class_3222 p : sw.method_18456())
            if (p.method_5858(this) < 2.0 && p.method_31548().method_7394(stack)) {
                host.Console.print("[pickup] " + p.method_5477().getString() + " picked up " + stack);
                method_31472();
                return;
            }
    }
}
