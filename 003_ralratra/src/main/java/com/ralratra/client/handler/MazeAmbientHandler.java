/*
 * Plays a repeating ambient sound while the client's world is the maze. tick compares the current
 * world key with MazeEvent.MAZE_WORLD_KEY, and wasInMaze lets it start the sound once on entry,
 * stop it once on exit, and restart it whenever it has finished while still inside. currentSound
 * keeps the instance started here so that it can be stopped later.
 */
package com.ralratra.client.handler;

import com.ralratra.events.MazeEvent;
import com.ralratra.sounds.HorrorSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class MazeAmbientHandler {

    private static class_1113 currentSound = null;
    private static boolean wasInMaze = false;

    public static void tick(class_310 client) {
        // With no player or world, the sound is stopped and the flag cleared, so the next world
        // load counts as a fresh entry.
        if (client.field_1724 == null || client.field_1687 == null) {
            stopSound(client);
            wasInMaze = false;
            return;
        }

        boolean inMaze = client.field_1687.method_27983()
                .equals(MazeEvent.MAZE_WORLD_KEY);

        if (inMaze && !wasInMaze) {
            // エントリ：サウンド開始
            startSound(client);
            wasInMaze = true;
        } else if (!inMaze && wasInMaze) {
            // 退場：サウンド停止
            stopSound(client);
            wasInMaze = false;
        } else if (inMaze) {
            // 再生が終わっていたらリピート
            class_1144 sm = client.method_1483();
            if (sm != null && currentSound != null && !sm.method_4877(currentSound)) {
                startSound(client);
            }
        }
    }

    private static void startSound(class_310 client) {
        // Stopping first means a restart never leaves the previous instance from this handler
        // still playing.
        stopSound(client);
        class_1144 sm = client.method_1483();
        if (sm == null) return;
        currentSound = class_1109.method_4757(
                HorrorSounds.NOWHERE,
                1.0f, 1.0f);
        sm.method_4873(currentSound);
    }

    private static void stopSound(class_310 client) {
        class_1144 sm = client.method_1483();
        if (sm != null && currentSound != null) {
            sm.method_4870(currentSound);
            currentSound = null;
        }
    }
}
