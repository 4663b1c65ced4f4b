package com.ralratra.client.overlay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_9779;

/**
 * HUD layer that renders:
 *
 * 1. GHOST SILHOUETTE — a dark figure at a fixed world position, projected onto
 *    the screen for a set number of ticks. It vanishes as soon as the player
 *    looks straight at it.
 *
 * 2. SHADOW LAG — every few seconds, a faint dark smear flickers for a few
 *    ticks below the center of the screen.
 */
@Environment(EnvType.CLIENT)
public class PersonalParanoiaRenderer {

    // ── Silhouette state ────────────────────────────────────────────────────
    /** Ticks left for the silhouette to persist. 0 = inactive. */
    private static int   ghostTicksLeft  = 0;
    /**
     * Holds the full duration so that the fade-in can count the ticks that have passed since
     * trigger.
     */
    private static int   ghostTotalTicks = 0;
    /** World position of the silhouette — set when it spawns, never updates. */
    private static double ghostWorldX, ghostWorldY, ghostWorldZ;

    // ── Shadow lag state ────────────────────────────────────────────────────
    private static int shadowLagTimer  = 80;  // ticks until next event
    /**
     * Whenever this is above 0, renderOverlay draws the tear.
     */
    private static int shadowLagFrames = 0;   // ticks remaining on active lag

    /** Minimum dot product between look and ghost direction that counts as looking at it. */
    private static final double VANISH_DOT = 0.97;

    // ── Trigger API ─────────────────────────────────────────────────────────

    /**
     * Request a ghost silhouette. The position is fixed in world space.
     * It is only drawn while it lies in front of the camera and near the screen.
     */
    public static void trigger(double wx, double wy, double wz, int durationTicks) {
        ghostWorldX     = wx;
        ghostWorldY     = wy;
        ghostWorldZ     = wz;
        ghostTicksLeft  = durationTicks;
        ghostTotalTicks = durationTicks;
    }

    // ── Tick ────────────────────────────────────────────────────────────────

    public static void tick() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        // Decay ghost timer. If the player has turned to face it, the ghost
        // immediately vanishes.
        if (ghostTicksLeft > 0) {
            // The tick is counted before the look check. A trigger with 1 tick therefore expires
            // before it is ever drawn.
            ghostTicksLeft--;

            // Check if the player is currently facing the ghost's world position.
            // If within ~14° cone, vanish immediately.
            class_243 look = client.field_1724.method_5828(1.0f);
            class_243 toGhost = new class_243(
                ghostWorldX - client.field_1724.method_23317(),
                (ghostWorldY + 1.0) - client.field_1724.method_23320(),
                ghostWorldZ - client.field_1724.method_23321()
            ).method_1029();
            double dot = look.method_1026(toGhost);
            // A dot of 0.97 is about a 14° half-angle. The 1.0 offset aims the check at the same
            // point renderOverlay projects.
            if (dot >= VANISH_DOT) ghostTicksLeft = 0; // caught it looking
        }

