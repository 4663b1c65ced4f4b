// Stand-in for Minecraft's NetherPortalBlock: holds its axis property.
package net.minecraft;

import java.util.List;

public class class_2423 {
    public static final class_2769<class_2350.class_2351> field_11310 = new class_2769<>("axis", List.of(class_2350.class_2351.field_11048, class_2350.class_2351.field_11051));
}
