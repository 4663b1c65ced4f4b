/*
 * Draws the entity only for the client whose identity matches the entity's target, using that
 * client's own skin. The state update decides visibility and texture for each entity and stores
 * both in its own State. The render call skips drawing when the flag is false, and the texture
 * call returns the stored skin.
 */
package com.ralratra.client.renderer;

import com.ralratra.entities.SquatterEntity;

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

@Environment(EnvType.CLIENT)
public class SquatterEntityRenderer extends class_909<SquatterEntity, SquatterEntityRenderer.State, class_572<SquatterEntityRenderer.State>> {
    private static final class_2960 STEVE = class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");
    /**
     * The game fills the states of all entities before it draws any, so each entity keeps these in
     * its own state. They are set in the state update and read by the render and texture calls.
     */
    public static class State extends class_10034 {
        /**
         * Starts false, so a state that was never updated draws nothing.
         */
        boolean shouldRender = false;
        class_2960 skinTexture = STEVE;
    }

    public SquatterEntityRenderer(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(class_5602.field_27577)), 0.5f);
    }

    @Override
    public State method_55269() {
        return new State();
    }

    @Override
    public void method_62366(SquatterEntity entity, State state, float tickDelta) {
        super.method_62366(entity, state, tickDelta);
        state.field_63604 = 0.0f;
        state.field_53410 = false;
        state.field_53450 = 0.0f;
        state.field_53451 = 0.0f;

        class_310 client = class_310.method_1551();
        // With no field_1724 there is nothing to compare the target against, so the entity is
        // hidden.
        if (client.field_1724 == null) {
            state.shouldRender = false;
            return;
        }

        String targetUUIDStr = entity.getTargetUUID();
        // getTargetUUID must not return null, because isEmpty is called on its result. An empty
        // target never matches. Any other target must equal method_5667().toString() exactly, so a
        // target that differs even in letter case stays hidden.
        if (!targetUUIDStr.isEmpty() && targetUUIDStr.equals(client.field_1724.method_5667().toString())) {
            state.shouldRender = true;
            class_8685 skin = client.field_1724.method_52814();
            // When comp_1626() is null, the STEVE texture is used instead.
            state.skinTexture = skin.comp_1626() != null ? skin.comp_1626().comp_3627() : STEVE;
            return;
        }

        // Hidden for everyone except the target player
        state.shouldRender = false;
    }

    @Override
    public void method_4054(State state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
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
