// Stand-in for Minecraft's Property: a named block-state property and its allowed values.
package net.minecraft;

import java.util.List;

public class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    T first() { return values.get(0); }
    boolean allows(Object value) { return values.contains(value); }

    @Override
    public String toString() { return name; }
}
