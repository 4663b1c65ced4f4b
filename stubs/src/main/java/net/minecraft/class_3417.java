// Stand-in for Minecraft's SoundEvents: the game's own sounds the mod plays, named by their field.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14573 = sound("field_14573");
    public static final class_3414 field_14709 = sound("field_14709");
    public static final class_3414 field_14718 = sound("field_14718");
    public static final class_3414 field_15053 = sound("field_15053");
    public static final class_3414 field_15197 = sound("field_15197");
    public static final class_3414 field_38068 = sound("field_38068");

    private static class_3414 sound(String name) {
        // Named by field, not the game's ids.
        return class_3414.method_47908(class_2960.method_60655("minecraft", name));
    }
}
