// Stand-in for Minecraft's Registries: the registries the mod adds to.
package net.minecraft;

/**
 * Holds four registries, each made from its registry key.
 */
public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_5321.method_29180(class_2960.method_60655("minecraft", "sound_event")));
    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_7924.field_41254);
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_7924.field_41266);
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197);
}
