package com.ralratra.client.overlay;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Overlay de tâches de sommeil affiché côté CLIENT.
 * Une ligne préfixée par le caractère U+0001 est une tâche terminée.
 */
@Environment(EnvType.CLIENT)
public class SleepTaskOverlayRenderer {

    private static final List<String> lines = new ArrayList<>();
    private static long allCompleteSince = -1L;
    private static final long HIDE_DELAY_MS = 3000L;

    public static void setLines(List<String> newLines) {
        lines.clear();
        lines.addAll(newLines);
        allCompleteSince = -1L;
    }

    public static void render(class_332 context) {
        if (lines.isEmpty()) return;

        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) return;
        if (client.field_1755 != null) return;

        boolean allDone = lines.stream().allMatch(l -> l.startsWith("\u0001"));
        if (allDone) {
            if (allCompleteSince < 0) allCompleteSince = System.currentTimeMillis();
            if (System.currentTimeMillis() - allCompleteSince > HIDE_DELAY_MS) return;
        } else {
            allCompleteSince = -1L;
        }

        class_327 font = client.field_1772;
        int screenW = client.method_22683().method_4486();
        int screenH = client.method_22683().method_4502();

        String header = "Task to do:";
        int lineH = 12;
        int maxW  = 20;
        for (String l : lines) {
            String plain = l.startsWith("\u0001") ? l.substring(1) : l;
            maxW = Math.max(maxW, font.method_1727(stripColor(plain)));
        }
        maxW = Math.max(maxW, font.method_1727(header)) + 10;
        int totalH = (lines.size() + 1) * lineH + 6;

        int startX = screenW - maxW - 6;
        int startY = (screenH - totalH) / 2;

        context.method_25294(startX - 4, startY - 4, startX + maxW + 0, startY + totalH, 0x99000000);

        context.method_25303(font, header, startX, startY, 0xFFDD4444);

        for (int i = 0; i < lines.size(); i++) {
            String raw       = lines.get(i);
            boolean completed = raw.startsWith("\u0001");
            String text      = completed ? raw.substring(1) : raw;
            int    y         = startY + lineH + i * lineH;

            context.method_25303(font, text, startX, y, 0xFFFFFFFF);

            if (completed) {
                // Barre verte au milieu du texte (ligne horizontale)
                int textW = font.method_1727(stripColor(text));
                int midY  = y + font.field_2000 / 2;
                context.method_25294(startX - 1, midY, startX + textW + 1, midY + 2, 0xFF33DD33);
            }
        }
    }

    private static String stripColor(String s) {
        return s.replaceAll("§.", "");
    }
}
