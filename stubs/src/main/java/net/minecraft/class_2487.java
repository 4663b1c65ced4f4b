// Stand-in for Minecraft's NbtCompound: named values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    /**
     * Stores a Boolean, where the game stores a byte.
     */
    public void method_10556(String key, boolean value) { values.put(key, value); }

    public Optional<Boolean> method_10577(String key) {
        return values.get(key) instanceof Boolean b ? Optional.of(b) : Optional.empty();
    }

    class_2487 copy() {
        class_2487 copy = new class_2487();
        copy.values.putAll(values);
        return copy;
    }
}
