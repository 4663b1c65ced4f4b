package com.ralratra.client.aprilfools;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Paints over the hotbar so the slots look empty.
 * The slot grid stays visible but items are hidden.
 */
@Environment(EnvType.CLIENT)
public class GhostInventoryHandler {

    private static boolean active = false;

    public static void setActive(boolean value) { active = value; }
    public static boolean isActive() { return active; }

    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        if (!active) return;

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        // Draw an overlay over the standard hotbar area to make items invisible
        // The hotbar is at (w/2 - 91, h - 22) roughly
        int barW = 182, barH = 22;
        // 182 by 22 matches the hotbar size, centred horizontally and sitting 1 pixel above the
        // bottom edge.
        int barX = (w - barW) / 2;
        int barY = h - barH - 1;

        // Paint over it with dark semi-transparent
        context.method_25294(barX, barY, barX + barW, barY + barH, 0xCC000000);

        // Nine empty slot boxes
        for (int i = 0; i < 9; i++) {
            // Slots step by 20 pixels from a 3-pixel inset, so nine slots span the 182-pixel bar.
            int slotX = barX + 3 + i * 20;
            context.method_25294(slotX, barY + 3, slotX + 16, barY + barH - 3, 0x44333333);
        }

        // Offhand slot to the left of the hotbar
        int offX = barX - 29, offY = barY;
        context.method_25294(offX, offY, offX + 24, offY + barH, 0xCC000000);
        context.method_25294(offX + 3, offY + 3, offX + 21, offY + barH - 3, 0x44333333);

        // "[empty]" label
        String emptyLabel = "\u00A74[empty]";
        // Centred on the screen using the text's measured width, 14 pixels above the top of the
        // hotbar cover.
        int labelX = w / 2 - client.field_1772.method_1727(emptyLabel) / 2;
        int labelY = h - barH - 14;
        context.method_51433(client.field_1772, emptyLabel, labelX, labelY, 0xAA880000, true);
    }
}
