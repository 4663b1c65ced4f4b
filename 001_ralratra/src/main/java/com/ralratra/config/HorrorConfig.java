package com.ralratra.config;

/**
 * Holds the runtime-configurable event-frequency setting.
 * Not persisted – resets to default (5) on server restart.
 */
public class HorrorConfig {
    /**
     * Event speed level, clamped to 1–100.
     * Higher value = events happen more often.
     */
    private static int level = 5;

    public static int getEventSpeedMultiplier() { return level; }
    /**
     * Clamps rather than rejects, so 0 becomes 1 and 250 becomes 100; every getter can assume 1 to
     * 100.
     */
    public static void setEventSpeedMultiplier(int v) { level = Math.max(1, Math.min(100, v)); }

    // ── Per-event toggles ─────────────────────────────────────────────────────
    private static boolean quieterJumpscareSounds  = false;
    private static boolean enableScaryImages       = true;
    private static boolean minimumMasterVolume     = true;
    private static boolean canShutDown             = true;

    public static boolean isQuieterJumpscareSounds() { return quieterJumpscareSounds; }
    public static boolean isEnableScaryImages()      { return enableScaryImages; }
    public static boolean isMinimumMasterVolume()    { return minimumMasterVolume; }
    public static boolean isCanShutDown()            { return canShutDown; }

    /** Toggle methods — return the new value after flipping. */
    public static boolean toggleQuieterJumpscareSounds() { quieterJumpscareSounds = !quieterJumpscareSounds; return quieterJumpscareSounds; }
    public static boolean toggleEnableScaryImages()      { enableScaryImages      = !enableScaryImages;      return enableScaryImages;      }
    public static boolean toggleMinimumMasterVolume()    { minimumMasterVolume    = !minimumMasterVolume;    return minimumMasterVolume;    }
    public static boolean toggleCanShutDown()            { canShutDown            = !canShutDown;            return canShutDown;            }

    /** Set methods. */
    public static void setQuieterJumpscareSounds(boolean v) { quieterJumpscareSounds = v; }
    public static void setEnableScaryImages(boolean v)      { enableScaryImages      = v; }
    public static void setMinimumMasterVolume(boolean v)    { minimumMasterVolume    = v; }
    public static void setCanShutDown(boolean v)            { canShutDown            = v; }

    // ── Delay calculations ────────────────────────────────────────────────────

    /** Minimum ticks between events at the current level.  Scales from 36 000 (level 1) to 1 200 (level 10), then lower down to 100. */
    public static int getMinDelay() {
        // Table of explicit values for levels 1–10
        int[] table = {0, 36000, 24000, 18000, 14400, 10800, 7200, 4800, 3600, 2400, 1200};
        // Index 0 is a placeholder so the level can index the table directly; level 5 gives 10800
        // ticks, about 9 minutes at 20 ticks per second.
        if (level <= 10) return table[level];
        // Beyond 10: decrease by 12 ticks per level, floor at 100
        return Math.max(100, 1200 - (level - 10) * 12);
    }

    /** Maximum ticks between events at the current level. */
    public static int getMaxDelay() {
        int[] table = {0, 54000, 36000, 26400, 21600, 16800, 12000, 8400, 6000, 3600, 2400};
        // Level 10 gives 2400 ticks, two minutes; the max tables must stay aligned with the min
        // tables level by level.
        if (level <= 10) return table[level];
        // Beyond 10 the max is min plus 50 with a 200 floor; level 50 has min 720, so max is 770.
        return Math.max(200, getMinDelay() + 50);
    }

    // ── Colour-coded label for OP GUI display ─────────────────────────────────

    /**
     * Returns a formatted coloured label for the current speed level.
     * Colours progress from green (very rare) through red / dark-red (intense).
     */
    public static String coloredLabel(int lvl) {
        String color;
        // Levels below 1 also fall into green, since only the upper bounds are checked.
        if      (lvl <= 3) color = "§a";   // green  – rare / very rare
        else if (lvl <= 5) color = "§e";   // yellow
        else if (lvl <= 7) color = "§6";   // gold   – frequent
        else if (lvl == 8) color = "§c";   // red    – very frequent
        else if (lvl == 9) color = "§4";   // dark red
        else               color = "§4§l"; // bold dark red – level 10 and above
        return color + "Event speed: level " + lvl + getTimingNote(lvl);
    }

    /** Approximate timing shown next to the level number. */
    private static String getTimingNote(int lvl) {
        // Approximate range based on min/max delay divided by 20 ticks/sec
        return switch (lvl) {
            case 1  -> " §7(~30-45 min)";
            case 2  -> " §7(~20-30 min) [default]";
            case 3  -> " §7(~15-22 min)";
            case 4  -> " §7(~12-18 min)";
            case 5  -> " §7(~9-14 min)";
            case 6  -> " §7(~6-10 min)";
            case 7  -> " §7(~4-7 min)";
            case 8  -> " §7(~3-5 min)";
            case 9  -> " §7(~2-3 min)";
            case 10 -> " §7(~1-2 min)";
            // Levels above 10 show only the minimum delay; level 60 gives max(100, 600) = 600
            // ticks, shown as ~30s.
            default -> " §7(~" + (getMinDelay(lvl) / 20) + "s)";
        };
    }

    /** Static helper for arbitrary level (used in label preview). */
    private static int getMinDelay(int lvl) {
        // The shared static level is briefly overwritten, so a concurrent reader of level could
        // see the preview value; level is always restored before returning.
        if (lvl <= 10) {
            // temporarily swap 'level' to reuse the table, then restore it
            int saved = level;
            level = lvl;
            int v = getMinDelay();
            level = saved;
            return v;
        }
        // Must repeat the beyond-10 formula in getMinDelay exactly, or the preview and real timing
        // drift apart.
        return Math.max(100, 1200 - (lvl - 10) * 12);
    }
}
