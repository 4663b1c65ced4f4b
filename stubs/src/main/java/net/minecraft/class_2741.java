// Stand-in for Minecraft's Properties: the shared block-state properties the mod uses.
package net.minecraft;

import java.util.List;

public final class class_2741 {
    public static final class_2758 field_12497 = new class_2758("age", 0, 3);
    public static final class_2769<Boolean> field_17393 = new class_2769<>("has_book", List.of(false, true));
    public static final class_2769<class_2350> field_12481 = new class_2769<>("facing", List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));
}
