// Stand-in for Minecraft's BedBlock: holds its part property (and the inherited facing).
package net.minecraft;

import java.util.List;

public class class_2244 extends class_2383 {
    public static final class_2769<class_2742> field_9967 = new class_2769<>("part", List.of(class_2742.values()));
}
