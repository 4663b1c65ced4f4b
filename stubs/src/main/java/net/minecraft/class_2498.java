// Stand-in for Minecraft's BlockSoundGroup: the sounds of a kind of block.
package net.minecraft;

public final class class_2498 {
    public static final class_2498 field_17579 = new class_2498("field_17579");
    public static final class_2498 field_17580 = new class_2498("field_17580");

    private final class_3414 stepSound;

    private class_2498(String name) {
        // Sound ids are built from the field names here, not the game's block sound ids.
        this.stepSound = class_3414.method_47908(class_2960.method_60655("minecraft", name + ".step"));
    }

    public class_3414 method_10594() { return stepSound; }
}
