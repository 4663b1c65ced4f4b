// Stand-in for Minecraft's BackgroundRenderer: the fog colour, from the dimension and time of day.
package net.minecraft;

import org.joml.Vector4f;

public class class_758 {
    public Vector4f method_3211(class_4184 camera, int viewDistance, class_9779 tickCounter, float skyDarkness, class_638 world) {
        String dimension = world.method_27983().method_29177().toString();
        // Fixed colours here; Minecraft mixes in the biome's fog colour.
        Vector4f color = switch (dimension) {
            case "minecraft:overworld" -> {
                // Brightest at noon (time of day 6000), darkest at midnight (18000).
                double angle = ((world.method_8532() % 24000) / 24000.0 - 0.25) * 2 * Math.PI;
                float light = (float) Math.max(0.06, Math.min(1.0, Math.cos(angle) * 2 + 0.5));
                yield new Vector4f(0.75f * light, 0.85f * light, 1.0f * light, 1.0f);
            }
            case "minecraft:the_nether" -> new Vector4f(0.2f, 0.03f, 0.03f, 1.0f);
            case "minecraft:the_end" -> new Vector4f(0.06f, 0.05f, 0.09f, 1.0f);
            default -> new Vector4f(0.0f, 0.0f, 0.0f, 1.0f);
        };
        color.x *= 1 - skyDarkness;
        color.y *= 1 - skyDarkness;
        color.z *= 1 - skyDarkness;
        return color;
    }
}
