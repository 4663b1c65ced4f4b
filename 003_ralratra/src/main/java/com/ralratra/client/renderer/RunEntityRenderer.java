/*
 * Draws the entity with a humanoid model from layer class_5602.field_27577 and a fixed texture.
 * The state update keeps the superclass values except one flag, and the render call enlarges the
 * model uniformly before the superclass draws it.
 */
package com.ralratra.client.renderer;

import com.ralratra.entities.RunEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_909;

@Environment(EnvType.CLIENT)
public class RunEntityRenderer extends class_909<RunEntity, class_10034, class_572<class_10034>> {
    private static final class_2960 TEXTURE = class_2960.method_60655("ralratra", "textures/entity/run_entity.png");

    public RunEntityRenderer(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(class_5602.field_27577)), 0.5f);
    }

    @Override
    public class_10034 method_55269() {
        return new class_10034();
    }

    @Override
    public void method_62366(RunEntity entity, class_10034 state, float tickDelta) {
        super.method_62366(entity, state, tickDelta);
        // Only this flag is cleared. The three numeric fields zeroed by the other renderers here
        // keep what the superclass copied from the entity.
        state.field_53410 = false;
    }

    @Override
    public void method_4054(class_10034 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        matrices.method_22903();
        // Uses 1.1 on every axis, so a two-unit model draws at 2.2 units. The call after the
        // superclass draw undoes the scale.
        matrices.method_22905(1.1f, 1.1f, 1.1f);
        super.method_4054(state, matrices, queue, cameraState);
        matrices.method_22909();
    }

    @Override
    public class_2960 method_3885(class_10034 state) {
        return TEXTURE;
    }
}
