/*
 * Sends a player to a built city dimension for 90 seconds and then brings them back with their old
 * position, dimension and game mode. teleportToVoidCity saves those three values, then after 400
 * ms on the server thread builds the city, makes the player invulnerable, changes their mode and
 * moves them to 8.5, 7, 8.5. From there the scheduler runs two repeating checks that put a fallen
 * player back, a hint after 5 s and the return after 90 s. returnFromVoidCity reads the saved
 * values and undoes the changes, while buildCity and buildBuilding place every block.
 */
package com.ralratra.events;

import com.ralratra.RalraTra;
import com.ralratra.sounds.HorrorSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7924;

public class VoidCityEvent {

    /**
     * The daemon thread only keeps the timers; every job re-enters the server thread through
     * execute before touching the world or the player.
     */
    private static final ScheduledExecutorService SCHED =
            Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    private static final Random RNG = new Random();

    /**
     * Dimension key that both repeating checks and the 90 s return compare against, so they act
     * only while the player is in this world.
     */
    public static final class_5321<class_1937> VOID_CITY_KEY =
            class_5321.method_29179(class_7924.field_41223,
                    class_2960.method_60655("ralratra", "void_city"));

    /**
     * Entries are removed by returnFromVoidCity; a second entry for the same UUID overwrites the
     * first, so entering twice before returning keeps only the later return point.
     */
    private static final Map<UUID, class_243> returnPos = new HashMap<>();
    private static final Map<UUID, class_5321<class_1937>> returnDim = new HashMap<>();
    /**
     * Game mode from before entry, put back on return.
     */
    private static final Map<UUID, class_1934> returnMode = new HashMap<>();

    public static void teleportToVoidCity(class_3222 player) {
        returnPos.put(player.method_5667(),
                new class_243(player.method_23317(), player.method_23318(), player.method_23321()));
        returnDim.put(player.method_5667(), player.method_51469().method_27983());
        returnMode.put(player.method_5667(), player.field_13974.method_14257());

        class_3218 current = player.method_51469();

        SCHED.schedule(() -> {
            current.method_8503().execute(() -> {
                class_3218 city = current.method_8503().method_3847(VOID_CITY_KEY);
                if (city == null) {
                    RalraTra.LOGGER.error("Void City not found!");
                    return;
                }
                // The city blocks are placed before the teleport, so the player arrives on a
                // finished ground layer.
                buildCity(city);

                // Invulnerability and a game mode change for the visit; both are
                // reversed in returnFromVoidCity.
                player.method_5684(true);
                player.method_7336(class_1934.field_9216);
                // Spawn sits on the three-wide road at x 7 to 9 that buildCity lays along z.
                player.method_61275(new class_5454(city,
                        new class_243(8.5, 7, 8.5), class_243.field_1353, 0, 0, class_5454.field_52245));

                // Every 2 s, a player at or below y=2 is put back on the spawn point with the view
                // direction kept. These repeating tasks are never cancelled; each run looks the
                // player up again by UUID and does nothing while they are offline.
                SCHED.scheduleAtFixedRate(() -> {
        current.method_8503().execute(() -> {
            class_3222 p = current.method_8503().method_3760().method_14602(player.method_5667());
            if (p == null) return;
            if (!p.method_51469().method_27983().equals(VOID_CITY_KEY)) return;
            if (p.method_23318() <= 2) {
                p.method_61275(new class_5454(city,
                        new class_243(8.5, 7, 8.5), class_243.field_1353, p.method_36454(), p.method_36455(), class_5454.field_52245));
            }
        });
    }, 1000, 2000, TimeUnit.MILLISECONDS);

                // Sound plays once at the spawn point, not at the player's later position.
                city.method_8396(null, new class_2338(8, 7, 8),
                        HorrorSounds.HORROR_AMBIENT5, class_3419.field_15250, 1.5f, 0.4f);

                SCHED.schedule(() -> {
                    current.method_8503().execute(() -> {
                        // The hint uses the captured player object, not a fresh lookup, and is
                        // skipped when method_31481 is true.
                        if (!player.method_31481()) {
                            player.method_7353(class_2561.method_43470("§8§onobody lives here."), true);
                        }
                    });
                }, 5, TimeUnit.SECONDS);

// A second, tighter check every 1 s below y=5 (under the top of the ground layer) also resets the
// view to 0/0. It fires before the y<=2 check can, so the two overlap.
SCHED.scheduleAtFixedRate(() -> {
    current.method_8503().execute(() -> {
        class_3222 p = current.method_8503().method_3760().method_14602(player.method_5667());
        if (p == null) return;
        if (!p.method_51469().method_27983().equals(VOID_CITY_KEY)) return;
        if (p.method_23318() < 5) {
            // Unlike the y<=2 reset, this one keeps the player's current world and uses y 6; e.g.
            // falling to y 4.9 through a gap sends them to 8.5, 6, 8.5.
            p.method_61275(new class_5454(p.method_51469(),
                    new class_243(8.5, 6, 8.5), class_243.field_1353, 0, 0, class_5454.field_52245));
        }
    });
}, 1000, 1000, TimeUnit.MILLISECONDS);

                // After 90 s the return runs only when the player is online and still in the city;
                // otherwise the saved entries stay in the maps.
                SCHED.schedule(() -> {
                    current.method_8503().execute(() -> {
                        class_3222 p = current.method_8503().method_3760().method_14602(player.method_5667());
                        if (p != null
                                && p.method_51469().method_27983().equals(VOID_CITY_KEY)) {
                            // The current world is passed only so returnFromVoidCity can reach the
                            // server to find the return world.
                            returnFromVoidCity(p, p.method_51469());
                        }
                    });
                }, 90, TimeUnit.SECONDS);

            });
        }, 400, TimeUnit.MILLISECONDS);
    }

