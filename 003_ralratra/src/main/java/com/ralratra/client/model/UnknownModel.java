/*
 * Defines and animates a humanoid part tree for UnknownRenderState, with a knife attached to the
 * right arm. getTexturedModelData puts the legs and torso on the root, the head and arms on the
 * torso, and the knife on the right arm. The constructor fetches the parts along that same path.
 * Each pose update restores all seven parts and then sets a walking swing. In that swing the right
 * arm keeps a -20 degree pitch and -8 degree roll as its base and swings less than the left arm.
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
public class UnknownModel extends class_583<UnknownRenderState> {

    private final class_630 torso;
    private final class_630 head;
    private final class_630 leftArm;
    private final class_630 rightArm;
    private final class_630 leftLeg;
    private final class_630 rightLeg;
    private final class_630 knife;

    public UnknownModel(class_630 root) {
        super(root);
        this.torso = root.method_32086("torso");
        this.head = torso.method_32086("head");
        this.leftArm = torso.method_32086("left_arm");
        this.rightArm = torso.method_32086("right_arm");
        // knife is fetched from rightArm, its parent in the builder, so it follows every rotation
        // of that arm.
        this.knife = rightArm.method_32086("knife");
        this.leftLeg = root.method_32086("left_leg");
        this.rightLeg = root.method_32086("right_leg");
    }

    public static class_5607 getTexturedModelData() {
        class_5609 md = new class_5609();
        class_5610 root = md.method_32111();

        root.method_32117("left_leg",
                class_5606.method_32108().method_32101(0, 16).method_32097(-2.0f, 0.0f, -2.0f, 4, 12, 4),
                class_5603.method_32091(2.0f, -12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // right_leg and right_arm call method_32096 before adding their box, which the left parts
        // do not; both arms share UV origin (40,0).
        root.method_32117("right_leg",
                class_5606.method_32108().method_32101(16, 16).method_32096()
                        .method_32097(-2.0f, 0.0f, -2.0f, 4, 12, 4),
                class_5603.method_32091(-2.0f, -12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        class_5610 torso = root.method_32117("torso",
                class_5606.method_32108().method_32101(32, 16).method_32097(-4.0f, -12.0f, -2.0f, 8, 12, 4),
                class_5603.method_32091(0.0f, -12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        torso.method_32117("head",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4.0f, -8.0f, -4.0f, 8, 8, 8),
                class_5603.method_32091(0.0f, -12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        torso.method_32117("left_arm",
                class_5606.method_32108().method_32101(40, 0).method_32097(-1.0f, 0.0f, -2.0f, 4, 12, 4),
                class_5603.method_32091(5.0f, -10.0f, 0.0f, 0.0f, 0.0f, rad(8)));

        // The right arm rests pitched -20 and rolled -8 degrees, against the left arm's +8 roll.
        // Its box spans x -3..1, where the left arm's spans -1..3.
        class_5610 rightArm = torso.method_32117("right_arm",
                class_5606.method_32108().method_32101(40, 0).method_32096()
                        .method_32097(-3.0f, 0.0f, -2.0f, 4, 12, 4),
                class_5603.method_32091(-5.0f, -10.0f, 0.0f, rad(-20), 0.0f, rad(-8)));

        // The knife pivot lies 10 units down the 12-unit arm, near the lower end of the arm's box.
        rightArm.method_32117("knife",
                class_5606.method_32108().method_32101(54, 32).method_32097(-0.5f, 0.0f, -6.0f, 1, 8, 4),
                class_5603.method_32091(-1.0f, 10.0f, -2.0f, 0.0f, 0.0f, 0.0f));

        // Texture is 64x64; the knife samples from (54,32), its 10-pixel-wide strip ending at the
        // right edge.
        return class_5607.method_32110(md, 64, 64);
    }

    @Override
    public void method_2819(UnknownRenderState state) {
        // Every part, the knife included, is reset first so that angles from earlier frames do not
        // persist. The head sway set below only while standing is one such angle.
        torso.method_41923();
        head.method_41923();
        leftArm.method_41923();
        rightArm.method_41923();
        knife.method_41923();
        leftLeg.method_41923();
        rightLeg.method_41923();

        float limbPos = state.field_53450;
        // The scaling matches MistakeEntityModel, but there is no early return: at limbAmp 0 the
        // swing is 0 and the limbs sit at their base angles.
        float limbAmp = Math.min(state.field_53451 * 4.0f, 1.0f);
        float swing = class_3532.method_15362(limbPos * 0.6662f) * limbAmp;

        leftLeg.field_3654 = swing * rad(35);
        rightLeg.field_3654 = -swing * rad(35);
        leftArm.field_3654 = -swing * rad(25);
        // field_3654 is assigned, not added to, so the -20 degree base from the builder must be
        // written again. At full swing the arm ranges from -35 to -5 degrees.
        rightArm.field_3654 = rad(-20) - swing * rad(15);
        rightArm.field_3674 = rad(-8);

        // The head sways only when the scaled amplitude is under 0.05 (raw under 0.0125), turning
        // up to 0.08 radians as limbPos advances. While walking, the head stays at its reset
        // angle.
        if (limbAmp < 0.05f) {
            head.field_3675 = class_3532.method_15374(limbPos * 0.1f) * 0.08f;
        }
        // The torso twists against the swing by up to 3 degrees.
        torso.field_3675 = -swing * rad(3);
    }

    private static float rad(double deg) {
        return (float) Math.toRadians(deg);
    }
}
