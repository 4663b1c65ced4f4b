/*
 * Holds the mod's settings as static fields with clamped setters, flip-style toggles and getters
 * that other code reads directly, and persists them to a properties file in the loader's config
 * directory. The static initializer calls load once, when the class is first used and after every
 * field has its default, so saved values replace those defaults. Changes are written back only
 * when save is called. The scheduler level also drives the delay helpers, which map levels 1-10
 * through fixed tick tables and compute higher levels with a linear formula, while the label
 * helpers build color-coded chat strings for any level passed in.
 */
package com.ralratra.config;

import com.ralratra.RalraTra;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * schedularSpeed (1-100) + hostileSpawn + eventsTriggerer (1-5) + 4 morale toggles.
 *
 */
public class HorrorConfig {

    // ── schedularSpeed ────────────────────────────────────────────────────

    private static int level = 5;

    /**
     * Returns the same field that is stored under the key "schedularSpeed" and read by getMinDelay
     * and getMaxDelay.
     */
    public static int  getEventSpeedMultiplier()     { return level; }
    /**
     * Clamps to 1-100, so 0 becomes 1 and 250 becomes 100; the delay tables index by this value
     * and depend on it never dropping below 1.
     */
    public static void setEventSpeedMultiplier(int v){ level = Math.max(1, Math.min(100, v)); }

    // ── hostileSpawn ──────────────────────────────────────────────────────
    private static int hostileSpawn = 0;

    public static int  getHostileSpawn()           { return hostileSpawn; }
    /**
     * Clamped to the inclusive range -50..50, with 0 as the default.
     */
    public static void setHostileSpawn(int v)      { hostileSpawn = Math.max(-50, Math.min(50, v)); }

    // ── eventsTriggerer (1-5) ─────────────────────────────────────────────
    private static int eventsTriggerer = 1;
    public static int  getEventsTriggerer()          { return eventsTriggerer; }
    /**
     * Clamped to 1-5, which are exactly the explicit cases in getEventBatchRange, so its default
     * branch is not reached through this setter or through load.
     */
    public static void setEventsTriggerer(int v)     { eventsTriggerer = Math.max(1, Math.min(5, v)); }

    /** Returns {minEvents, maxEvents} for the currently selected eventsTriggerer level. */
    public static int[] getEventBatchRange() {
        // A new array is built on each call, so callers may modify the result; level 3 gives {3,
        // 4} and level 5 gives {4, 6}.
        return switch (eventsTriggerer) {
            case 1 -> new int[]{1, 2};
            case 2 -> new int[]{2, 3};
            case 3 -> new int[]{3, 4};
            case 4 -> new int[]{3, 5};
            case 5 -> new int[]{4, 6};
            default -> new int[]{1, 2};
        };
    }

    /**
     * Takes any level rather than the current one and does not clamp it, so 0 or 7 get the dark
     * red code and the {1, 2} range from the default branches.
     */
    public static String eventsTriggererLabel(int lvl) {
        String col = switch (lvl) {
            case 1 -> "§a"; case 2 -> "§e"; case 3 -> "§6";
            case 4 -> "§c"; default -> "§4";
        };
        // Repeats the table in getEventBatchRange, so both must be edited together or the label
        // will show batch sizes that differ from the real ones.
        int[] range = switch (lvl) {
            case 2 -> new int[]{2, 3};
            case 3 -> new int[]{3, 4}; case 4 -> new int[]{3, 5};
            case 5 -> new int[]{4, 6};
            default -> new int[]{1, 2};
        };
        // For example, lvl 4 yields "§ceventsTriggerer: 4 §7(3-5 events per batch)".
        return col + "eventsTriggerer: " + lvl + " §7(" + range[0] + "-" + range[1] + " events per batch)";
    }

    // ── Morale toggles ────────────────────────────────────────────────────

    private static boolean quieterJumpscareSounds = false;
    private static boolean enableScaryImages      = true;
    private static boolean minimumMasterVolume    = true;
    private static boolean canShutDown            = true;

    public static boolean isQuieterJumpscareSounds() { return quieterJumpscareSounds; }
    public static boolean isEnableScaryImages()      { return enableScaryImages;      }
    public static boolean isMinimumMasterVolume()    { return minimumMasterVolume;    }
    public static boolean isCanShutDown()            { return canShutDown;            }

    /**
     * Each toggle flips its flag and returns the new value so the caller can report it; none of
     * them calls save, so the change is lost on restart unless save is called afterwards.
     */
    public static boolean toggleQuieterJumpscareSounds() { quieterJumpscareSounds = !quieterJumpscareSounds; return quieterJumpscareSounds; }
    public static boolean toggleEnableScaryImages()      { enableScaryImages = !enableScaryImages;             return enableScaryImages;      }
    public static boolean toggleMinimumMasterVolume()    { minimumMasterVolume = !minimumMasterVolume;         return minimumMasterVolume;    }
    public static boolean toggleCanShutDown()            { canShutDown = !canShutDown;                         return canShutDown;            }