    private static void buildCity(class_3218 w) {
        if (w.method_8320(new class_2338(8, 5, 8)).method_27852(class_2246.field_10458)) return;

        // Ground at y 4 over an 81 by 81 square, x and z from -20 to 60 inclusive, 6561 blocks.
        for (int x = -20; x <= 60; x++)
            for (int z = -20; z <= 60; z++)
                w.method_8501(new class_2338(x, 4, z), class_2246.field_10458.method_9564());

        // Three-wide road along z at x 7, 8 and 9, running under the spawn point.
        for (int z = -20; z <= 60; z++) {
            w.method_8501(new class_2338(7, 5, z), class_2246.field_22113.method_9564());
            w.method_8501(new class_2338(8, 5, z), class_2246.field_22113.method_9564());
            w.method_8501(new class_2338(9, 5, z), class_2246.field_22113.method_9564());
        }
        // Two cross roads, each two blocks wide, at z 18–19 and 35–36 across the full x span.
        for (int x = -20; x <= 60; x++) {
            w.method_8501(new class_2338(x, 5, 18), class_2246.field_22113.method_9564());
            w.method_8501(new class_2338(x, 5, 19), class_2246.field_22113.method_9564());
            w.method_8501(new class_2338(x, 5, 35), class_2246.field_22113.method_9564());
            w.method_8501(new class_2338(x, 5, 36), class_2246.field_22113.method_9564());
        }

        // Arguments are origin, width along x, height and depth along z; e.g. this first building
        // covers x -15 to -4, z 0 to 13 and y 5 to 23.
        buildBuilding(w, new class_2338(-15, 5, 0),  12, 18, 14);
        buildBuilding(w, new class_2338(12, 5, 0),   10, 24, 12);
        buildBuilding(w, new class_2338(-15, 5, 22),  8, 14, 10);
        buildBuilding(w, new class_2338(12, 5, 22),  14, 20, 16);
        buildBuilding(w, new class_2338(-15, 5, 40), 10, 16, 12);
        buildBuilding(w, new class_2338(12, 5, 40),   8, 30, 10);
        buildBuilding(w, new class_2338(25, 5, 5),    6, 12,  8);
        buildBuilding(w, new class_2338(25, 5, 28),  10, 22, 12);

        // Lamp posts as x,z pairs at y 5: four field_10248 blocks up to y 8 and field_10174 on top
        // at y 9.
        int[][] lampPos = {{8,0},{8,15},{8,30},{8,45},{-5,19},{20,19},{-5,36},{20,36}};
        for (int[] lp : lampPos) {
            class_2338 base = new class_2338(lp[0], 5, lp[1]);
            for (int y = 0; y < 4; y++)
                w.method_8501(base.method_10086(y), class_2246.field_10248.method_9564());
            w.method_8501(base.method_10086(4), class_2246.field_10174.method_9564());
        }
    }

