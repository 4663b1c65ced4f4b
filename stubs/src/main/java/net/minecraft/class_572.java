// Stand-in for Minecraft's BipedEntityModel: a head, body, two arms and two legs; legs and arms
// swing with the walk.
package net.minecraft;

/**
 * Poses a six-part biped from its walk: each leg swings by 1.4 times the swing, opposite the other
 * leg, and each arm by the plain swing, against the leg on its side. The built-in data gives a
 * head with a hat child, a body and four limbs, whose children the constructor looks up by name.
 */
public class class_572<T extends class_10034> extends class_583<T> {
    public final class_630 head;
    public final class_630 body;
    public final class_630 rightArm;
    public final class_630 leftArm;
    public final class_630 rightLeg;
    public final class_630 leftLeg;

    public class_572(class_630 root) {
        super(root);
        head = root.method_32086("head");
        body = root.method_32086("body");
        rightArm = root.method_32086("right_arm");
        leftArm = root.method_32086("left_arm");
        rightLeg = root.method_32086("right_leg");
        leftLeg = root.method_32086("left_leg");
    }

    @Override
    public void method_2819(T state) {
        float swing = (float) Math.cos(state.field_53450 * 0.6662f) * state.field_53451;
        rightLeg.field_3654 = swing * 1.4f;
        leftLeg.field_3654 = -swing * 1.4f;
        rightArm.field_3654 = -swing;
        leftArm.field_3654 = swing;
    }

    /** The plain biped the game builds in: 8x8x8 head with a hat, 8x12x4 body, 4x12x4 limbs. */
    static class_5607 bipedModelData() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 head = root.method_32117("head", class_5606.method_32108().method_32097(-4, -8, -4, 8, 8, 8), class_5603.NONE);
        head.method_32117("hat", class_5606.method_32108().method_32101(32, 0).method_32097(-4, -8, -4, 8, 8, 8), class_5603.NONE);
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16).method_32097(-4, 0, -2, 8, 12, 4), class_5603.NONE);
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).method_32097(-3, -2, -2, 4, 12, 4), class_5603.method_32091(-5, 2, 0, 0, 0, 0));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(40, 16).method_32096().method_32097(-1, -2, -2, 4, 12, 4), class_5603.method_32091(5, 2, 0, 0, 0, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16).method_32097(-2, 0, -2, 4, 12, 4), class_5603.method_32091(-1.9f, 12, 0, 0, 0, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 16).method_32096().method_32097(-2, 0, -2, 4, 12, 4), class_5603.method_32091(1.9f, 12, 0, 0, 0, 0));
        return class_5607.method_32110(data, 64, 64);
    }
}
