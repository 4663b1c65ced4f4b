// Stand-in for Minecraft's ItemEntry: a loot entry of one item, with its count function.
package net.minecraft;

public record class_77(class_1792 item, class_141 count) {
    public static class_77 method_411(class_1792 item) { return new class_77(item, null); }

    public class_77 method_438(class_141 function) { return new class_77(item, function); }

    class_1799 stack() { return new class_1799(item, count == null ? 1 : (int) count.count().value()); }
}