    /**
     * Fills a box of bw by bd columns and bh+1 layers from origin: floor and roof layers solid,
     * the outer ring as walls with windows, the interior set to field_10124; the roof rim and roof
     * centre are then overwritten.
     */
    private static void buildBuilding(class_3218 w, class_2338 origin, int bw, int bh, int bd) {
        for (int x = 0; x < bw; x++)
            for (int z = 0; z < bd; z++)
                for (int y = 0; y <= bh; y++) {
                    boolean wall  = x == 0 || x == bw-1 || z == 0 || z == bd-1;
                    boolean isTop = y == bh;
                    boolean isGnd = y == 0;
                    class_2338 pos  = origin.method_10069(x, y, z);
                    if (isTop || isGnd) {
                        w.method_8501(pos, class_2246.field_10458.method_9564());
                    } else if (wall) {
                        // Windows sit on layers 1, 4, 7 and so on where x or z is 1 mod 3; e.g.
                        // with bw 12 the z=0 wall gets them at x 1, 4, 7 and 10.
                        boolean window = (y % 3 == 1) && (x % 3 == 1 || z % 3 == 1);
                        w.method_8501(pos, window
                                ? class_2246.field_10248.method_9564()
                                : class_2246.field_10458.method_9564());
                    } else if (y > 0) {
                        w.method_8501(pos, class_2246.field_10124.method_9564());
                    }
                }
        for (int x = 0; x < bw; x++) {
            w.method_8501(origin.method_10069(x, bh, 0),    class_2246.field_10092.method_9564());
            w.method_8501(origin.method_10069(x, bh, bd-1), class_2246.field_10092.method_9564());
        }
        for (int z = 0; z < bd; z++) {
            w.method_8501(origin.method_10069(0,    bh, z), class_2246.field_10092.method_9564());
            w.method_8501(origin.method_10069(bw-1, bh, z), class_2246.field_10092.method_9564());
        }
        // Integer centre of the roof: for bw 12 and bd 14 it lands at x 6, z 7.
        w.method_8501(origin.method_10069(bw/2, bh, bd/2), class_2246.field_10174.method_9564());
    }

    /**
     * All three entries are removed up front; with no saved position, or when the world lookup
     * fails, it returns without undoing invulnerability or the mode.
     */
    public static void returnFromVoidCity(class_3222 player, class_3218 current) {
        class_243 rp = returnPos.remove(player.method_5667());
        class_5321<class_1937> rd = returnDim.remove(player.method_5667());
        class_1934 rm = returnMode.remove(player.method_5667());
        if (rp == null) return;
        // Falls back to class_3218.field_25179 when no dimension was saved.
        class_3218 rw = current.method_8503().method_3847(rd != null ? rd : class_3218.field_25179);
        if (rw == null) return;
        player.method_61275(new class_5454(rw, rp, class_243.field_1353,
                player.method_36454(), player.method_36455(), class_5454.field_52245));
        // Invulnerability is turned off only after the teleport succeeds.
        player.method_5684(false);
        // The mode the player had before entering, survival when none was stored.
        player.method_7336(rm != null ? rm : class_1934.field_9215);
    }
}
