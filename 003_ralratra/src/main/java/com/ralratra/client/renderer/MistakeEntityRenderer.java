/*
 * Draws the entity with a humanoid model from layer class_5602.field_27577, a fixed texture and a
 * plain class_10034 state. The model is enlarged by a uniform scale in method_4042.
 */
package com.ralratra.client.renderer;

import com.ralratra.entities.MistakeEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_4587;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_909;

@Environment(EnvType.CLIENT)
public class MistakeEntityRenderer extends class_909<MistakeEntity, class_10034, class_572<class_10034>> {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("ralratra", "textures/entity/mistake.png");

    public MistakeEntityRenderer(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(class_5602.field_27577)), 0.5f);
        field_4673 = 1.5f;
    }

    @Override
    public class_10034 method_55269() {
        return new class_10034();
    }

    @Override
    protected void method_4042(class_10034 state, class_4587 matrices) {
        // Scales all three axes by 2.5, so a model one unit tall ends up 2.5 units tall. No super
        // call is made, so this scale is the whole of the hook.
        matrices.method_22905(2.5f, 2.5f, 2.5f);
    }

    @Override
    public class_2960 method_3885(class_10034 state) {
        return TEXTURE;
    }
}
