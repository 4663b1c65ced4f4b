// Stand-in for Minecraft's SwimGoal: the stand-in world has no water, so it never starts.
package net.minecraft;

public class class_1347 extends class_1352 {
    public class_1347(class_1308 mob) {
    }

    @Override
    public boolean method_6264() { return false; }
}
