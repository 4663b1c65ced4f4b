/*
 * Draws the entity with GulperEntityModel on layer RalraTraClient.GULPER_LAYER and one fixed
 * texture. Each frame the state update copies four animation values from the entity into a
 * GulperEntityRenderState, so later steps can read them from the state alone.
 */
package com.ralratra.client.renderer;

import com.ralratra.client.RalraTraClient;
import com.ralratra.client.model.GulperEntityModel;
import com.ralratra.client.model.GulperEntityRenderState;
import com.ralratra.entities.GulperEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class GulperEntityRenderer
        extends class_927<GulperEntity, GulperEntityRenderState, GulperEntityModel> {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("ralratra", "textures/entity/gulper.png");

    @Override
    public class_243 method_23169(GulperEntityRenderState state) {
        // Returns a new vector on every call and ignores the state. Only the second component is
        // set, to -1.5.
        return new class_243(0.0, -1.5, 0.0);
    }

    public GulperEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx, new GulperEntityModel(ctx.method_32167(RalraTraClient.GULPER_LAYER)), 0.9f);
        field_4673 = 1.0f;
    }

    @Override
    public GulperEntityRenderState method_55269() {
        return new GulperEntityRenderState();
    }

    @Override
    public void method_62355(GulperEntity entity, GulperEntityRenderState state, float partialTick) {
        // The base fields are filled first, and the four copies after this call only add Gulper
        // values to the state.
        super.method_62355(entity, state, partialTick);
        state.isAngry = entity.isAngryAnimation();
        state.isCatching = entity.isCatching();
        state.isInAir = entity.isInAirAnim();
        state.spawnAnimTick = entity.getSpawnAnimTick();
    }

    @Override
    public class_2960 method_3885(GulperEntityRenderState state) {
        return TEXTURE;
    }
}
