/*
 * Builds a small furnished enclosure a few blocks from a player. spawnNear takes the player's x
 * and z plus 4 and a height from method_8624 as the origin. build then writes every block relative
 * to that origin in ordered steps: floor, wall shell with cleared inside, doorway, ceiling,
 * furniture, windows, then the chest and its contents. Later steps overwrite cells set by earlier
 * ones, so the order carries meaning.
 */
package com.ralratra.events;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class AbandonedCabinEvent {

    private static final int W = 7;   // width (x)
    private static final int L = 9;   // length (z)
    private static final int H = 4;   // interior height

    // ── Spawn near player ─────────────────────────────────────────────
    public static void spawnNear(class_3222 player) {
        class_3218 world = player.method_51469();
        // The cast truncates toward zero before 4 is added, so x = -3.7 gives bx = -3 + 4 = 1.
        int bx = (int) player.method_23317() + 4;
        int bz = (int) player.method_23321() + 4;
        int by = world.method_8624(class_2902.class_2903.field_13203, bx, bz);
        build(world, new class_2338(bx, by, bz));
    }

    // ── Build ─────────────────────────────────────────────────────────
    private static void build(class_3218 w, class_2338 o) {

        // Floor
        for (int x = 0; x < W; x++)
            for (int z = 0; z < L; z++)
                w.method_8501(o.method_10069(x, -1, z), class_2246.field_9975.method_9564());

        // Walls — logs, interior = air
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++)
                for (int z = 0; z < L; z++) {
                    // Cells on any outer face of the 7 by 9 footprint become wall, and the 5 by 7
                    // inner cells are reset to field_10124 on every layer from y = 0 to H-1.
                    boolean isWall = x == 0 || x == W-1 || z == 0 || z == L-1;
                    if (isWall)
                        w.method_8501(o.method_10069(x, y, z), class_2246.field_10037.method_9564());
                    else
                        w.method_8501(o.method_10069(x, y, z), class_2246.field_10124.method_9564());
                }

        // Door — front wall
        int dx = W / 2;
        // The doorway at (3, 0, 0) and (3, 1, 0) is carved after the wall loop; if the order were
        // reversed, the loop would refill both cells.
        w.method_8501(o.method_10069(dx, 0, 0), class_2246.field_10124.method_9564());
        w.method_8501(o.method_10069(dx, 1, 0), class_2246.field_10124.method_9564());

        // Ceiling
        for (int x = 0; x < W; x++)
            for (int z = 0; z < L; z++)
                w.method_8501(o.method_10069(x, H, z), class_2246.field_9975.method_9564());

        // Furniture
        w.method_8501(o.method_10069(1, 0, 1), class_2246.field_9980.method_9564());
        w.method_8501(o.method_10069(5, 0, 1), class_2246.field_10181.method_9564()
                .method_11657(class_2383.field_11177, class_2350.field_11035));

        // Windows — side walls
        w.method_8501(o.method_10069(0,     2, L/3),   class_2246.field_10033.method_9564());
        // L*2/3 is (9*2)/3 = 6 in integer math, so each side wall gets windows at z = 3 and z = 6
        // on layer y = 2.
        w.method_8501(o.method_10069(0,     2, L*2/3), class_2246.field_10033.method_9564());
        w.method_8501(o.method_10069(W-1,   2, L/3),   class_2246.field_10033.method_9564());
        w.method_8501(o.method_10069(W-1,   2, L*2/3), class_2246.field_10033.method_9564());

        // Chest
        class_2338 chestPos = o.method_10069(W/2, 0, L-2);
        // The chest sits at (3, 0, 7), one cell inside the back wall at z = 8.
        w.method_8501(chestPos, class_2246.field_10034.method_9564()
                .method_11657(class_2383.field_11177, class_2350.field_11043));
        // The block entity is looked up only after the block is set; if it is not a class_2595,
        // slots 0 to 2 stay unfilled.
        class_2586 be = w.method_8321(chestPos);
        if (be instanceof class_2595 chest) {
            chest.method_5447(0, new class_1799(class_1802.field_8229, 8));
            chest.method_5447(1, new class_1799(class_1802.field_8810, 16));
            chest.method_5447(2, new class_1799(class_1802.field_8091));
        }
    }
}
