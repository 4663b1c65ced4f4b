package com.ralratra.client.renderer;

import com.ralratra.entities.DoubleEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_8685;
import net.minecraft.class_909;

/**
 * Renderer for DoubleEntity. The player the entity targets sees it wearing their own skin, and
 * everyone else sees the default skin.
 */
@Environment(EnvType.CLIENT)
public class DoubleEntityRenderer extends class_909<DoubleEntity, DoubleEntityRenderer.State, class_572<DoubleEntityRenderer.State>> {
    private static final class_2960 STEVE = class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");
    /**
     * The game fills the states of all entities before it draws any, so these two fields belong to
     * each entity's state. They are written in the state update and read in the render and texture
     * calls.
     */
    public static class State extends class_10034 {
        boolean shouldRender = false;
        class_2960 skinTexture = STEVE;
    }

    public DoubleEntityRenderer(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(class_5602.field_27577)), 0.5f);
    }

    @Override
    public State method_55269() {
        return new State();
    }

    @Override
    public void method_62366(DoubleEntity entity, State state, float tickDelta) {
        super.method_62366(entity, state, tickDelta);
        // Make arms stay down
        state.field_63604 = 0.0f;
        state.field_53410 = false;

        // This runs on the client, so the check compares the target against the local player only.
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            // With no local player there is nothing to compare against, so the render call is
            // skipped.
            state.shouldRender = false;
            return;
        }

        // Check if this DoubleEntity was spawned for the current player
        String targetUUID = entity.getTargetUUID();
        // An empty target string never matches, so an entity with no target falls through to the
        // default skin.
        if (!targetUUID.isEmpty() && targetUUID.equals(client.field_1724.method_5667().toString())) {
            // Render with the current player's own skin
            state.shouldRender = true;
            class_8685 skin = client.field_1724.method_52814();
            // The default skin is used when the player's skin reports no texture.
            state.skinTexture = skin.comp_1626() != null ? skin.comp_1626().comp_3627() : STEVE;
            return;
        }

        // Other players see the default skin
        state.shouldRender = true;
        state.skinTexture = STEVE;
    }

    @Override
    public void method_4054(State state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        // This relies on the state update having filled this state.
        if (!state.shouldRender) {
            return;
        }
        super.method_4054(state, matrices, queue, cameraState);
    }

    @Override
    public class_2960 method_3885(State state) {
        return state.skinTexture;
    }
}
