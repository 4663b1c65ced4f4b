/*
 * Renders WatcherEntity with the same model layer as UnknownRenderer and a fixed texture. After
 * the superclass fills the render state, four of its fields are forced to zero or false, so the
 * entity's own values for them never reach the model. Drawing is wrapped in a push/pop that
 * stretches the model taller and narrower.
 */
package com.ralratra.client.renderer;

import com.ralratra.entities.WatcherEntity;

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
public class WatcherEntityRenderer
        extends class_909<WatcherEntity, class_10034, class_572<class_10034>> {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("ralratra", "textures/entity/always_watching.png");

    public WatcherEntityRenderer(class_5617.class_5618 context) {
        super(context,
                new class_572<>(context.method_32167(class_5602.field_27577)),
                0.5f);

    }

    @Override
    public class_10034 method_55269() {
        return new class_10034();
    }

    @Override
    public void method_62366(WatcherEntity entity, class_10034 state, float tickDelta) {
        super.method_62366(entity, state, tickDelta);
        // Assigned after super, so these fixed values replace whatever the superclass copied from
        // the entity.
        state.field_63604    = 0f;
        state.field_53410 = false;
        state.field_53450   = 0f;
        state.field_53451    = 0f;
    }

    @Override
    public void method_4054(class_10034 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        // The push before scaling and the pop after drawing keep the scale from leaking into
        // whatever is drawn next.
        matrices.method_22903();
        // A part 1 unit tall and 1 unit wide is drawn 1.45 units tall and 0.9 units wide and deep.
        matrices.method_22905(0.9f, 1.45f, 0.9f); // slim=0.9, height=1.45
        super.method_4054(state, matrices, queue, cameraState);
        matrices.method_22909();
    }

    @Override
    public class_2960 method_3885(class_10034 state) {
        return TEXTURE;
    }
}
