/*
 * Eases the client's FOV option toward a requested offset over ANIM_DURATION ticks.
 * requestFovChange clamps the current FOV plus delta to 30..MC_FOV_MAX and resets the shared
 * static state. Each tick call then writes the next linear share of that offset. A new request
 * restarts from the current FOV, dropping any unapplied part of the previous one.
 */
package com.ralratra.client.handler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public class FovHandler {

    private static float targetDelta = 0;
    private static float appliedDelta = 0;
    private static int animTicks = 0;
    private static final int ANIM_DURATION = 20;

    private static final float MC_FOV_MAX = 110.0f;

    public static void requestFovChange(float delta) {
        class_310 client = class_310.method_1551();
        if (client.field_1690 == null) return;

        float currentFov = client.field_1690.method_41808().method_41753();
        if (delta > 0 && currentFov >= MC_FOV_MAX) return;

        // Example: FOV 100 with delta 20 clamps to 110, so only 10 degrees are animated.
        float target = class_3532.method_15363(currentFov + delta, 30.0f, MC_FOV_MAX);
        float clamped = target - currentFov;

        if (Math.abs(clamped) < 0.01f) return;

        targetDelta = clamped;
        appliedDelta = 0;
        animTicks = 0;
    }

    public static void tick() {
        if (animTicks >= ANIM_DURATION) return;

        class_310 client = class_310.method_1551();
        if (client.field_1690 == null) return;

        animTicks++;
        // progress runs from 1/20 to 20/20, so on the last tick wantApplied equals targetDelta and
        // step is only what is still owed.
        float progress = (float) animTicks / ANIM_DURATION;
        float wantApplied = targetDelta * progress;
        float step = wantApplied - appliedDelta;

        double current = client.field_1690.method_41808().method_41753();
        double newFov = class_3532.method_15350(current + step, 30.0, MC_FOV_MAX);
        // The option holds whole degrees, so each half-degree step rounds; appliedDelta counts the
        // whole degrees actually applied, so the next step makes up the rounding.
        client.field_1690.method_41808().method_41748((int) Math.round(newFov));

        appliedDelta += (float) (Math.round(newFov) - current);
    }
}
