// Stand-in for Minecraft's MapColor: the colours the mod's blocks use on maps.
package net.minecraft;

public final class class_3620 {
    /**
     * Carries no colour, unlike the game's.
     */
    public static final class_3620 field_15982 = new class_3620(), field_15994 = new class_3620(), field_15997 = new class_3620(),
            field_16004 = new class_3620(), field_16009 = new class_3620(), field_16010 = new class_3620(), field_16014 = new class_3620(),
            field_16016 = new class_3620(), field_16022 = new class_3620(), field_16023 = new class_3620(), field_16026 = new class_3620(),
            field_16030 = new class_3620();
}
