/*
 * Displays a full-screen image over a black backdrop, either continuously or as a flash sequence.
 * show and showFlashing both overwrite the same static state: active flag, start time, total
 * duration and chosen texture. A later call therefore replaces an earlier one. renderOverlay runs
 * each frame, ends the effect once the duration has passed, and in flash mode draws only during
 * the on part of each cycle. Type codes map to fixed resource identifiers, and any unrecognised
 * code falls back to a random pick among three images.
 */
package com.ralratra.client.overlay;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class ScaryEyesRenderer {

    // Texture type constants
    public static final int TYPE_RANDOM      = 0; // random between eyes_red, eyes_scary, run
    public static final int TYPE_RUN         = 1;
    public static final int TYPE_SCARY       = 2;
    public static final int TYPE_HOW_DARE    = 3;
    public static final int TYPE_TOO_LATE    = 4;
    public static final int TYPE_LOOK_AT_ME  = 5;
    public static final int TYPE_DLYV        = 6;

    private static boolean isActive = false;
    private static long startTime = 0;
    private static int durationMs = 0;
    /**
     * Resolved once per show or showFlashing call, so a random pick stays fixed for the whole
     * effect.
     */
    private static class_2960 texture;

    // Flash mode
    private static boolean isFlashing = false;
    private static int flashCount = 0;
    private static int flashesLeft = 0;
    private static int flashOnMs = 0;
    private static int flashOffMs = 0;

    private static final Random RANDOM = new Random();

    // All texture references
    private static final class_2960 EYES_RED      = class_2960.method_60655("ralratra", "ralratra/eyes_red");
    private static final class_2960 EYES_SCARY    = class_2960.method_60655("ralratra", "ralratra/eyes_scary");
    private static final class_2960 RUN           = class_2960.method_60655("ralratra", "ralratra/run");
    private static final class_2960 HOW_DARE      = class_2960.method_60655("ralratra", "ralratra/how_dare_you");
    private static final class_2960 TOO_LATE      = class_2960.method_60655("ralratra", "ralratra/too_late");
    private static final class_2960 LOOK_AT_ME    = class_2960.method_60655("ralratra", "ralratra/look_at_me");
    private static final class_2960 DLYV          = class_2960.method_60655("ralratra", "ralratra/dlyv");

    /** Shows the image continuously for the given number of ticks. */
    public static void show(int durationTicks, int textureType) {
        isActive = true;
        isFlashing = false;
        startTime = System.currentTimeMillis();
        // One tick counts as 50 ms, so 60 ticks give 3000 ms.
        durationMs = durationTicks * 50;
        texture = resolveTexture(textureType);
    }

    /**
     * Flash mode — displays the image flashes times with onMs ON and offMs OFF.
     */
    public static void showFlashing(int textureType, int flashes, int onMs, int offMs) {
        isActive = true;
        isFlashing = true;
        startTime = System.currentTimeMillis();
        texture = resolveTexture(textureType);
        flashCount = flashes;
        flashesLeft = flashes;
        flashOnMs = onMs;
        flashOffMs = offMs;
        // Total duration = flashes × (on + off)
        durationMs = flashes * (onMs + offMs);
    }

    private static class_2960 resolveTexture(int type) {
        return switch (type) {
            case TYPE_RUN        -> RUN;
            case TYPE_SCARY      -> EYES_SCARY;
            case TYPE_HOW_DARE   -> HOW_DARE;
            case TYPE_TOO_LATE   -> TOO_LATE;
            case TYPE_LOOK_AT_ME -> LOOK_AT_ME;
            case TYPE_DLYV       -> DLYV;
            // The default branch catches TYPE_RANDOM and also any other integer not listed above.
            default -> {
                // TYPE_RANDOM — pick between eyes_red, eyes_scary, run
                int c = RANDOM.nextInt(3);
                yield c == 0 ? EYES_RED : c == 1 ? EYES_SCARY : RUN;
            }
        };
    }

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        if (!isActive) return;

        long elapsed = System.currentTimeMillis() - startTime;
        // The comparison is strict, so the frame at exactly durationMs still draws.
        if (elapsed > durationMs) {
            isActive = false;
            return;
        }

        boolean draw;
        if (isFlashing) {
            long cycle = flashOnMs + flashOffMs;
            // With 100 ms on and 200 ms off, elapsed 350 gives phase 50, which is below 100, so
            // the image is drawn.
            long phase = elapsed % cycle;
            draw = phase < flashOnMs;
        } else {
            draw = true;
        }

        if (!draw) return;

        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        // The black fill goes first so any transparent parts of the image show black instead of
        // the world.
        context.method_25294(0, 0, w, h, 0xFF000000);
        // The texture is stretched to the full scaled window, and the colour argument -1 is opaque
        // white.
        context.method_52707(class_10799.field_56883, texture, 0, 0, w, h, -1);
    }

    public static boolean isActive() { return isActive; }
}
