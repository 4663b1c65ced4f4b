/*
 * Renders UnknownEntity with a class_572 model built from the baked layer class_5602.field_27577.
 * The constructor passes 0.5 to the superclass and adds one class_989 feature. The render state is
 * a fresh class_10034 each time, and every state uses the same fixed texture.
 */
package com.ralratra.client.renderer;

import com.ralratra.entities.UnknownEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_909;
import net.minecraft.class_989;

@Environment(EnvType.CLIENT)
public class UnknownRenderer
        extends class_909<UnknownEntity, class_10034, class_572<class_10034>> {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("ralratra", "textures/entity/unknown.png");

    public UnknownRenderer(class_5617.class_5618 context) {
        super(context,
                new class_572<>(context.method_32167(class_5602.field_27577)),
                0.5f);
        // Registers a class_989 feature built around this renderer, so it runs on top of the base
        // model.
        this.method_4046(new class_989<>(this));
        this.field_4673 = 0.5f;
    }

    @Override
    public class_10034 method_55269() {
        return new class_10034();
    }

    @Override
    public void method_62366(UnknownEntity entity, class_10034 state, float tickDelta) {
        // Only delegates, so the state is filled exactly as the superclass fills it.
        super.method_62366(entity, state, tickDelta);
    }

    @Override
    protected void method_4042(class_10034 state, class_4587 matrices) {
        // Scaling by 1 on every axis leaves the matrix unchanged, so the model keeps its normal
        // size.
        matrices.method_22905(1.0f, 1.0f, 1.0f);
    }

    @Override
    public class_2960 method_3885(class_10034 state) {
        // The state is ignored; every entity gets this texture.
        return TEXTURE;
    }
}
