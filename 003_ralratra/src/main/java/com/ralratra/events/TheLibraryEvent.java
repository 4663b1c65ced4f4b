package com.ralratra.events;

import com.ralratra.RalraTra;
import com.ralratra.blocks.HorrorBlockRegistry;
import com.ralratra.sounds.HorrorSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3749;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7924;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

/**
 * Teleports the player into a closed library hall in its own world.
 *
 * The hall is lined with bookshelves, holds chests with lore books and has a
 * return teleporter at the far end. The player is made invulnerable and put
 * into adventure mode while inside; both are reverted on return.
 */
public class TheLibraryEvent {

    /**
     * Separate timer thread from the curse event; it only waits, and all world work is handed back
     * to the server thread.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    private static final Random RNG = new Random();

    // ── World ─────────────────────────────────────────────────────────
    public static final class_5321<class_1937> LIBRARY_WORLD_KEY =
            class_5321.method_29179(class_7924.field_41223,
                    class_2960.method_60655("ralratra", "the_library"));

    /**
     * Walls sit at x 0 and 8 and z 0 and 49, so the walkable interior is x 1 to 7 and z 1 to 48.
     */
    private static final int HALL_W  = 9;    // corridor width (X)
    /**
     * Air fills y 1 to 6 and the ceiling is at y 7, hence the +1.
     */
    private static final int HALL_H  = 6;    // ceiling height (Y, +1)
    private static final int HALL_D  = 50;   // forward length (Z)

    // ── Return tracking ───────────────────────────────────────────────
    private static final Map<UUID, class_243> returnPos = new HashMap<>();
    /**
     * Keyed by player UUID and removed on return, so a second entry before returning overwrites
     * the first saved position.
     */
    private static final Map<UUID, class_5321<class_1937>> returnDim = new HashMap<>();
    // The game mode each player had before the trip, restored on return.
    private static final Map<UUID, class_1934> returnMode = new HashMap<>();

    // ── Public API ────────────────────────────────────────────────────

    /** Teleports the player into the library world and locks them in. */
    public static void teleportToLibrary(class_3222 player) {
        // Position and world are captured now, on the caller's thread, before the 400 ms delay, so
        // they reflect where the player stood at the trigger.
        returnPos.put(player.method_5667(),
                new class_243(player.method_23317(), player.method_23318(), player.method_23321()));
        returnDim.put(player.method_5667(),
                player.method_51469().method_27983());
        returnMode.put(player.method_5667(), player.field_13974.method_14257());

        class_3218 current = player.method_51469();

        // Short delay before sending them
        SCHED.schedule(() -> {
            // Everything after the delay runs on the server thread, since blocks, game mode and
            // teleport must not be touched from the timer thread.
            current.method_8503().execute(() -> {
                class_3218 lib = current.method_8503()
                        .method_3847(LIBRARY_WORLD_KEY);
                // If the world is missing the player stays where they are; the saved return
                // entries are left behind.
                if (lib == null) { RalraTra.LOGGER.error("Library world not found!"); return; }

                // Build the hall if not already built
                buildLibrary(lib);

                // Invulnerable and in adventure mode while inside
                player.method_5684(true);
                // Adventure mode stops breaking the shelves and walls; invulnerability keeps the
                // player alive in a hall with no other exit.
                player.method_7336(class_1934.field_9216);

                // Teleport
                player.method_61275(new class_5454(
                        lib,
                        new class_243(5.0, 2.0, 2.5),
                        class_243.field_1353,
                        0, 0,
                        class_5454.field_52245));

                // Ambient sound
                lib.method_8396(null,
                        new class_2338(4, 2, 2),
                        HorrorSounds.HORROR_AMBIENT2,
                        class_3419.field_15250, 1f, 0.5f);

                // Flavour message after a delay
                SCHED.schedule(() -> {
                    // Ten seconds later the player may have left or disconnected, so the removed
                    // check skips the message instead of acting on a gone entity.
                    current.method_8503().execute(() -> {
                        // Only removal is checked; a player who already returned still gets the
                        // line.
                        if (player.method_31481()) return;
                        player.method_7353(
                                class_2561.method_43470("§8§oyou shouldn't be reading these."), true);
                    });
                }, 10, TimeUnit.SECONDS);
            });
        }, 400, TimeUnit.MILLISECONDS);
    }

