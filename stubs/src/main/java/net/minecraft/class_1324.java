// Stand-in for Minecraft's EntityAttributeInstance: an attribute's base value and modifiers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private double base;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(double base) {
        this.base = base;
    }

    /**
     * Unlike the game, the total is not clamped to the attribute's allowed range.
     */
    public double method_6194() {
        double add = base;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6328) add += m.value();
        double total = add;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6330) total += add * m.value();
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6331) total *= 1 + m.value();
        return total;
    }

    public void method_6192(double base) { this.base = base; }
    public class_1322 method_6199(class_2960 id) { return modifiers.get(id); }
    public void method_26835(class_1322 modifier) { modifiers.put(modifier.id(), modifier); }
}
