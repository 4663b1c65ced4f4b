// Stand-in for Minecraft's Items: the game's own items the mod hands out or looks for, named by their
// field names (food among them feeds as food does).
package net.minecraft;

/**
 * Each item is a plain item with default settings, registered under its field name; Minecraft
 * registers each under its own id, with its own settings and often its own item class.
 */
public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792.class_1793());
    public static final class_1792 field_17515 = register("field_17515", new class_1792.class_1793());
    public static final class_1792 field_17518 = register("field_17518", new class_1792.class_1793());
    public static final class_1792 field_8046 = register("field_8046", new class_1792.class_1793());
    public static final class_1792 field_8062 = register("field_8062", new class_1792.class_1793());
    public static final class_1792 field_8067 = register("field_8067", new class_1792.class_1793());
    public static final class_1792 field_8091 = register("field_8091", new class_1792.class_1793());
    public static final class_1792 field_8110 = register("field_8110", new class_1792.class_1793());
    public static final class_1792 field_8137 = register("field_8137", new class_1792.class_1793());
    public static final class_1792 field_8209 = register("field_8209", new class_1792.class_1793());
    public static final class_1792 field_8281 = register("field_8281", new class_1792.class_1793());
    public static final class_1792 field_8335 = register("field_8335", new class_1792.class_1793());
    public static final class_1792 field_8360 = register("field_8360", new class_1792.class_1793());
    public static final class_1792 field_8371 = register("field_8371", new class_1792.class_1793());
    public static final class_1792 field_8377 = register("field_8377", new class_1792.class_1793());
    public static final class_1792 field_8387 = register("field_8387", new class_1792.class_1793());
    public static final class_1792 field_8389 = register("field_8389", new class_1792.class_1793());
    public static final class_1792 field_8403 = register("field_8403", new class_1792.class_1793());
    public static final class_1792 field_8406 = register("field_8406", new class_1792.class_1793());
    public static final class_1792 field_8429 = register("field_8429", new class_1792.class_1793());
    public static final class_1792 field_8475 = register("field_8475", new class_1792.class_1793());
    public static final class_1792 field_8477 = register("field_8477", new class_1792.class_1793());
    public static final class_1792 field_8504 = register("field_8504", new class_1792.class_1793());
    public static final class_1792 field_8511 = register("field_8511", new class_1792.class_1793());
    public static final class_1792 field_8528 = register("field_8528", new class_1792.class_1793());
    public static final class_1792 field_8556 = register("field_8556", new class_1792.class_1793());
    public static final class_1792 field_8567 = register("field_8567", new class_1792.class_1793());
    public static final class_1792 field_8606 = register("field_8606", new class_1792.class_1793());
    public static final class_1792 field_8626 = register("field_8626", new class_1792.class_1793());
    public static final class_1792 field_8635 = register("field_8635", new class_1792.class_1793());
    public static final class_1792 field_8647 = register("field_8647", new class_1792.class_1793());
    public static final class_1792 field_8689 = register("field_8689", new class_1792.class_1793());
    public static final class_1792 field_8726 = register("field_8726", new class_1792.class_1793());
    public static final class_1792 field_8748 = register("field_8748", new class_1792.class_1793());
    public static final class_1792 field_8766 = register("field_8766", new class_1792.class_1793());
    public static final class_1792 field_8777 = register("field_8777", new class_1792.class_1793());
    public static final class_1792 field_8786 = register("field_8786", new class_1792.class_1793());
    public static final class_1792 field_8802 = register("field_8802", new class_1792.class_1793());
    public static final class_1792 field_8810 = register("field_8810", new class_1792.class_1793());
    public static final class_1792 field_8825 = register("field_8825", new class_1792.class_1793());
    public static final class_1792 field_8831 = register("field_8831", new class_1792.class_1793());
    public static final class_1792 field_8845 = register("field_8845", new class_1792.class_1793());
    public static final class_1792 field_8891 = register("field_8891", new class_1792.class_1793());
    /**
     * Every food here gives 4 nutrition with a 0.3 saturation modifier and the same fixed eating
     * time, whereas Minecraft's foods each have their own values.
     */
    public static final class_1792 field_8279 = register("field_8279", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_8229 = register("field_8229", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_8176 = register("field_8176", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_8544 = register("field_8544", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_8261 = register("field_8261", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_8347 = register("field_8347", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_8752 = register("field_8752", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_8509 = register("field_8509", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_8373 = register("field_8373", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_8512 = register("field_8512", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_8179 = register("field_8179", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_8497 = register("field_8497", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_8741 = register("field_8741", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_8208 = register("field_8208", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_8308 = register("field_8308", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_8515 = register("field_8515", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_8463 = register("field_8463", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_20417 = register("field_20417", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_16998 = register("field_16998", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));
    public static final class_1792 field_28659 = register("field_28659", new class_1792.class_1793().method_19265(new class_4174(4, 0.3F)));

    static {
        // The cherry leaves, whose block the mod's loot changes, are placed by their block item.
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", "cherry_leaves"), new class_1747(class_2246.field_42731, new class_1792.class_1793()));
    }

    private static class_1792 register(String name, class_1792.class_1793 settings) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", name), new class_1792(settings));
    }
}
