/*
 * Builds a furnished 10 by 15 house with 5 wall layers a few blocks from a player and stocks a
 * chest with six stacks. spawnNear uses the same origin rule as the other events: player x and z
 * plus 4, with the height from method_8624. build writes the shell, doorway, windows, ceiling, an
 * interior floor, two beds through placeBed, and the chest. fillChest then fills slots 0 to 5
 * using namedItem and makeLastMessage. Later writes replace earlier ones at the same cell.
 */
package com.ralratra.events;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2742;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public class AbandonedHouseEvent {

    private static final int W = 10;
    private static final int L = 15;
    private static final int H = 5;

    public static void spawnNear(class_3222 player) {
        class_3218 world = player.method_51469();
        int bx = (int) player.method_23317() + 4;
        int bz = (int) player.method_23321() + 4;
        int by = world.method_8624(class_2902.class_2903.field_13203, bx, bz);
        build(world, new class_2338(bx, by, bz));
    }

    private static void build(class_3218 w, class_2338 o) {

        // Foundation
        for (int x = 0; x < W; x++)
            for (int z = 0; z < L; z++)
                w.method_8501(o.method_10069(x, -1, z), class_2246.field_10075.method_9564());

        // Walls — planks with log corners, hollow inside
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++)
                for (int z = 0; z < L; z++) {
                    // isCorner must be tested first because every corner also satisfies isWall.
                    // The four corner columns are at (x, z) = (0, 0), (9, 0), (0, 14) and (9, 14),
                    // each H = 5 cells high.
                    boolean isCorner = (x == 0 || x == W-1) && (z == 0 || z == L-1);
                    boolean isWall   = x == 0 || x == W-1 || z == 0 || z == L-1;
                    if (isCorner)
                        w.method_8501(o.method_10069(x, y, z),
                                class_2246.field_10010.method_9564());
                    else if (isWall)
                        w.method_8501(o.method_10069(x, y, z),
                                class_2246.field_10075.method_9564());
                    else
                        w.method_8501(o.method_10069(x, y, z),
                                class_2246.field_10124.method_9564());
                }

        // Door gap — centre of front wall
        int doorX = W / 2;
        // doorX = 10/2 = 5, and the gap is cut after the wall loop so the loop cannot refill it.
        w.method_8501(o.method_10069(doorX, 0, 0), class_2246.field_10124.method_9564());
        w.method_8501(o.method_10069(doorX, 1, 0), class_2246.field_10124.method_9564());

        // Windows — glass on side walls
        w.method_8501(o.method_10069(0,   2, 4),  class_2246.field_10033.method_9564());
        w.method_8501(o.method_10069(0,   2, 8),  class_2246.field_10033.method_9564());
        w.method_8501(o.method_10069(W-1, 2, 4),  class_2246.field_10033.method_9564());
        w.method_8501(o.method_10069(W-1, 2, 8),  class_2246.field_10033.method_9564());

        // Ceiling — planks
        for (int x = 0; x < W; x++)
            for (int z = 0; z < L; z++)
                w.method_8501(o.method_10069(x, H, z), class_2246.field_10075.method_9564());

        // Interior floor
        for (int x = 1; x < W-1; x++)
            for (int z = 1; z < L-1; z++)
                w.method_8501(o.method_10069(x, 0, z), class_2246.field_10536.method_9564());

        // Beds
        placeBed(w, o.method_10069(1, 0, 3), class_2350.field_11035);
        // The beds are placed after the interior floor (x 1 to 8, z 1 to 13, at y = 0), so each
        // bed replaces two floor cells: the given cell at (1, 0, 3) or (8, 0, 3), plus its
        // neighbour toward field_11035.
        placeBed(w, o.method_10069(W-2, 0, 3), class_2350.field_11035);

        // Chest — back wall
        class_2338 chestPos = o.method_10069(W/2, 0, L-2);
        // The chest at (5, 0, 13) is one cell inside the back wall at z = 14 and overwrites the
        // interior floor there.
        w.method_8501(chestPos, class_2246.field_10034.method_9564()
                .method_11657(class_2383.field_11177, class_2350.field_11043));

        // fillChest runs only when the block entity found at chestPos is a class_2595.
        class_2586 be = w.method_8321(chestPos);
        if (be instanceof class_2595 chest) {
            fillChest(chest);
        }
    }

    /**
     * Writes two cells with the same facing: the given foot cell with class_2742.field_12557, and
     * the neighbour reached by method_10093(facing) with class_2742.field_12560. The neighbour is
     * overwritten without any check.
     */
    private static void placeBed(class_3218 w, class_2338 foot, class_2350 facing) {
        w.method_8501(foot, class_2246.field_10120.method_9564()
                .method_11657(class_2244.field_9967, class_2742.field_12557)
                .method_11657(class_2244.field_11177, facing));
        w.method_8501(foot.method_10093(facing), class_2246.field_10120.method_9564()
                .method_11657(class_2244.field_9967, class_2742.field_12560)
                .method_11657(class_2244.field_11177, facing));
    }

    /**
     * Uses a fixed slot order: two renamed stacks in slots 0 and 1, the item from makeLastMessage
     * in slot 2, then stacks of 11, 26 and 3 in slots 3 to 5.
     */
    private static void fillChest(class_2595 chest) {
        // Two named items + our story book
        chest.method_5447(0, namedItem(new class_1799(class_1802.field_8387), "blox destroyer"));
        chest.method_5447(1, namedItem(new class_1799(class_1802.field_8406), "my weapon"));
        chest.method_5447(2, makeLastMessage());
        // Some food
        class_1799 apples = new class_1799(class_1802.field_8279, 11);
        class_1799 steak  = new class_1799(class_1802.field_8176, 26);
        class_1799 pork   = new class_1799(class_1802.field_8261, 3);
        chest.method_5447(3, apples);
        chest.method_5447(4, steak);
        chest.method_5447(5, pork);
    }

    /**
     * Sets the field_49631 component on the passed stack and returns that same stack, so the
     * caller's stack is changed in place.
     */
    private static class_1799 namedItem(class_1799 stack, String name) {
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        return stack;
    }

    private static class_1799 makeLastMessage() {
        class_1799 book = new class_1799(class_1802.field_8360);
        // blackBoxes is spliced between "We're " and " ourselves", so the single page is one
        // string with that run of characters in the middle.
        String blackBoxes = "███████";
        String pageText =
                "Things are getting out of hand. This is too far. We can't stand this anymore. We're " +
                        blackBoxes + " ourselves. Goodbye cruel world.";
        List<class_9262<class_2561>> pages = new ArrayList<>();
        pages.add(class_9262.method_57137(class_2561.method_43470(pageText)));
        book.method_57379(class_9334.field_49606,
                new class_9302(
                        class_9262.method_57137("our last message"),
                        "???", 0, pages, true));
        return book;
    }
}
