/*
 * Builds one of three structures, picked at random, on the surface 8 to 15 blocks from the player.
 * One is a closed plank house with a chest holding a fifty-page "leave." book, one a hollow
 * 19-high tower with a sign near its top, and one a single wall sign backed by one block. The two
 * sign variants take their four lines from one random row of SIGN_LINES. Blocks are set directly,
 * replacing whatever stood there.
 */
package com.ralratra.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8242;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public class NotYourWorldEvent {

    private static final Random RNG = new Random();

    /**
     * Every row has exactly four strings, one per sign line, and an empty string leaves that line
     * blank.
     */
    private static final String[][] SIGN_LINES = {
        {"You're.", "Not.", "Alone.", ""},
        {"I just wanted", "you to", "apologize.", ""},
        {"Leave", "this world", "", ""},
        {"i know", "who you are.", "", ""},
        {"201-", "hate this year.", "", ""},
        {"good luck :)", "", "", ""},
        {"leave me", "alone", "", ""},
        {"Do you know", "this place?", "you will.", ""},
        {"I'm still", "watching you.", "", ""},
    };

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();

        // Spawn a structure 8‑15 blocks away
        double dist = 8.0 + RNG.nextDouble() * 7.0;
        double angle = RNG.nextDouble() * 2 * Math.PI;
        // The int cast truncates toward zero, so -3.7 becomes -3, not -4 as flooring would give.
        int nx = (int)(player.method_23317() + Math.cos(angle) * dist);
        int nz = (int)(player.method_23321() + Math.sin(angle) * dist);
        // The base's height comes from the world's heightmap at (nx, nz).
        int ny = world.method_8624(class_2902.class_2903.field_13203, nx, nz);
        class_2338 base = new class_2338(nx, ny, nz);

        // nextInt(3) yields 0, 1 or 2, so each builder is equally likely.
        int pick = RNG.nextInt(3);
        switch (pick) {
            case 0 -> buildCreepyHouse(world, base, player);
            case 1 -> buildCreepyTower(world, base, player);
            default -> buildSignCluster(world, base, player);
        }
    }

    /**
     * Fills a 5x5 footprint from base: floor at y -1, roof at y 4, plank walls on the outer ring
     * for y 0 to 3, and air inside.
     */
    private static void buildCreepyHouse(class_3218 w, class_2338 base, class_3222 player) {
        int W = 5, D = 5, H = 4;
        for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) {
            w.method_8501(base.method_10069(x, -1, z), class_2246.field_10161.method_9564());
            w.method_8501(base.method_10069(x,  H, z), class_2246.field_10161.method_9564());
            for (int y = 0; y < H; y++) {
                boolean wall = x == 0 || x == W-1 || z == 0 || z == D-1;
                w.method_8501(base.method_10069(x, y, z),
                        wall ? class_2246.field_10161.method_9564() : class_2246.field_10124.method_9564());
            }
        }
        // Door
        w.method_8501(base.method_10069(W/2, 0, 0), class_2246.field_10124.method_9564());
        // The door is two blocks high at x = W/2 = 2 in the z = 0 wall.
        w.method_8501(base.method_10069(W/2, 1, 0), class_2246.field_10124.method_9564());
        // Torch
        w.method_8501(base.method_10069(1, 2, 1), class_2246.field_10336.method_9564());
        // Diary chest
        class_2338 chestPos = base.method_10069(2, 0, D-2);
        // At (2, 0, 3), inside the room against the back wall, which runs along z = 4.
        w.method_8501(chestPos, class_2246.field_10034.method_9564());
        // The book goes into slot 0 only if the block entity really is a chest.
        if (w.method_8321(chestPos) instanceof class_2595 chest) {
            chest.method_5447(0, createLeaveDiary());
        }
    }

    private static void buildCreepyTower(class_3218 w, class_2338 base, class_3222 player) {
        // Hollow 3×3 tower, 19 blocks tall
        for (int y = 0; y < 19; y++) {
            // Each layer is the eight-block ring around an open 1x1 core at (1, 1), for y 0 to 18,
            // with no roof or floor.
            for (int x = 0; x <= 2; x++) for (int z = 0; z <= 2; z++) {
                if (x == 0 || x == 2 || z == 0 || z == 2) {
                    w.method_8501(base.method_10069(x, y, z), class_2246.field_10445.method_9564());
                }
            }
        }
        // Sign at top
        class_2338 signPos = base.method_10069(1, 18, -1);
        // Placed against the outer face of the top wall ring at height 18; the wall block behind
        // it holds it up.
        placeWallSign(w, signPos, class_2350.field_11043, randomLines(player));
    }

    private static void buildSignCluster(class_3218 w, class_2338 base, class_3222 player) {
        // One wall sign at a random spot near the base
        class_2338 sp = base.method_10069(RNG.nextInt(7) - 3, 0, RNG.nextInt(7) - 3);
        // H_DIRS is declared further down, but as a static initialiser it is filled before any
        // method can run.
        class_2350 dir = H_DIRS[RNG.nextInt(H_DIRS.length)];
        // place a solid block behind the sign first
        class_2338 backPos = sp.method_10093(dir.method_10153());
        w.method_8501(backPos, class_2246.field_10445.method_9564());
        placeWallSign(w, sp, dir, randomLines(player));
    }

    private static void placeWallSign(class_3218 w, class_2338 pos, class_2350 facing, String[] lines) {
        // The wall sign is set with its facing property first; its text then goes through the
        // block entity read back from that position.
        w.method_8501(pos, class_2246.field_10187.method_9564()
                .method_11657(class_2383.field_11177, facing));
        class_2586 be = w.method_8321(pos);
        if (be instanceof class_2625 sign) {
            class_8242 text = sign.method_49853();
            // Always writes four lines; a shorter array is padded with empty text, so no line
            // keeps old text.
            for (int i = 0; i < 4; i++) {
                String line = i < lines.length ? lines[i] : "";
                // method_49857 returns an updated text object rather than changing this one, so it
                // must be reassigned each time.
                text = text.method_49857(i, class_2561.method_43470(line));
            }
            // The finished text is applied once, after all four lines are built.
            sign.method_49840(text, true);
        }
    }

    private static class_1799 createLeaveDiary() {
        class_1799 book = new class_1799(class_1802.field_8360);
        List<class_9262<class_2561>> pages = new ArrayList<>();
        // Fifty identical pages.
        for (int i = 0; i < 50; i++)
            pages.add(class_9262.method_57137(class_2561.method_43470("leave.")));
        book.method_57379(class_9334.field_49606,
                new class_9302(class_9262.method_57137("diary"), "???", 0, pages, true));
        return book;
    }

    private static String[] randomLines(class_3222 player) {
        // Cloning gives the caller its own array, so the shared rows of SIGN_LINES can't be
        // changed through it.
        return SIGN_LINES[RNG.nextInt(SIGN_LINES.length)].clone();
    }

    private static final class_2350[] H_DIRS = {
        class_2350.field_11043, class_2350.field_11035,
        class_2350.field_11034,  class_2350.field_11039
    };
}
