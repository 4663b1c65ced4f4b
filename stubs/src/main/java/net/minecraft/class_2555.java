// Stand-in for the wall-mounted block of Minecraft that holds this facing property.
package net.minecraft;

public class class_2555 {
    public static final class_2769<class_2350> field_11731 = class_2741.field_12481;
}
