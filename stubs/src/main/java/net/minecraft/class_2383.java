// Stand-in for Minecraft's HorizontalFacingBlock: holds its facing property.
package net.minecraft;

public class class_2383 {
    public static final class_2769<class_2350> field_11177 = class_2741.field_12481;
}
