// Stand-in for Minecraft's StateManager: a block's properties and its default state.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2689<O, S> {
    private final S defaultState;

    class_2689(S defaultState) {
        this.defaultState = defaultState;
    }

    public S method_11664() { return defaultState; }

    /** Collects a block's properties. */
    public static class class_2690<O, S> {
        private final Map<class_2769<?>, Comparable<?>> defaults = new LinkedHashMap<>();

        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            // A repeated property overwrites here; Minecraft throws on duplicates.
            for (class_2769<?> p : properties) defaults.put(p, p.first());
            return this;
        }

        Map<class_2769<?>, Comparable<?>> defaults() { return defaults; }
    }
}