    /**
     * Plain setters with no persistence, the same as the toggles.
     */
    public static void setQuieterJumpscareSounds(boolean v) { quieterJumpscareSounds = v; }
    public static void setEnableScaryImages(boolean v)      { enableScaryImages = v;      }
    public static void setMinimumMasterVolume(boolean v)    { minimumMasterVolume = v;    }
    public static void setCanShutDown(boolean v)            { canShutDown = v;            }

    // ── Permissions and edition ───────────────────────────────────────────

    private static boolean pcInteractionsAllowed     = true;
    private static boolean accessPersonalInformation = true;
    private static boolean classicEditionPack        = false;

    public static boolean isPCInteractionsAllowed()     { return pcInteractionsAllowed;     }
    public static boolean isAccessPersonalInformation() { return accessPersonalInformation; }
    public static boolean isClassicEditionPack()        { return classicEditionPack;        }

    /**
     * These booleans need no clamping and are stored as the strings true or false.
     */
    public static void setPCInteractionsAllowed(boolean v)     { pcInteractionsAllowed = v;     }
    public static void setAccessPersonalInformation(boolean v) { accessPersonalInformation = v; }
    public static void setClassicEditionPack(boolean v)        { classicEditionPack = v;        }

    // ── Per-dimension scheduler speed (1-100) ─────────────────────────────

    private static int speedOverworld  = 5;
    /**
     * Per-dimension defaults, each kept within the same 1-100 range by its setter.
     */
    private static int speedNether     = 8;
    private static int speedEnd        = 14;
    private static int speedHorrorDims = 5;

    public static int getSpeedOverworld()  { return speedOverworld;  }
    public static int getSpeedNether()     { return speedNether;     }
    public static int getSpeedEnd()        { return speedEnd;        }
    public static int getSpeedHorrorDims() { return speedHorrorDims; }

    public static void setSpeedOverworld(int v)  { speedOverworld  = Math.max(1, Math.min(100, v)); }
    public static void setSpeedNether(int v)     { speedNether     = Math.max(1, Math.min(100, v)); }
    public static void setSpeedEnd(int v)        { speedEnd        = Math.max(1, Math.min(100, v)); }
    public static void setSpeedHorrorDims(int v) { speedHorrorDims = Math.max(1, Math.min(100, v)); }

    // ── Delay helpers ─────────────────────────────────────────────────────

    public static int getMinDelay() {
        // Index 0 is a placeholder that the clamped level never selects; getTimingNote divides
        // these values by 20 to show seconds, so they are ticks, and level 5 gives a minimum of
        // 10,800.
        int[] table = { 0, 36_000, 24_000, 18_000, 14_400, 10_800, 7_200, 4_800, 3_600, 2_400, 1_200 };
        if (level <= 10) return table[level];
        // Above level 10 the minimum drops by 12 per level from 1200: level 11 gives 1188 and
        // level 100 gives 120, so the floor of 100 is not reached inside the 1-100 clamp.
        return Math.max(100, 1200 - (level - 10) * 12);
    }

    public static int getMaxDelay() {
        int[] table = { 0, 54_000, 36_000, 26_400, 21_600, 16_800, 12_000, 8_400, 6_000, 3_600, 2_400 };
        // Level 5 gives 16,800, so the window at that level is 10,800 to 16,800 ticks.
        if (level <= 10) return table[level];
        // Above level 10 the maximum is the minimum plus 50, floored at 200: level 11 gives 1238,
        // and level 100 gives 170, which the floor raises to 200.
        return Math.max(200, getMinDelay() + 50);
    }

    /**
     * Colors escalate from green to bold dark red; every level of 10 or more shares bold dark red,
     * and values of 3 or less, including 0 and negatives, get green.
     */
    public static String coloredLabel(int lvl) {
        String color;
        if      (lvl <= 3)  color = "§a";
        else if (lvl <= 5)  color = "§e";
        else if (lvl <= 7)  color = "§6";
        else if (lvl == 8)  color = "§c";
        else if (lvl == 9)  color = "§4";
        else                color = "§4§l";
        // For example, lvl 6 yields "§6schedularSpeed: level 6 §7(~6-10 min)".
        return color + "schedularSpeed: level " + lvl + getTimingNote(lvl);
    }

    private static String getTimingNote(int lvl) {
        return switch (lvl) {
            // The notes for levels 1-10 are fixed text, not computed from the delay tables, so a
            // change to the tables needs a matching change here.
            case 1->" §7(~30-45 min)"; case 2->" §7(~20-30 min) [default]";
            case 3->" §7(~15-22 min)"; case 4->" §7(~12-18 min)";
            case 5->" §7(~9-14 min)";  case 6->" §7(~6-10 min)";
            case 7->" §7(~4-7 min)";   case 8->" §7(~3-5 min)";
            case 9->" §7(~2-3 min)";   case 10->" §7(~1-2 min)";
            // For other levels the note shows the minimum delay in whole seconds; level 20 gives
            // 1200 - 120 = 1080 ticks, shown as "~54s".
            default -> " §7(~" + (getMinDelay(lvl) / 20) + "s)";
        };
    }

