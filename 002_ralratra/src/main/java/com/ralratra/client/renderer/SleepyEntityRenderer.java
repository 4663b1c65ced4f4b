package com.ralratra.client.renderer;

import com.ralratra.entities.SleepyEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_7833;
import net.minecraft.class_909;

/**
 * Renderer for {@link SleepyEntity}.
 *
 * Creates its own render state, copies the sleep state from
 * {@link SleepyStateCache} into it, scales the model up, and tilts the
 * model according to the wake-up progress before delegating to super.
 */
@Environment(EnvType.CLIENT)
public class SleepyEntityRenderer
        extends class_909<SleepyEntity, SleepyEntityRenderState, class_572<SleepyEntityRenderState>> {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("ralratra", "textures/entity/sleepy.png");

    // Uniform model scale
    private static final float SCALE = 8.34f;

    public SleepyEntityRenderer(class_5617.class_5618 context) {
        // The float argument is passed to the superclass constructor.
        super(context, new class_572<>(context.method_32167(class_5602.field_27577)), 4.0f);
    }

    // ─── Render state lifecycle ────────────────────────────────────────────────

    @Override
    public SleepyEntityRenderState method_55269() {
        return new SleepyEntityRenderState();
    }

    @Override
    public void method_62366(SleepyEntity entity, SleepyEntityRenderState state, float tickDelta) {
        // Super runs first so that the base state is filled in before the sleep fields are set
        // from the cache.
        super.method_62366(entity, state, tickDelta);
        int id = entity.method_5628();
        // These are read by network id. With no cache entry the entity renders as asleep and flat.
        state.isSleeping  = SleepyStateCache.isSleeping(id);
        state.wakeProgress = SleepyStateCache.wakeProgress(id);
    }

    // ─── Model scale ───────────────────────────────────────────────────────────

    @Override
    protected void method_4042(SleepyEntityRenderState state, class_4587 matrices) {
        matrices.method_22905(SCALE, SCALE, SCALE);
    }

    // ─── Wake-up rotation ─────────────────────────────────────────────────────

    @Override
    public void method_4054(
            SleepyEntityRenderState state,
            class_4587 matrices,
            class_11659 queue,
            class_12075 cameraState) {

        // This push is matched by the pop below, so the tilt only affects this entity's draw.
        matrices.method_22903();

        // Tilt by -90° pitch while asleep, then drive back to upright as
        // wakeProgress goes 0→1.
        if (state.isSleeping || state.wakeProgress < 1.0f) {
            float targetPitch = -90.0f;
            float pitch = targetPitch * (1.0f - state.wakeProgress);
            // A zero translation leaves the matrix unchanged, so the pivot is wherever the matrix
            // already stands.
            matrices.method_46416(0.0f, 0.0f, 0.0f);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(pitch));
        }

        super.method_4054(state, matrices, queue, cameraState);

        matrices.method_22909();
    }

    // ─── Texture ───────────────────────────────────────────────────────────────

    @Override
    public class_2960 method_3885(SleepyEntityRenderState state) {
        return TEXTURE;
    }
}
