// Stand-in for Minecraft's ModelPart: a part of a built model, its boxes, named children, and
// its pivot and rotation, which start from the part's transform.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class class_630 {
    private final List<class_5606.Cuboid> cuboids;
    private final Map<String, class_630> children;
    private final class_5603 defaultTransform;
    public float pivotX, pivotY, pivotZ;
    public float field_3654;
    public float field_3675;
    public float field_3674;

    public class_630(List<class_5606.Cuboid> cuboids, Map<String, class_630> children, class_5603 defaultTransform) {
        this.cuboids = cuboids;
        this.children = children;
        this.defaultTransform = defaultTransform;
        method_41923();
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Back to the part's own transform. */
    public void method_41923() {
        pivotX = defaultTransform.pivotX();
        pivotY = defaultTransform.pivotY();
        pivotZ = defaultTransform.pivotZ();
        field_3654 = defaultTransform.pitch();
        field_3675 = defaultTransform.yaw();
        field_3674 = defaultTransform.roll();
    }
}
