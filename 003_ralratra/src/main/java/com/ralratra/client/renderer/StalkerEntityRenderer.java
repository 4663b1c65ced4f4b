/*
 * Draws the entity with a humanoid model from layer class_5602.field_27577 and a fixed texture, at
 * the superclass's size. Its only change to the state is zeroing four fields after the superclass
 * fills a plain class_10034 from the entity.
 */
package com.ralratra.client.renderer;

import com.ralratra.entities.StalkerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_909;

@Environment(EnvType.CLIENT)
public class StalkerEntityRenderer extends class_909<StalkerEntity, class_10034, class_572<class_10034>> {
    private static final class_2960 TEXTURE = class_2960.method_60655("ralratra", "textures/entity/stalker.png");

    public StalkerEntityRenderer(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(class_5602.field_27577)), 0.5f);
    }

    @Override
    public class_10034 method_55269() {
        return new class_10034();
    }

    @Override
    public void method_62366(StalkerEntity entity, class_10034 state, float tickDelta) {
        // Must run before the zeroing, or the superclass fill would overwrite the four values with
        // ones taken from the entity.
        super.method_62366(entity, state, tickDelta);
        // Make arms stay down
        state.field_63604 = 0.0f;
        state.field_53410 = false;
        state.field_53450 = 0.0f;
        state.field_53451 = 0.0f;
    }

    @Override
    public class_2960 method_3885(class_10034 state) {
        return TEXTURE;
    }
}
