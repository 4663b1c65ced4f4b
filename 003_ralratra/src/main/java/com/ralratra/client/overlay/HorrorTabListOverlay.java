/*
 * Draws a custom player-list panel near the top centre of the screen while a held flag is set and
 * the entry list is non-empty. Callers push rows with setEntries, which copies them into one
 * shared static list, and toggle the flag with setTabHeld. render reads both each frame. Each row
 * is a name, optionally followed by a tab character and a ping value. Names matching fixed
 * patterns get a skull prefix, their own colour and no ping; the rest get a bullet and a ping
 * coloured by latency band.
 */
package com.ralratra.client.overlay;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class HorrorTabListOverlay {

    private static final List<String> entries = new ArrayList<>();
    private static boolean tabHeld = false;

    public static void setEntries(List<String> newEntries) {
        entries.clear();
        // The list is emptied and refilled rather than merged, so each call fully replaces the
        // previous rows.
        entries.addAll(newEntries);
    }

    public static void setTabHeld(boolean held) {
        tabHeld = held;
    }

    public static boolean isTabHeld() {
        return tabHeld;
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        if (!tabHeld || entries.isEmpty()) return;

        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) return;

        class_327 font = client.field_1772;
        int screenW = client.method_22683().method_4486();
        int rowHeight = 11;
        int panelW = 180;
        // The height is 11 px per row plus 18 px for the header and padding, so 5 entries give a
        // 73 px panel.
        int panelH = entries.size() * rowHeight + 18;
        int startX = (screenW - panelW) / 2;
        int startY = 10;

        // Background panel
        context.method_25294(startX - 2, startY - 2, startX + panelW + 2, startY + panelH + 2, 0xBB000000);

        // Header
        String header = "Players - " + entries.size();
        // The header is centred on the screen midpoint, which is also the panel midpoint because
        // the panel is centred.
        context.method_25300(font, header, screenW / 2, startY + 2, 0xFFDD4444);

        // Entries, each "name" or "name<TAB>ping"
        for (int i = 0; i < entries.size(); i++) {
            String entry = entries.get(i);
            int tabIdx = entry.indexOf('\t');
            String name = tabIdx >= 0 ? entry.substring(0, tabIdx) : entry;
            // The ping is -1 when there is no tab or the text after it is not a number, and -1
            // suppresses the ping text below.
            int ping = tabIdx >= 0 ? parsePing(entry.substring(tabIdx + 1)) : -1;
            // Rows start 14 px below the panel top, which leaves room for the header line.
            int y = startY + 14 + i * rowHeight;

            // Alternating row highlight
            if (i % 2 == 0) {
                // Only even-indexed rows get the faint translucent band, so the rows alternate.
                context.method_25294(startX + 2, y - 1, startX + panelW - 2, y + rowHeight - 1, 0x22FFFFFF);
            }

            boolean isHorror = isHorrorEntity(name);
            int nameColor = getEntryColor(name);
            String displayName = isHorror ? "\u2620 " + name : "\u2022 " + name;
            context.method_25303(font, displayName, startX + 4, y, nameColor);

            // Ping for non-horror entries
            if (!isHorror && ping >= 0) {
                String pingStr = ping + "ms";
                int pingColor = pingColor(ping);
                // Right-aligns the ping text 4 px inside the panel's right edge, using the
                // measured string width.
                int pingX = startX + panelW - font.method_1727(pingStr) - 4;
                context.method_25303(font, pingStr, pingX, y, pingColor);
            }
        }
    }

    private static int parsePing(String s) {
        // Surrounding whitespace is trimmed before parsing, and any non-numeric text yields -1
        // instead of an exception.
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return -1; }
    }

    private static boolean isHorrorEntity(String name) {
        // These patterns must match those in getEntryColor; a name matched here but not there
        // would get a skull yet render white.
        return name.equals("XD_lolsiesxX") || name.startsWith("mistake_") || name.startsWith("squatter_") || name.startsWith("nightmare_");
    }

    private static int getEntryColor(String name) {
        if (name.equals("XD_lolsiesxX"))   return 0xFFFF4444;
        if (name.startsWith("mistake_"))   return 0xFFFF6600;
        if (name.startsWith("squatter_"))  return 0xFFAA00AA;
        if (name.startsWith("nightmare_")) return 0xFF880000;
        return 0xFFFFFFFF;
    }

    /**
     * Below 80 is green, 80–149 yellow, 150–299 red, and 300 or more dark red; a ping of 120
     * therefore shows yellow.
     */
    private static int pingColor(int ping) {
        if (ping < 80)  return 0xFF55FF55;
        if (ping < 150) return 0xFFFFFF55;
        if (ping < 300) return 0xFFFF5555;
        return 0xFFAA0000;
    }
}
