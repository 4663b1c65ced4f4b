package com.ralratra.client.handler;

import com.ralratra.events.MazeEvent;
import com.ralratra.sounds.HorrorSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

/**
 * Manages the ambient sound (HorrorSounds.NOWHERE) that plays for as long as
 * the player is inside the maze dimension.
 *
 * The sound is started when the player enters the maze world and stopped
 * when they leave. While inside, it is restarted whenever it has stopped
 * playing on its own.
 */
@Environment(EnvType.CLIENT)
public class MazeAmbientHandler {

    /**
     * Holds the one instance started by startSound; null whenever nothing is playing or it was
     * stopped here.
     */
    private static class_1113 currentSound = null;
    private static boolean wasInMaze = false;

    /** Call every client tick. */
    public static void tick(class_310 client) {
        // With no player or world the sound is dropped and the flag reset, so rejoining the maze
        // later counts as a fresh entry.
        if (client.field_1724 == null || client.field_1687 == null) {
            stopSound(client);
            wasInMaze = false;
            return;
        }

        boolean inMaze = client.field_1687.method_27983().equals(MazeEvent.MAZE_WORLD_KEY);

        if (inMaze && !wasInMaze) {
            // ── Just entered ────────────────────────────────────────────────
            startSound(client);
            wasInMaze = true;

        } else if (!inMaze && wasInMaze) {
            // ── Just left ───────────────────────────────────────────────────
            stopSound(client);
            wasInMaze = false;

        } else if (inMaze) {
            // ── Still inside — restart if sound stopped itself ──────────────
            class_1144 sm = client.method_1483();
            // The sound is built non-repeating, so once it finishes this restarts it on the next
            // tick. A null currentSound means the sound manager was missing at start, and it is
            // not retried until the next entry.
            if (sm != null && currentSound != null && !sm.method_4877(currentSound)) {
                startSound(client);
            }
        }
    }

    private static void startSound(class_310 client) {
        // Stops and forgets any previous instance first, so repeated starts never leave two copies
        // playing.
        stopSound(client); // clear any stale reference
        class_1144 sm = client.method_1483();
        if (sm == null) return;

        currentSound = new class_1109(
                HorrorSounds.NOWHERE.comp_3319(),
                class_3419.field_15250,
                1.0f, 1.0f,
                class_5819.method_43047(),
                false,   // not repeat — we loop manually via tick()
                0,
                class_1113.class_1114.field_5478, // no distance falloff
                0, 0, 0,
                true    // relative to player — follows them
        );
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
