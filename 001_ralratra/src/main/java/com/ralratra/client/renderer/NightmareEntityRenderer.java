/*
 * Draws NightmareEntity with a humanoid model built from a part looked up through the render
 * context. method_62366 lets the superclass fill the render state and then overwrites four of its
 * fields. method_4054 then draws that state under a non-uniform scale. method_55269 supplies a
 * fresh state object, and method_3885 returns one fixed texture for every state.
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

/**
 * Renders the Nightmare entity as a stretched humanoid.
 */
@Environment(EnvType.CLIENT)
public class NightmareEntityRenderer
        extends class_909<NightmareEntity, class_10034, class_572<class_10034>> {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("ralratra", "textures/entity/squinter.png");

    public NightmareEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx, new class_572<>(ctx.method_32167(class_5602.field_27577)), 0.5f);
    }

    @Override
    public class_10034 method_55269() {
        return new class_10034();
    }

    @Override
    public void method_62366(NightmareEntity entity, class_10034 state, float tickDelta) {
        // The superclass call must come first: if the four assignments ran before it, the
        // superclass could overwrite them with values taken from the entity.
        super.method_62366(entity, state, tickDelta);
        // Reset arm swing so arms don't wiggle
        state.field_63604 = 0.0f;
        state.field_53410  = false;
        state.field_53450  = 0.0f;
        state.field_53451  = 0.0f;
    }

    @Override
    public void method_4054(class_10034 state, class_4587 matrices,
                            class_11659 queue, class_12075 cameraState) {
        matrices.method_22903();
        // Width and depth grow by 1.2 and height by 1.4, so the model is drawn both larger and
        // relatively taller than the stock shape.
        matrices.method_22905(1.2f, 1.4f, 1.2f);
        super.method_4054(state, matrices, queue, cameraState);
        // This pairs with the call before the scale, so the scale covers only this entity's
        // superclass render call.
        matrices.method_22909();
    }

    /**
     * The state argument is ignored, so every Nightmare uses the same texture.
     */
    @Override
    public class_2960 method_3885(class_10034 state) {
        return TEXTURE;
    }
}
