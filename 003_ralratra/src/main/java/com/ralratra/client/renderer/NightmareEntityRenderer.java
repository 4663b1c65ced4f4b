/*
 * Draws the entity with a humanoid model from layer class_5602.field_27577 and a fixed texture.
 * The state update fills a plain class_10034 and zeroes four of its fields. The render call then
 * widens and heightens the model before the superclass draws from that state.
 */
package com.ralratra.client.renderer;

import com.ralratra.entities.NightmareEntity;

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
public class NightmareEntityRenderer extends class_909<NightmareEntity, class_10034, class_572<class_10034>> {
    private static final class_2960 TEXTURE = class_2960.method_60655("ralratra", "textures/entity/nightmare.png");

    public NightmareEntityRenderer(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(class_5602.field_27577)), 0.5f);
    }

    @Override
    public class_10034 method_55269() {
        return new class_10034();
    }

    @Override
    public void method_62366(NightmareEntity entity, class_10034 state, float tickDelta) {
        // Runs before the assignments below, so they replace what the superclass copied from the
        // entity.
        super.method_62366(entity, state, tickDelta);
        // Keep arms down
        state.field_63604 = 0.0f;
        state.field_53410 = false;
        state.field_53450 = 0.0f;
        state.field_53451 = 0.0f;
    }

    @Override
    public void method_4054(class_10034 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        matrices.method_22903();
        // Scale to 1.2x wide and 1.4x tall
        matrices.method_22905(1.2f, 1.4f, 1.2f);
        // The superclass draws inside the scaled stack, and the call after it restores the stack.
        // The 1.2 and 1.4 factors therefore do not carry over to whatever is drawn next.
        super.method_4054(state, matrices, queue, cameraState);
        matrices.method_22909();
    }

    @Override
    public class_2960 method_3885(class_10034 state) {
        return TEXTURE;
    }
}
