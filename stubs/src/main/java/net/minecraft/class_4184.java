// Stand-in for Minecraft's Camera: placed at the focused entity's eyes, facing where it faces.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;
    private Quaternionf field_21518 = new Quaternionf();

    /**
     * Ignores third person, inverse view and tickDelta, so nothing is interpolated, unlike the
     * game's camera.
     */
    public void method_19321(class_1937 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        pos = new class_243(focusedEntity.method_23317(), focusedEntity.method_23320(), focusedEntity.method_23321());
        yaw = focusedEntity.method_36454();
        pitch = focusedEntity.method_36455();
        field_21518.rotationYXZ((float) Math.toRadians(180 - yaw), (float) Math.toRadians(-pitch), 0);
    }

    public class_243 method_71156() {
        return pos;
    }

    public float method_19329() {
        return pitch;
    }

    public float method_19330() {
        return yaw;
    }

    /** The roll of the rotation, in degrees. */
    public float roll() {
        return (float) Math.toDegrees(field_21518.getEulerAnglesYXZ(new Vector3f()).z);
    }
}
