// Stand-in for Minecraft's StairsBlock: holds its facing property.
package net.minecraft;

public class class_2510 {
    public static final class_2769<class_2350> field_11571 = class_2741.field_12481;
}
