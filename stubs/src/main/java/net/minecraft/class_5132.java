// Stand-in for Minecraft's DefaultAttributeContainer: an entity's attributes with their values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_1320, Double> defaults;
    private final Map<class_1320, class_1324> instances = new LinkedHashMap<>();

    private class_5132(Map<class_1320, Double> defaults) {
        this.defaults = defaults;
    }

    /** A fresh copy of the attributes, for one entity. */
    class_5132 copy() {
        return new class_5132(defaults);
    }

    class_1324 get(class_1320 attribute) {
        Double base = defaults.get(attribute);
        return base == null ? null : instances.computeIfAbsent(attribute, a -> new class_1324(base));
    }

    double getValue(class_1320 attribute) {
        class_1324 instance = get(attribute);
        // An attribute not in the container gives its default here; Minecraft's getValue throws.
        return instance == null ? attribute.defaultValue() : instance.method_6194();
    }

    /** Builds the attributes of an entity type. */
    public static class class_5133 {
        private final Map<class_1320, Double> values = new LinkedHashMap<>();

        public class_5133 method_26868(class_1320 attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public class_5132 method_26866() {
            return new class_5132(new LinkedHashMap<>(values));
        }
    }
}
