// Stand-in for Minecraft's Registry: ids and their values, in the order they were registered.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<class_2378<T>> key;
    private final Map<class_5321<T>, T> entries = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_2378(class_5321<class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        class_5321<V> entryKey = class_5321.method_29179(registry.key, id);
        if (registry.entries.containsKey(entryKey)) throw new IllegalStateException("Duplicate registration: " + entryKey);
        registry.entries.put(entryKey, value);
        registry.ids.put(value, id);
        return value;
    }

    public Set<Map.Entry<class_5321<T>, T>> method_29722() {
        return entries.entrySet();
    }

    /**
     * An unknown value gives null in this stub, whereas Minecraft's defaulted registries, such as
     * the block registry, give their default id.
     */
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public T method_10223(class_2960 id) {
        return entries.get(class_5321.method_29179(key, id));
    }

    public int size() {
        return entries.size();
    }

    @Override
    public Iterator<T> iterator() {
        return entries.values().iterator();
    }
}
