// Stand-in for Minecraft's AbstractClientPlayerEntity: a player as the client sees it, with its skin.
package net.minecraft;

import java.util.UUID;

public abstract class class_742 extends class_1657 {
    /** No skin server is reached: every player wears the default skin. */
    private static final class_8685 DEFAULT_SKIN = new class_8685(
            new class_8685.Texture(class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png")));

    protected class_742(class_638 world, String name, UUID uuid) {
        super(world, name);
        this.uuid = uuid;
    }

    public class_8685 method_52814() {
        return DEFAULT_SKIN;
    }
}
