/*
 * Draws the entity with a humanoid model from layer class_5602.field_27577 and one fixed texture.
 * The state update fills a plain class_10034 from the entity and then zeroes four of its fields.
 * The render call stretches the model and passes that same state to the superclass.
 */
package com.ralratra.client.renderer;

import com.ralratra.entities.AlwaysWatchingEntity;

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
public class AlwaysWatchingEntityRenderer extends class_909<AlwaysWatchingEntity, class_10034, class_572<class_10034>> {
    private static final class_2960 TEXTURE = class_2960.method_60655("ralratra", "textures/entity/always_watching.png");

    public AlwaysWatchingEntityRenderer(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(class_5602.field_27577)), 0.5f);
    }

    @Override
    public class_10034 method_55269() {
        return new class_10034();
    }

    @Override
    public void method_62366(AlwaysWatchingEntity entity, class_10034 state, float tickDelta) {
        // The superclass fill must come first, because writing the four fields before it would let
        // it overwrite them with values taken from the entity.
        super.method_62366(entity, state, tickDelta);
        // Keep arms down
        state.field_63604 = 0.0f;
        state.field_53410 = false;
        // Lock head rotation relative to body - never moves
        state.field_53450 = 0.0f;
        state.field_53451 = 0.0f;
    }

    @Override
    public void method_4054(class_10034 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        // Scale to 0.9x wide and 1.45x tall
        matrices.method_22903();
        matrices.method_22905(0.9f, 1.45f, 0.9f);
        // The superclass draws between the two bracketing stack calls. The stretch therefore
        // reaches only this draw, and the stack returns to its prior depth afterwards.
        super.method_4054(state, matrices, queue, cameraState);
        matrices.method_22909();
    }

    @Override
    public class_2960 method_3885(class_10034 state) {
        return TEXTURE;
    }
}
