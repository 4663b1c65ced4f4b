// Stand-in for Minecraft's LanternBlock: holds its hanging property.
package net.minecraft;

import java.util.List;

public class class_3749 {
    public static final class_2769<Boolean> field_16545 = new class_2769<>("hanging", List.of(false, true));
}
