// Stand-in for Minecraft's ZombieEntity.
package net.minecraft;

/**
 * Adds nothing to its parent, unlike Minecraft's zombie, which burns in daylight.
 */
public class class_1642 extends class_1588 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }
}
