// Stand-in for Minecraft's ItemStack: an item, a count and the stack's own components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_31574(class_1792 item) { return method_7909() == item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public int method_7914() { return item == null ? 64 : item.method_7882(); }
    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0; }

    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    public void method_7934(int amount) { method_7939(count - amount); }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public <T> void method_57379(class_9331<T> type, T value) {
        if (this != field_8037) components.put(type, value);
    }

    public boolean method_57826(class_9331<?> type) { return method_58694(type) != null; }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) {
        Object own = components.get(type);
        return (T) (own != null || item == null ? own : item.components.get(type));
    }

    /**
     * Drops only the stack's own value, so the item's default shows through again, whereas in
     * Minecraft removing a component hides the default too.
     */
    public <T> void method_57381(class_9331<T> type) { components.remove(type); }

    /** The custom name, else the stack's item name, else the item's name. */
    public class_2561 method_7964() {
        class_2561 custom = method_58694(class_9334.field_49631);
        if (custom == null) custom = method_58694(class_9334.field_50239);
        return custom != null ? custom : method_7909().method_63680();
    }

    /** Whether the other stack holds the same item with the same components, so the two can stack. */
    public boolean canStackWith(class_1799 other) {
        return method_7909() == other.method_7909() && components.equals(other.components);
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : method_7947() + " " + method_7964().getString() + (method_57826(class_9334.field_49631) ? " (" + item + ")" : "");
    }
}
