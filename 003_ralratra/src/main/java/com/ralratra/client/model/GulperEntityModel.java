/*
 * Builds and animates the Gulper's jointed body. getTexturedModelData defines the part tree on a
 * 128 by 64 texture, and the constructor looks up each part by the same names. Each frame,
 * method_2819 resets every part and then applies exactly one pose chosen from the
 * GulperEntityRenderState flags. Legs hang from the root, while the head and arms hang from the
 * torso, so a torso rotation carries them too.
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
public class GulperEntityModel extends class_583<GulperEntityRenderState> {

    /**
     * Matches the 40 that GulperEntityRenderState starts spawnAnimTick at, so a state left at its
     * default skips the spawn pose.
     */
    private static final int SPAWN_TICKS = 40;

    public final class_630 root;
    public final class_630 torso;
    public final class_630 head;
    public final class_630 rightUpperArm;
    public final class_630 rightHand;
    public final class_630 leftUpperArm;
    public final class_630 leftHand;
    public final class_630 rightUpperLeg;
    public final class_630 rightLowerLeg;
    public final class_630 leftUpperLeg;
    public final class_630 leftLowerLeg;

    public GulperEntityModel(class_630 root) {
        super(root);
        this.root = root;
        // Names must match those given in getTexturedModelData, and each lookup is made on that
        // child's parent there, such as head under torso.
        this.torso = root.method_32086("torso");
        this.head = torso.method_32086("head");
        this.rightUpperArm = torso.method_32086("right_upper_arm");
        this.rightHand = rightUpperArm.method_32086("right_hand");
        this.leftUpperArm = torso.method_32086("left_upper_arm");
        this.leftHand = leftUpperArm.method_32086("left_hand");
        this.rightUpperLeg = root.method_32086("right_upper_leg");
        this.rightLowerLeg = rightUpperLeg.method_32086("right_lower_leg");
        this.leftUpperLeg = root.method_32086("left_upper_leg");
        this.leftLowerLeg = leftUpperLeg.method_32086("left_lower_leg");
    }

    public static class_5607 getTexturedModelData() {
        class_5609 md = new class_5609();
        class_5610 r = md.method_32111();
        // Pivots chain the parts end to end: upper legs pivot at y -16 and are 9 tall, so lower
        // legs pivot 9 below them. The torso box spans -28 to 0 from its own pivot, so the head
        // sits at -28 on its top.
        class_5610 rul = r.method_32117("right_upper_leg",
                class_5606.method_32108().method_32101(72, 26).method_32097(-2.5f, 0.0f, -2.5f, 5.0f, 9.0f, 5.0f),
                class_5603.method_32091(3.5f, -16.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        rul.method_32117("right_lower_leg",
                class_5606.method_32108().method_32101(72, 40).method_32097(-2.0f, 0.0f, -2.0f, 4.0f, 7.0f, 4.0f),
                class_5603.method_32091(0.0f, 9.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        class_5610 lul = r.method_32117("left_upper_leg",
                class_5606.method_32108().method_32101(92, 26).method_32097(-2.5f, 0.0f, -2.5f, 5.0f, 9.0f, 5.0f),
                class_5603.method_32091(-3.5f, -16.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        lul.method_32117("left_lower_leg",
                class_5606.method_32108().method_32101(92, 40).method_32097(-2.0f, 0.0f, -2.0f, 4.0f, 7.0f, 4.0f),
                class_5603.method_32091(0.0f, 9.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        class_5610 torso = r.method_32117("torso",
                class_5606.method_32108().method_32101(0, 26).method_32097(-6.0f, -28.0f, -4.0f, 12.0f, 28.0f, 8.0f),
                class_5603.method_32091(0.0f, -16.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        torso.method_32117("head",
                class_5606.method_32108().method_32101(0, 0).method_32097(-6.5f, -13.0f, -6.5f, 13.0f, 13.0f, 13.0f),
                class_5603.method_32091(0.0f, -28.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // Upper arms pivot 8 out at -24 and are 7 long, so the hands pivot 7 below them.
        class_5610 rua = torso.method_32117("right_upper_arm",
                class_5606.method_32108().method_32101(40, 26).method_32097(-2.0f, 0.0f, -2.0f, 4.0f, 7.0f, 4.0f),
                class_5603.method_32091(8.0f, -24.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        rua.method_32117("right_hand",
                class_5606.method_32108().method_32101(40, 37).method_32097(-2.0f, 0.0f, -2.0f, 4.0f, 5.0f, 4.0f),
                class_5603.method_32091(0.0f, 7.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        class_5610 lua = torso.method_32117("left_upper_arm",
                class_5606.method_32108().method_32101(56, 26).method_32097(-2.0f, 0.0f, -2.0f, 4.0f, 7.0f, 4.0f),
                class_5603.method_32091(-8.0f, -24.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        lua.method_32117("left_hand",
                class_5606.method_32108().method_32101(56, 37).method_32097(-2.0f, 0.0f, -2.0f, 4.0f, 5.0f, 4.0f),
                class_5603.method_32091(0.0f, 7.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        return class_5607.method_32110(md, 128, 64);
    }

    public class_630 getPart() {
        return root;
    }

    @Override
    public void method_2819(GulperEntityRenderState state) {
        // Poses set only some angles, and animateWalk adds to field_3674 with +=. Without this
        // reset, angles from the previous frame would carry over and the added amount would grow
        // every frame.
        resetAll();
        // Only the first matching branch runs: catching outranks angry, angry outranks spawn, and
        // walking runs only on the ground after spawn ends.
        if (state.isCatching)        animateCatch();
        else if (state.isAngry)      animateScream();
        else if (state.spawnAnimTick < SPAWN_TICKS) animateSpawn(state.spawnAnimTick);
        else if (state.isInAir)      animateJump();
        else                         animateWalk(state.field_53450, state.field_53451);
    }

    private void animateCatch() {
        // 前傾して腕を広げ、頭を反らす
        torso.field_3654 = rad(35);
        head.field_3654 = rad(-30);
        rightUpperArm.field_3654 = rad(-60);
        rightUpperArm.field_3674  = rad(20);
        leftUpperArm.field_3654  = rad(-60);
        leftUpperArm.field_3674   = rad(-20);
        rightHand.field_3654 = rad(30);
        leftHand.field_3654  = rad(30);
        // 脚も少し前に出す
        rightUpperLeg.field_3654 = rad(-20);
        leftUpperLeg.field_3654  = rad(-10);
    }

    private void animateScream() {
        head.field_3654 = rad(-42);
        torso.field_3654 = rad(-8);  // やや後ろに反る
        rightUpperArm.field_3654 = rad(-118);
        rightUpperArm.field_3674  = rad(-62);
        leftUpperArm.field_3654  = rad(-118);
        leftUpperArm.field_3674   = rad(62);
        rightHand.field_3654 = rad(-20);
        leftHand.field_3654  = rad(-20);
    }

    private void animateSpawn(int tick) {
        // スポーン直後の姿勢から徐々に通常姿勢へ戻る
        float p = (float) tick / SPAWN_TICKS;
        float armLift   = rad(-120f * (1f - p));
        float armSpread = rad( 60f * (1f - p));
        rightUpperArm.field_3654 = armLift;
        rightUpperArm.field_3674  = armSpread;
        leftUpperArm.field_3654  = armLift;
        leftUpperArm.field_3674   = -armSpread;
        head.field_3654  = rad(-35f * (1f - p));
        torso.field_3654 = rad(-15f * (1f - p));
        // 膝の曲がりも徐々に戻す
        float legBend = rad(20f * (1f - p));
        // Upper and lower legs turn opposite ways by the same amount, which folds each knee.
        rightUpperLeg.field_3654 = -legBend;
        leftUpperLeg.field_3654  = -legBend;
        rightLowerLeg.field_3654 = legBend;
        leftLowerLeg.field_3654  = legBend;
    }

    private void animateJump() {
        rightUpperLeg.field_3654 = rad(-18); leftUpperLeg.field_3654 = rad(-18);
        rightLowerLeg.field_3654 = rad(-22); leftLowerLeg.field_3654 = rad(-22);
        rightUpperArm.field_3674  = rad(-30); leftUpperArm.field_3674  = rad(30);
        head.field_3654 = rad(15);
    }

    private void animateWalk(float limbPos, float limbAmp) {
        // limbAmp is scaled by 4 and capped at 1: 0.1 gives 0.4, and 0.3 gives 1.0.
        float amp = Math.min(limbAmp * 4.0f, 1.0f);
        // Below 0.005 (limbAmp under 0.00125), the body keeps the reset pose and only
        // head.field_3675 drifts slowly with limbPos, at 0.06 scale.
        if (amp < 0.005f) {
            head.field_3675 = class_3532.method_15374(limbPos * 0.15f) * 0.06f;
            return;
        }
        float swing = class_3532.method_15362(limbPos * 0.6662f) * amp;
        rightUpperLeg.field_3654 = swing * rad(40);
        leftUpperLeg.field_3654  = -swing * rad(40);
        // Math.max lets each lower leg bend only in the half of the stride where its own upper leg
        // angle is negative.
        rightLowerLeg.field_3654 = Math.max(0, -swing * rad(25));
        leftLowerLeg.field_3654  = Math.max(0,  swing * rad(25));
        rightUpperArm.field_3654 = -swing * rad(30);
        leftUpperArm.field_3654  =  swing * rad(30);
        // resetAll returns field_3674 to its zero default every frame, so these hold the arms 6
        // degrees out instead of drifting.
        rightUpperArm.field_3674 += rad(-6);
        leftUpperArm.field_3674  += rad( 6);
        // Taking the absolute value makes the head nod the same way twice per stride, up to 3
        // degrees.
        head.field_3654 = class_3532.method_15379(class_3532.method_15374(limbPos * 0.6662f)) * rad(3);
        head.field_3675  = class_3532.method_15374(limbPos * 0.6662f) * rad(4) * amp;
        torso.field_3675 = -swing * rad(3);
    }

    private static float rad(double degrees) { return (float) Math.toRadians(degrees); }

    private void resetAll() {
        torso.method_41923();
        head.method_41923();
        rightUpperArm.method_41923();
        rightHand.method_41923();
        leftUpperArm.method_41923();
        leftHand.method_41923();
        rightUpperLeg.method_41923();
        rightLowerLeg.method_41923();
        leftUpperLeg.method_41923();
        leftLowerLeg.method_41923();
    }
}
