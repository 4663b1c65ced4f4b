/*
 * Builds a 9 by 20 hall with 8 wall layers a few blocks from a player, using the same origin rule
 * as the other spawnNear methods. build lays the floor, patterned walls with a cleared inside, a
 * three-high entrance, the ceiling, two rows of interior blocks and paired windows. It then sets
 * the block at altarPos and, if its block entity is a class_3722, gives it the item from
 * makeChurchBook. Each step overwrites cells written by the earlier ones.
 */
package com.ralratra.events;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2741;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3722;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public class AbandonedChurchEvent {

    private static final int W = 9;
    private static final int L = 20;
    private static final int H = 8;

    public static void spawnNear(class_3222 player) {
        class_3218 world = player.method_51469();
        int bx = (int) player.method_23317() + 4;
        int bz = (int) player.method_23321() + 4;
        int by = world.method_8624(class_2902.class_2903.field_13203, bx, bz);
        build(world, new class_2338(bx, by, bz));
    }

    private static void build(class_3218 w, class_2338 o) {

        // Floor — stone bricks
        for (int x = 0; x < W; x++)
            for (int z = 0; z < L; z++)
                w.method_8501(o.method_10069(x, -1, z),
                        class_2246.field_10056.method_9564());

        // Walls — stone bricks with an occasional variant
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++)
                for (int z = 0; z < L; z++) {
                    // wallBlock is chosen for every cell but only used when isWall holds; inside
                    // cells are always reset to field_10124.
                    boolean isWall = x == 0 || x == W-1 || z == 0 || z == L-1;
                    // Sparse brick variant decoration
                    class_2248 wallBlock = ((x + z + y) % 7 == 0)
                            ? class_2246.field_10416
                            : class_2246.field_10056;
                    // The variant appears where x + y + z is a multiple of 7, for example at cells
                    // (x, y, z) = (0, 0, 0), (0, 0, 7) and (8, 0, 6).
                    if (isWall)
                        w.method_8501(o.method_10069(x, y, z),
                                wallBlock.method_9564());
                    else
                        w.method_8501(o.method_10069(x, y, z),
                                class_2246.field_10124.method_9564());
                }

        // Entrance — center of front wall
        int dx = W / 2;
        // The entrance at x = 4 is three cells high (y = 0 to 2) and is cut after the wall loop,
        // so the loop does not refill it.
        w.method_8501(o.method_10069(dx, 0, 0), class_2246.field_10124.method_9564());
        w.method_8501(o.method_10069(dx, 1, 0), class_2246.field_10124.method_9564());
        w.method_8501(o.method_10069(dx, 2, 0), class_2246.field_10124.method_9564());

        // Ceiling — stone bricks
        for (int x = 0; x < W; x++)
            for (int z = 0; z < L; z++)
                w.method_8501(o.method_10069(x, H, z),
                        class_2246.field_10056.method_9564());

        // Plank rows along both sides
        for (int z = 2; z < L-4; z += 3) {
            // z runs 2, 5, 8, 11, 14, stopping before L-4 = 16, and each step places a pair at x =
            // 2 and x = W-3 = 6, so the rows end before the altar row.
            w.method_8501(o.method_10069(2, 0, z), class_2246.field_10161.method_9564());
            w.method_8501(o.method_10069(W-3, 0, z), class_2246.field_10161.method_9564());
        }

        // Windows — left wall
        for (int z = 3; z < L-2; z += 4) {
            // z runs 3, 7, 11, 15, staying below L-2 = 18, and each window is two cells tall at y
            // = 3 and 4.
            w.method_8501(o.method_10069(0, 3, z), class_2246.field_10033.method_9564());
            w.method_8501(o.method_10069(0, 4, z), class_2246.field_10033.method_9564());
        }
        // Windows — right wall
        for (int z = 3; z < L-2; z += 4) {
            // Mirrors the left-wall loop on x = W-1 = 8 with the same z values.
            w.method_8501(o.method_10069(W-1, 3, z), class_2246.field_10033.method_9564());
            w.method_8501(o.method_10069(W-1, 4, z), class_2246.field_10033.method_9564());
        }

        // Altar — back of church
        class_2338 altarPos = o.method_10069(W/2, 0, L-4);
        // The altar is at z = L-4 = 16, four blocks inside the back wall. Its state says it holds
        // a book, as the lectern shows and opens only then.
        w.method_8501(altarPos, class_2246.field_16330.method_9564()
                .method_11657(class_2383.field_11177, class_2350.field_11035)
                .method_11657(class_2741.field_17393, true));

        // Last Sermon book on lectern
        class_2586 be = w.method_8321(altarPos);
        // The item is set, followed by method_5431, only if the block entity at altarPos is a
        // class_3722; otherwise the block keeps the true flag from its state but holds no item.
        if (be instanceof class_3722 lectern) {
            lectern.method_17513(makeChurchBook());
            lectern.method_5431();
        }
    }

    private static class_1799 makeChurchBook() {
        // The pages are added in list order, and \n\n puts a blank line between sentences. The
        // title is wrapped by class_9262.method_57137 like each page and is passed with "???", 0
        // and true.
        class_1799 book = new class_1799(class_1802.field_8360);
        List<class_9262<class_2561>> pages = new ArrayList<>();
        pages.add(class_9262.method_57137(class_2561.method_43470(
                "They prayed here once.\n\nNobody answered.\n\nNow something else does.")));
        pages.add(class_9262.method_57137(class_2561.method_43470(
                "Leave this place.\n\nYou were not called.")));
        book.method_57379(class_9334.field_49606,
                new class_9302(
                        class_9262.method_57137("the last sermon"),
                        "???", 0, pages, true));
        return book;
    }
}
