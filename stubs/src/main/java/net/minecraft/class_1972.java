// Stand-in for Minecraft's BiomeKeys: the biomes the mod's world generation picks, by field name.
package net.minecraft;

public final class class_1972 {
    public static final class_5321<class_1959> field_9409 = key("field_9409"), field_9412 = key("field_9412"), field_35112 = key("field_35112"),
            field_9414 = key("field_9414"), field_9451 = key("field_9451"), field_9455 = key("field_9455"), field_9475 = key("field_9475"),
            field_34470 = key("field_34470"), field_9417 = key("field_9417"), field_35118 = key("field_35118"), field_9440 = key("field_9440");

    private static class_5321<class_1959> key(String name) {
        // The id path is the field name, not the biome's name as in Minecraft.
        return class_5321.method_29179(class_5321.method_29180(class_2960.method_60655("minecraft", "worldgen/biome")), class_2960.method_60655("minecraft", name));
    }
}
