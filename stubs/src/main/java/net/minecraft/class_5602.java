// Stand-in for Minecraft's EntityModelLayers: the game's own layer the mod's renderers use, a
// plain biped, whose model the game builds in.
package net.minecraft;

public final class class_5602 {
    public static final class_5601 field_27577 = new class_5601(class_2960.method_60655("minecraft", "player"), "main");

    /** The model data the game has for one of its own layers, or null. */
    public static class_5607 builtIn(class_5601 layer) {
        return layer.equals(field_27577) ? class_572.bipedModelData() : null;
    }
}
