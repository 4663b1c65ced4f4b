// Stand-in for Minecraft's GameRenderer: the camera and, each frame, its update and the fog colour.
package net.minecraft;

import org.joml.Vector4f;

public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_758 fog = new class_758();

    public class_757(class_310 client) {
        this.client = client;
    }

    public class_4184 method_19418() {
        return camera;
    }

    /** The world part of one frame: moves the camera to the player and returns the fog colour. */
    public Vector4f renderWorld(class_9779 tickCounter) {
        camera.method_19321(client.field_1687, client.field_1724, false, false, tickCounter.tickProgress());
        return fog.method_3211(camera, client.field_1690.method_42503().method_41753(), tickCounter, 0.0f, client.field_1687);
    }
}
