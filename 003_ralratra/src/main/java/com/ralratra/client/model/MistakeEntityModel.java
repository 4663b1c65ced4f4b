/*
 * Defines and animates a humanoid part tree for MistakeEntityRenderState. getTexturedModelData
 * builds body_scaled holding two legs and a torso, and the torso holds the head and both arms. The
 * constructor looks those parts up by the same names, so a part renamed or moved in the builder
 * must change there too. Each pose update restores six parts and then swings the legs and arms
 * from the state's limb fields.
 */
package com.ralratra.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class MistakeEntityModel extends class_583<MistakeEntityRenderState> {

    public final class_630 root;
    public final class_630 torso;
    public final class_630 head;
    public final class_630 rightArm;
    public final class_630 leftArm;
    public final class_630 rightLeg;
    public final class_630 leftLeg;

    /**
     * Lookups follow the nesting: head and arms are children of torso and the legs are children of
     * body_scaled, so each must be fetched from that parent.
     */
    public MistakeEntityModel(class_630 root) {
        super(root);
        this.root = root;

        class_630 body = root.method_32086("body_scaled");
        torso = body.method_32086("torso");
        head = torso.method_32086("head");
        rightArm = torso.method_32086("right_arm");
        leftArm = torso.method_32086("left_arm");
        rightLeg = body.method_32086("right_leg");
        leftLeg = body.method_32086("left_leg");
    }

    public static class_5607 getTexturedModelData() {
        class_5609 md = new class_5609();
        class_5610 root = md.method_32111();

        // body_scaled has no boxes and a zero pivot and rotation; it only groups the other parts.
        class_5610 body = root.method_32117(
                "body_scaled",
                class_5606.method_32108(),
                class_5603.method_32091(0f, 0f, 0f, 0f, 0f, 0f));

        // The legs pivot at y -8.32, their own height, so their boxes run down from the pivot to y
        // 0. Both legs share UV origin (0,56), and both arms share (40,32).
        body.method_32117(
                "right_leg",
                class_5606.method_32108()
                        .method_32101(0, 56)
                        .method_32097(-1.92f, 0f, -1.92f, 3.84f, 8.32f, 3.84f),
                class_5603.method_32091(-1.92f, -8.32f, 0f, 0f, 0f, 0f));

        body.method_32117(
                "left_leg",
                class_5606.method_32108()
                        .method_32101(0, 56)
                        .method_32097(-1.92f, 0f, -1.92f, 3.84f, 8.32f, 3.84f),
                class_5603.method_32091(1.92f, -8.32f, 0f, 0f, 0f, 0f));

        // The torso pivot sits at the legs' top and its box extends 10.24 upward, so the head
        // pivot at -10.24 puts the head on top of the torso.
        class_5610 torso = body.method_32117(
                "torso",
                class_5606.method_32108()
                        .method_32101(0, 32)
                        .method_32097(-3.84f, -10.24f, -2.56f, 7.68f, 10.24f, 5.12f),
                class_5603.method_32091(0f, -8.32f, 0f, 0f, 0f, 0f));

        torso.method_32117(
                "head",
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_32097(-5.12f, -10.24f, -5.12f, 10.24f, 10.24f, 10.24f),
                class_5603.method_32091(0f, -10.24f, 0f, 0f, 0f, 0f));

        torso.method_32117(
                "right_arm",
                class_5606.method_32108()
                        .method_32101(40, 32)
                        .method_32097(-1.6f, 0f, -1.6f, 3.2f, 15.36f, 3.2f),
                class_5603.method_32091(-5.44f, -8.96f, 0f, 0f, 0f, 0f));

        torso.method_32117(
                "left_arm",
                class_5606.method_32108()
                        .method_32101(40, 32)
                        .method_32097(-1.6f, 0f, -1.6f, 3.2f, 15.36f, 3.2f),
                class_5603.method_32091(5.44f, -8.96f, 0f, 0f, 0f, 0f));

        // UV origins above are pixels in this 64-wide, 80-tall texture.
        return class_5607.method_32110(md, 64, 80);
    }

    public class_630 getPart() {
        return root;
    }

    @Override
    public void method_2819(MistakeEntityRenderState state) {
        // Resetting first matters because animateWalk can return without touching any part;
        // otherwise the last swing angles would stay frozen.
        resetAll();
        animateWalk(state.field_53450, state.field_53451);
    }

    private void animateWalk(float limbPos, float limbAmp) {
        // limbAmp is scaled by 4 and capped at 1, so 0.1 gives 0.4 and anything from 0.25 up gives
        // full swing. Below 0.005 (raw under 0.00125) the reset pose is kept.
        float amp = Math.min(limbAmp * 4.0f, 1.0f);
        if (amp < 0.005f)
            return;

        float swing = class_3532.method_15362(limbPos * 0.6662f) * amp;

        // The legs swing opposite each other, and each arm swings opposite the leg on its side,
        // peaking at 35 degrees when amp is 1.
        rightLeg.field_3654 = swing * rad(35);
        leftLeg.field_3654 = -swing * rad(35);

        rightArm.field_3654 = -swing * rad(35);
        leftArm.field_3654 = swing * rad(35);
    }

    private static float rad(double deg) {
        return (float) Math.toRadians(deg);
    }

    /**
     * This covers the six animated parts; root and body_scaled are not reset here.
     */
    private void resetAll() {
        torso.method_41923();
        head.method_41923();
        rightArm.method_41923();
        leftArm.method_41923();
        rightLeg.method_41923();
        leftLeg.method_41923();
    }
}