    /**
     * Teleports the player back to where they came from.
     */
    public static void returnFromLibrary(class_3222 player, class_3218 current) {
        // Both entries are removed up front so a player is never returned twice to the same saved
        // point.
        class_243 rp = returnPos.remove(player.method_5667());
        class_5321<class_1937> rd = returnDim.remove(player.method_5667());
        class_1934 rm = returnMode.remove(player.method_5667());

        // No saved position means the return path was reached without a recorded entry, e.g. after
        // a restart since the map lives only in memory.
        if (rp == null) {
            // Fallback: send to overworld spawn
            class_3218 ow = current.method_8503().method_3847(class_3218.field_25179);
            if (ow == null) return;
            player.method_61275(new class_5454(ow, new class_243(0.5, 64, 0.5), class_243.field_1353,
                    player.method_36454(), player.method_36455(), class_5454.field_52245));
        } else {
            // A saved position with no saved world falls back to the overworld at that position.
            class_3218 rw = current.method_8503().method_3847(rd != null ? rd : class_3218.field_25179);
            // On either null-world return the player keeps their invulnerability and adventure
            // mode.
            if (rw == null) return;
            player.method_61275(new class_5454(rw, rp, class_243.field_1353,
                    player.method_36454(), player.method_36455(), class_5454.field_52245));
        }
        // Reset happens only after a successful teleport; the mode the player had before comes
        // back, survival when none is stored.
        player.method_5684(false);
        player.method_7336(rm != null ? rm : class_1934.field_9215);
    }

    // ── Library builder ───────────────────────────────────────────────

    /**
     * Builds the corridor if it has not been built yet.
     * Called each time a player enters — cheap because it checks first.
     */
    private static void buildLibrary(class_3218 w) {
        // The floor block at (4,0,1) doubles as the built marker: buildHall lays it and nothing
        // later overwrites it; change this check with care if the layout moves.
        if (w.method_8320(new class_2338(4, 0, 1))
                .method_27852(class_2246.field_10075)) return; // already built

        // Order matters: the hall first clears the interior to air, then shelves, teleporter and
        // chests overwrite parts of it.
        buildHall(w);
        fillBookshelves(w);

        placeReturnTeleporter(w);
        placeLoreBooks(w);
    }

    private static void buildHall(class_3218 w) {
        for (int x = 0; x < HALL_W; x++) {
            for (int z = 0; z < HALL_D; z++) {
                // Floor
                w.method_8501(new class_2338(x, 0, z), class_2246.field_10075.method_9564());
                // Ceiling
                w.method_8501(new class_2338(x, HALL_H + 1, z), class_2246.field_10540.method_9564());
                // Outer walls, air inside
                for (int y = 1; y <= HALL_H; y++) {
                    // Only the outer ring is solid; every interior column is reset to air on each
                    // build.
                    boolean isWall = (x == 0 || x == HALL_W - 1 || z == 0 || z == HALL_D - 1);
                    w.method_8501(new class_2338(x, y, z),
                            isWall ? class_2246.field_10075.method_9564()
                                    : class_2246.field_10124.method_9564());
                }
            }
        }
        // Lights running down the ceiling
        for (int z = 5; z < HALL_D - 4; z += 7) {
            // Lamps sit at z 5, 12, 19, 26, 33 and 40; the next, 47, is not below HALL_D - 4 = 46.
            w.method_8501(new class_2338(4, HALL_H, z),
                    class_2246.field_22110.method_9564()
                            .method_11657(class_3749.field_16545, true));
        }
    }

    private static void fillBookshelves(class_3218 w) {
        // Caps shelves at y 4, leaving two air layers below the ceiling for a 6-high hall.
        int maxShelfY = Math.min(HALL_H - 1, 4);
        int leftX  = 1;
        // Shelves line x 1 and x 7, directly inside the walls, from z 2 to 47.
        int rightX = HALL_W - 2;

        for (int z = 2; z < HALL_D - 2; z++) {
            for (int y = 1; y <= maxShelfY; y++) {
                w.method_8501(new class_2338(leftX,  y, z), class_2246.field_10504.method_9564());
                w.method_8501(new class_2338(rightX, y, z), class_2246.field_10504.method_9564());
            }
        }

        // Rows of three blocks across the middle of the hall
        for (int z = 6; z < HALL_D - 8; z += 10) {
            for (int dx = -1; dx <= 1; dx++) {
                // Centre column is 9 / 2 = 4, so each row spans x 3 to 5 at z 6, 16, 26 and 36.
                int tx = HALL_W / 2 + dx;
                w.method_8501(new class_2338(tx, 1, z), class_2246.field_10119.method_9564());
            }
        }
    }

