/*
 * Flashes a texture across the full screen four times after trigger. Each 250 ms cycle shows the
 * image for its first 150 ms and nothing for the last 100 ms. render deactivates itself once 1,000
 * ms have passed, and isActive lets callers check whether a run is still in progress.
 */
package com.ralratra.client.overlay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class RunKillOverlayRenderer {

    private static final class_2960 TEXTURE =
            class_2960.method_60655("ralratra", "textures/gui/dontstop.png");

    private static boolean active    = false;
    private static long    startTime = 0L;
    private static int     flashCount= 0;
    private static final int  FLASHES     = 4;
    private static final long FLASH_ON_MS = 150L;
    private static final long FLASH_OFF_MS= 100L;
    private static final long CYCLE_MS    = FLASH_ON_MS + FLASH_OFF_MS; // 250ms

    public static void trigger() {
        active     = true;
        startTime  = System.currentTimeMillis();
        flashCount = 0;
    }

    public static boolean isActive() { return active; }

    public static void render(class_332 context) {
        if (!active) return;

        long elapsed = System.currentTimeMillis() - startTime;
        // For example, elapsed 620 gives flash 2 and cycle 120, so the image is drawn; elapsed 700
        // gives cycle 200, so nothing is drawn.
        long cycle   = elapsed % CYCLE_MS;
        int  flash   = (int)(elapsed / CYCLE_MS);

        // At elapsed 1,000 the flash index reaches 4, which ends the run.
        if (flash >= FLASHES) {
            active = false;
            return;
        }

        if (cycle < FLASH_ON_MS) {
            class_310 client = class_310.method_1551();
            int w = client.method_22683().method_4486();
            int h = client.method_22683().method_4502();

            // The screen width and height are passed both as the drawn size and as the last two
            // arguments.
            context.method_25290(
                    class_10799.field_56883,
                    TEXTURE,
                    0, 0, 0f, 0f, w, h, w, h
            );
        }
    }
}
