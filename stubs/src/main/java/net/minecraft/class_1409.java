// Stand-in for Minecraft's MobNavigation: the navigation of walking mobs.
package net.minecraft;

public class class_1409 extends class_1408 {
    public class_1409(class_1308 mob, class_1937 world) {
        super(mob, world);
    }

    /**
     * Ignored; Minecraft's sets the pathfinder flag.
     */
    public void method_6354(boolean canPathThroughDoors) {
    }

    public void method_46645(boolean canOpenDoors) {
    }
}
