package com.ralratra.events;

import com.ralratra.RalraTra;
import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.entities.SquatterEntity;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2423;
import net.minecraft.class_243;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7924;

/**
 * A one-time generated maze of 125 by 125 cells in its own dimension.
 */
public class MazeEvent {

    public static final class_5321<class_1937> MAZE_WORLD_KEY =
        class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("ralratra", "maze"));

    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    private static final Random RNG = new Random();

    // MAZE_SIZE = total footprint in blocks along one axis
    private static final int MAZE_SIZE = 1000;
    private static final int HALL_WIDTH = 7; // inner open space per cell
    /**
     * Neighbouring cells share one wall column, so each cell is 7 + 1 = 8 blocks wide.
     */
    private static final int CELL_SIZE = HALL_WIDTH + 1; // + shared wall
    private static final int MAZE_HEIGHT = 6; // inner open height (ceiling at FLOOR_Y+MAZE_HEIGHT+1)
    private static final int FLOOR_Y = 1;             // floor block at y=0, walking surface at y=1
    /**
     * 1 + 6 + 1 = 8. Walls fill y from 1 to 7 and the ceiling sits at y 8.
     */
    private static final int CEIL_Y   = FLOOR_Y + MAZE_HEIGHT + 1; // ceiling block y

    // number of cells per side
    private static final int CELLS = MAZE_SIZE / CELL_SIZE; // 125

    // spawn is always in the top-left cell
    private static final int SPAWN_X = 0 * CELL_SIZE + HALL_WIDTH / 2 + 1;
    /**
     * 0 + 7/2 + 1 = 4, the middle of the first cell's hall.
     */
    private static final int SPAWN_Z = 0 * CELL_SIZE + HALL_WIDTH / 2 + 1;

    // exit cell, diagonal from spawn
    private static final int EXIT_CELL_X = CELLS - 2;
    /**
     * Cell 123 sits one cell in from the far edge. Its centre is 123 * 8 + 4 = 988.
     */
    private static final int EXIT_CELL_Z = CELLS - 2;

    // teleports the player into the maze
    public static void teleportToMaze(class_3222 player) {
        class_3218 currentWorld = player.method_51469();
        // Runs on the server thread, so the world is changed and the player teleported there.
        currentWorld.method_8503().execute(() -> {
            class_3218 maze = currentWorld.method_8503().method_3847(MAZE_WORLD_KEY);
            if (maze == null) {
                RalraTra.LOGGER.error("Maze world not found!");
                return;
            }

            // build the maze structure in the world
            buildMaze(maze);

            // teleport player next to the entrance portal
            player.method_61275(new class_5454(maze, new class_243(4.5, 2.0, 7.0), class_243.field_1353, 0.0f, 0.0f,
                class_5454.field_52245));
            // set the game mode inside the maze
            player.method_7336(class_1934.field_9216);

            // spawn squatter after 60-79 seconds
            int delaySeconds = 60 + RNG.nextInt(20);
            // The squatter timer starts after the teleport. The delay is 60 + 0..19 seconds.
            SCHED.schedule(() -> {
                currentWorld.method_8503().execute(() -> {
                    // Skips the spawn if the player object has been removed by then.
                    if (player.method_31481()) return;
                    class_3218 mazeWorld = currentWorld.method_8503().method_3847(MAZE_WORLD_KEY);
                    if (mazeWorld == null) return;

                    // squatter spawns near the middle of the maze
                    int sx = 491;
                    int sz = 491;
                    class_2338 spawnPos = new class_2338(sx, FLOOR_Y + 1, sz);

                    SquatterEntity squatter = HorrorEntityRegistry.SQUATTER.method_5883(mazeWorld, class_3730.field_16471);
                    // Creation can return null. In that case nothing is spawned.
                    if (squatter == null) return;
                    squatter.method_5808(
                        spawnPos.method_10263() + 0.5,
                        spawnPos.method_10264(),
                        spawnPos.method_10260() + 0.5,
                        0, 0);
                    mazeWorld.method_8649(squatter);
                    RalraTra.LOGGER.info("Squatter spawned in maze.");
                });
            }, delaySeconds, TimeUnit.SECONDS);
        });
    }

    // build the maze inside the world on first use
    private static void buildMaze(class_3218 world) {
        // check if already built
        if (world.method_8320(new class_2338(0, 0, 0)).method_27852(class_2246.field_9987)) return;
        buildMazeStructure(world);
    }

    private static void buildMazeStructure(class_3218 world) {
        // 125 * 8 + 1 = 1001. The extra block closes the far east and south walls.
        int totalW = CELLS * CELL_SIZE + 1;
        int totalD = CELLS * CELL_SIZE + 1;

        // generate maze using randomized DFS (recursive backtracker)
        boolean[][] visited = new boolean[CELLS][CELLS];
        boolean[][] passEast = new boolean[CELLS][CELLS];
        boolean[][] passSouth = new boolean[CELLS][CELLS];

        // Carving has to finish before any block is placed, because the wall loop reads passEast
        // and passSouth. It runs on a thread of its own with a stack for one frame per cell, as
        // the recursion can go thousands of cells deep.
        Thread carver = new Thread(null, () -> dfs(visited, passEast, passSouth, 0, 0), "maze carver", CELLS * CELLS * 1024L);
        carver.start();
        try { carver.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }

        // floor + ceiling across whole area
        for (int x = 0; x < totalW; x++) {
            for (int z = 0; z < totalD; z++) {
                world.method_8652(new class_2338(x, 0, z), class_2246.field_9987.method_9564(), 2);
                world.method_8652(new class_2338(x, CEIL_Y, z), class_2246.field_9987.method_9564(), 2);
            }
        }

        // build walls and torches per cell
        for (int cx = 0; cx < CELLS; cx++) {
            for (int cz = 0; cz < CELLS; cz++) {
                int ox = cx * CELL_SIZE;
                int oz = cz * CELL_SIZE;

                // west wall (full) on the outer edge only; inside, it is the west cell's east wall
                if (cx == 0) fillWall(world, ox, oz, 1, CELL_SIZE + 1);
                // north wall (full) on the outer edge only; inside, it is the north cell's south wall
                if (cz == 0) fillWall(world, ox, oz, CELL_SIZE + 1, 1);

                // east wall — opening if passage exists
                if (cx == CELLS - 1 || !passEast[cx][cz])
                    fillWall(world, ox + CELL_SIZE, oz, 1, CELL_SIZE + 1);
                else
                    fillWall(world, ox + CELL_SIZE, oz, 1, 1); // opening

                // south wall — opening if passage exists
                if (cz == CELLS - 1 || !passSouth[cx][cz])
                    fillWall(world, ox, oz + CELL_SIZE, CELL_SIZE + 1, 1);
                else
                    fillWall(world, ox, oz + CELL_SIZE, 1, 1);

                // wall torch in checkerboard cells
                if ((cx + cz) % 2 == 0) {
                    int tx = ox + HALL_WIDTH / 2 + 1;
                    // Placed just inside the north wall, so the torch faces into the hall.
                    int tz = oz + 1;
                    class_2338 torchPos = new class_2338(tx, FLOOR_Y + 2, tz);
                    world.method_8652(torchPos,
                        class_2246.field_10099.method_9564()
                            .method_11657(class_2741.field_12481, class_2350.field_11035), 2);
                }
            }
        }

        // entrance portal frame at spawn
        buildPortalFrame(world, SPAWN_X, SPAWN_Z, true);
        // exit portal frame at exit cell
        int exitX = EXIT_CELL_X * CELL_SIZE + HALL_WIDTH / 2 + 1;
        int exitZ = EXIT_CELL_Z * CELL_SIZE + HALL_WIDTH / 2 + 1;
        buildPortalFrame(world, exitX, exitZ, false);
    }

    // builds a portal frame with portal blocks inside
    private static void buildPortalFrame(class_3218 world, int cx, int cz, boolean isEntrance) {
        // The frame lies along x at a single z, with the opening from cx to cx+1 and y from
        // baseY+1 to baseY+3.
        int baseY = FLOOR_Y;
        // 4x5 frame around a 2 wide, 3 tall opening
        // bottom row
        for (int dx = -1; dx <= 2; dx++)
            world.method_8652(new class_2338(cx + dx, baseY, cz), class_2246.field_10540.method_9564(), 2);
        // top row
        for (int dx = -1; dx <= 2; dx++)
            world.method_8652(new class_2338(cx + dx, baseY + 4, cz), class_2246.field_10540.method_9564(), 2);
        // left and right columns
        for (int dy = 1; dy <= 3; dy++) {
            world.method_8652(new class_2338(cx - 1, baseY + dy, cz), class_2246.field_10540.method_9564(), 2);
            world.method_8652(new class_2338(cx + 2, baseY + dy, cz), class_2246.field_10540.method_9564(), 2);
        }
        // interior — portal blocks
        for (int dx = 0; dx <= 1; dx++)
            for (int dy = 1; dy <= 3; dy++)
                world.method_8652(new class_2338(cx + dx, baseY + dy, cz),
                    class_2246.field_10316.method_9564()
                        .method_11657(class_2423.field_11310, class_2350.class_2351.field_11048), 2);
        // blocks behind the top corners
        world.method_8652(new class_2338(cx - 1, baseY + 4, cz - 1), class_2246.field_10336.method_9564(), 2);
        world.method_8652(new class_2338(cx + 2, baseY + 4, cz - 1), class_2246.field_10336.method_9564(), 2);
    }

    // fills a solid wall region with full height inner walls
    private static void fillWall(class_3218 world, int ox, int oz, int wx, int wz) {
        for (int x = ox; x < ox + wx; x++)
            for (int z = oz; z < oz + wz; z++)
                for (int y = FLOOR_Y; y < CEIL_Y; y++)
                    world.method_8652(new class_2338(x, y, z), class_2246.field_10445.method_9564(), 2);
    }

    // randomized DFS (backtracker) to carve the maze
    private static void dfs(boolean[][] visited, boolean[][] passEast, boolean[][] passSouth, int x, int z) {
        visited[x][z] = true;
        int[] dirs = {0, 1, 2, 3}; // 0=east, 1=west, 2=south, 3=north
        shuffle(dirs);
        for (int d : dirs) {
            int nx = x + (d == 0 ? 1 : d == 1 ? -1 : 0);
            int nz = z + (d == 2 ? 1 : d == 3 ? -1 : 0);
            if (nx < 0 || nz < 0 || nx >= CELLS || nz >= CELLS || visited[nx][nz]) continue;
            if (d == 0) passEast[x][z] = true;
            // A westward step is stored as an east passage on the neighbour, so each wall has a
            // single flag.
            if (d == 1) passEast[nx][z] = true;
            if (d == 2) passSouth[x][z] = true;
            // Likewise, a northward step sets the south passage of the cell above.
            if (d == 3) passSouth[x][nz] = true;
            dfs(visited, passEast, passSouth, nx, nz);
        }
    }

    /**
     * Fisher–Yates shuffle, done in place.
     */
    private static void shuffle(int[] arr) {
        for (int i = arr.length - 1; i > 0; i--) {
            int j = RNG.nextInt(i + 1);
            int t = arr[i]; arr[i] = arr[j]; arr[j] = t;
        }
    }
}