        // Shadow lag timer
        if (shadowLagFrames > 0) shadowLagFrames--;
        // The timer counts down to zero first. A new interval and burst are then rolled only after
        // the current burst has finished.
        if (shadowLagTimer  > 0) shadowLagTimer--;
        else if (shadowLagFrames == 0) {
            // Random next lag interval: 2-6 seconds
            shadowLagTimer  = 40 + (int)(Math.random() * 80);
            shadowLagFrames = 2 + (int)(Math.random() * 3); // 2-4 tick stutter
        }
    }

    // ── HUD render ──────────────────────────────────────────────────────────

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) return;

        int sw = client.method_22683().method_4486();
        int sh = client.method_22683().method_4502();

        // ── 1. SHADOW LAG ────────────────────────────────────────────────────
        if (shadowLagFrames > 0) {
            int alpha   = 35 + (int)(Math.random() * 30);
            int color   = alpha << 24; // pure black tear
            int tearW   = sw / 8;
            int tearH   = sh / 22;

            // Roughly centered horizontally with a little jitter, 71% down the screen
            int tearX   = sw / 2 + (int)(Math.random() * 26 - 13);
            int tearY   = (int)(sh * 0.71f);
            context.method_25294(tearX - tearW / 2, tearY, tearX + tearW / 2, tearY + tearH, color);
        }

        // ── 2. GHOST SILHOUETTE ─────────────────────────────────────────────
        if (ghostTicksLeft <= 0) return;
        if (client.field_1773 == null) return;

        class_4184 cam = client.field_1773.method_19418();
        class_243 camPos = cam.method_71156();

        // Direction from camera to ghost
        double dx = ghostWorldX - camPos.field_1352;
        double dy = (ghostWorldY + 1.0) - camPos.field_1351; // ~eye height
        double dz = ghostWorldZ - camPos.field_1350;

        class_243 lookDir = class_243.method_1030(cam.method_19329(), cam.method_19330());

        // depth = dot product with forward vector
        double depth = dx * lookDir.field_1352 + dy * lookDir.field_1351 + dz * lookDir.field_1350;
        // The 0.5 minimum also keeps the division by depth below away from zero and from points
        // behind the camera.
        if (depth <= 0.5) return; // behind us — don't render

        // Horizontal/vertical offsets relative to camera forward
        // Compute right and up vectors
        class_243 right = class_243.method_1030(0, cam.method_19330() + 90);
        class_243 up    = class_243.method_1030(cam.method_19329() - 90, cam.method_19330());

        double offH = dx * right.field_1352 + dy * right.field_1351 + dz * right.field_1350;
        double offV = dx * up.field_1352   + dy * up.field_1351   + dz * up.field_1350;

        // Convert to screen pixels (approximate: perspective scale)
        // FOV-to-pixels: tan(fov/2) * depth gives the world half-width at that depth
        double fovRad = Math.toRadians(client.field_1690.method_41808().method_41753());
        double halfFovH = Math.tan(fovRad / 2.0) * depth;
        // The vertical half-extent comes from the horizontal one divided by the aspect ratio. For
        // example, 1920×1080 gives about half / 1.78.
        double halfFovV = halfFovH / ((double)sw / (double)sh);

        float screenNormX = (float)(offH / halfFovH);
        float screenNormY = (float)(offV / halfFovV);

        // Convert to screen pixels
        float screenX = (screenNormX + 1.0f) / 2.0f * sw;
        float screenY = (1.0f - screenNormY) / 2.0f * sh;

        // Only render if it's actually on or near the screen
        if (screenX < -50 || screenX > sw + 50 || screenY < -50 || screenY > sh + 50) return;

        // ── Draw the silhouette ──────────────────────────────────────────────
        // A simple dark humanoid shape: a tall thin column with a square head on top.
        // Size shrinks with depth, clamped between a min and a max.
        float normDepth = (float) class_3532.method_15350(depth / 128.0, 0.0, 1.0);
        // A depth of 16 gives normDepth 0.125 and 0.04/0.125 = 0.32. Anything closer than about
        // 6.4 blocks hits the 0.8 cap, and anything past 102 blocks clamps to 0.05.
        float sizeScale = class_3532.method_15363(0.04f / normDepth, 0.05f, 0.8f);

        float gH = sh * 0.30f * sizeScale; // total height
        float gW = gH * 0.35f;             // width of the trunk

        // Fade in over 10 ticks, hold, fade out over last 30 ticks
        float fadeIn  = Math.min(1.0f, (float)(ghostTotalTicks - ghostTicksLeft) / 10.0f);
        // For example, with 100 total ticks, at 5 elapsed this gives fadeIn 0.5, and at 15 left it
        // gives fadeOut 0.5.
        float fadeOut = Math.min(1.0f, (float)ghostTicksLeft / 30.0f);
        float alpha   = fadeIn * fadeOut * 0.25f; // faint — not obvious

        if (alpha < 0.01f) return;

        int a     = (int)(alpha * 255);
        int color = (a << 24) | 0x050508; // pure near-black

        int x0 = (int)(screenX - gW / 2), y0 = (int)(screenY - gH);
        int x1 = (int)(screenX + gW / 2), y1 = (int)(screenY);

        // Trunk (body)
        context.method_25294(x0, y0, x1, y1, color);

        // Head (a square above the trunk)
        int hs = (int)(gW * 0.85f);
        context.method_25294((int)(screenX - hs / 2), y0 - hs, (int)(screenX + hs / 2), y0, color);
    }
}