    private static void placeReturnTeleporter(class_3218 w) {
        int tx = HALL_W / 2;
        // Teleporter stands at (4, z 47), two blocks tall, with a light block on top at y 3.
        int tz = HALL_D - 3;
        w.method_8501(new class_2338(tx, 1, tz),
                HorrorBlockRegistry.WORLD_TELEPORTER_LIBRARY_RETURN.method_9564());
        w.method_8501(new class_2338(tx, 2, tz),
                HorrorBlockRegistry.WORLD_TELEPORTER_LIBRARY_RETURN.method_9564());
        w.method_8501(new class_2338(tx, 3, tz), class_2246.field_10171.method_9564());
        // Blocks on either side to mark it
        w.method_8501(new class_2338(tx - 1, 1, tz), class_2246.field_22110.method_9564());
        w.method_8501(new class_2338(tx + 1, 1, tz), class_2246.field_22110.method_9564());
    }

    // ── Lore books ────────────────────────────────────────────────────

    private static void placeLoreBooks(class_3218 w) {
        String[][] books = {
                {"the archivist's log, vol.1",
                        "I began cataloguing the entity in early 2015.\n" +
                                "It had no fixed form then.\n" +
                                "It watched. It listened.\n" +
                                "I thought I was studying it.\n\n" +
                                "I was wrong."},
                {"the archivist's log, vol.2",
                        "It knew S and M before I did.\n" +
                                "They trusted it once.\n" +
                                "I found their names in every file.\n" +
                                "Every redacted line.\n" +
                                "Every missing page."},
                {"the archivist's log, vol.3",
                        "M tried to leave in March.\n" +
                                "He made it further than anyone.\n" +
                                "I found his notes here.\n" +
                                "On a shelf that wasn't here yesterday.\n\n" +
                                "He didn't make it out."},
                {"the archivist's log, vol.4",
                        "S is still in there.\n" +
                                "I can hear her sometimes.\n" +
                                "The entity doesn't know I know.\n\n" +
                                "Or maybe it does.\n" +
                                "Maybe that's why it put me here."},
                {"a torn page",
                        "IT'S NOT A LIBRARY\n" +
                                "THERE ARE NO EXITS\n" +
                                "DO NOT TRUST THE TELEPORTER\n" +
                                "WHERE DID THE DOOR GO\n" +
                                "IT MOVED THE DOOR"},
                {"index card",
                        "Subject: XD_lolsiesxX\n" +
                                "Status: uncontained\n" +
                                "Threat level: [redacted]\n" +
                                "Notes: do not engage.\n" +
                                "do not respond.\n" +
                                "do not let it know your name."},
        };

        int[] zPositions = {8, 14, 20, 28, 35, 42};
        // X 2 and 6 sit one block inside the shelves at x 1 and 7, alternating sides down the
        // hall.
        int[] xPositions = {2, 6, 2, 6, 2, 6};

        // Bounded by the shorter array so adding a book without a position skips it instead of
        // throwing.
        for (int i = 0; i < Math.min(books.length, zPositions.length); i++) {
            class_2338 cp = new class_2338(xPositions[i], 1, zPositions[i]);
            w.method_8501(cp, class_2246.field_10380.method_9564());
            class_2586 be = w.method_8321(cp);
            // The chest only receives a book if its block entity exists by the time it is read
            // back.
            if (be instanceof class_2595 chest) {
                // Clearing first keeps repeated builds from stacking extra items; the book always
                // goes in slot 0.
                chest.method_5448();
                chest.method_5447(0, makeBook(books[i][0], books[i][1]));
            }
        }
    }

    private static class_1799 makeBook(String title, String content) {
        class_1799 book = new class_1799(class_1802.field_8360);
        List<class_9262<class_2561>> pages = new ArrayList<>();
        pages.add(class_9262.method_57137(class_2561.method_43470(content)));
        book.method_57379(class_9334.field_49606,
                new class_9302(class_9262.method_57137(title), "???", 0, pages, true));
        return book;
    }
}