    /**
     * From getTimingNote, the first branch is reached only for levels below 1, since 1-10 have
     * fixed notes; it briefly swaps the shared level field to reuse the table lookup and then
     * restores it, and level 0 reads the placeholder 0.
     */
    private static int getMinDelay(int lvl) {
        if (lvl <= 10) { int saved = level; level = lvl; int v = getMinDelay(); level = saved; return v; }
        return Math.max(100, 1200 - (lvl - 10) * 12);
    }

    // ── Saved settings (config/ralratra.properties in the game directory) ─

    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("ralratra.properties");

    // Runs after every field above has its default, so saved values replace the defaults.
    static { load(); }

    /**
     * Writes every field under the same key that load reads, replacing the whole file; a key
     * renamed here must also be renamed in load.
     */
    public static void save() {
        Properties p = new Properties();
        p.setProperty("schedularSpeed", String.valueOf(level));
        p.setProperty("hostileSpawn", String.valueOf(hostileSpawn));
        p.setProperty("eventsTriggerer", String.valueOf(eventsTriggerer));
        p.setProperty("QuieterJumpscareSounds", String.valueOf(quieterJumpscareSounds));
        p.setProperty("EnableScaryImages", String.valueOf(enableScaryImages));
        p.setProperty("MinimumMasterVolume", String.valueOf(minimumMasterVolume));
        p.setProperty("CanShutDown", String.valueOf(canShutDown));
        p.setProperty("PCInteractionsAllowed", String.valueOf(pcInteractionsAllowed));
        p.setProperty("AccessPersonalInformation", String.valueOf(accessPersonalInformation));
        p.setProperty("ClassicEditionPack", String.valueOf(classicEditionPack));
        p.setProperty("speedOverworld", String.valueOf(speedOverworld));
        p.setProperty("speedNether", String.valueOf(speedNether));
        p.setProperty("speedEnd", String.valueOf(speedEnd));
        p.setProperty("speedHorrorDims", String.valueOf(speedHorrorDims));
        try {
            // Creates the config directory if it is absent, so the writer can open the file.
            Files.createDirectories(FILE.getParent());
            try (Writer w = Files.newBufferedWriter(FILE)) { p.store(w, "ralratra settings"); }
        } catch (IOException e) {
            // A write failure is only logged, so the in-memory values stay as they were set.
            RalraTra.LOGGER.error("Could not save " + FILE + ": " + e);
        }
    }

    static void load() {
        // With no file, the defaults stay and nothing is written until save is called.
        if (!Files.exists(FILE)) return;
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(FILE)) {
            p.load(r);
            // Each key falls back to the field's current default when absent, and numbers pass
            // through the clamping setters, so a stored speed of 0 loads as 1.
            setEventSpeedMultiplier(Integer.parseInt(p.getProperty("schedularSpeed", String.valueOf(level))));
            setHostileSpawn(Integer.parseInt(p.getProperty("hostileSpawn", String.valueOf(hostileSpawn))));
            setEventsTriggerer(Integer.parseInt(p.getProperty("eventsTriggerer", String.valueOf(eventsTriggerer))));
            // Boolean.parseBoolean gives true only for "true" in any letter case, so any other
            // stored text loads as false.
            quieterJumpscareSounds    = Boolean.parseBoolean(p.getProperty("QuieterJumpscareSounds", String.valueOf(quieterJumpscareSounds)));
            enableScaryImages         = Boolean.parseBoolean(p.getProperty("EnableScaryImages", String.valueOf(enableScaryImages)));
            minimumMasterVolume       = Boolean.parseBoolean(p.getProperty("MinimumMasterVolume", String.valueOf(minimumMasterVolume)));
            canShutDown               = Boolean.parseBoolean(p.getProperty("CanShutDown", String.valueOf(canShutDown)));
            pcInteractionsAllowed     = Boolean.parseBoolean(p.getProperty("PCInteractionsAllowed", String.valueOf(pcInteractionsAllowed)));
            accessPersonalInformation = Boolean.parseBoolean(p.getProperty("AccessPersonalInformation", String.valueOf(accessPersonalInformation)));
            classicEditionPack        = Boolean.parseBoolean(p.getProperty("ClassicEditionPack", String.valueOf(classicEditionPack)));
            setSpeedOverworld(Integer.parseInt(p.getProperty("speedOverworld", String.valueOf(speedOverworld))));
            setSpeedNether(Integer.parseInt(p.getProperty("speedNether", String.valueOf(speedNether))));
            setSpeedEnd(Integer.parseInt(p.getProperty("speedEnd", String.valueOf(speedEnd))));
            setSpeedHorrorDims(Integer.parseInt(p.getProperty("speedHorrorDims", String.valueOf(speedHorrorDims))));
        } catch (IOException | NumberFormatException e) {
            RalraTra.LOGGER.error("Could not read " + FILE + ": " + e);
        }
    }
}
