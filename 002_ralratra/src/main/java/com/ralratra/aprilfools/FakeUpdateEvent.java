package com.ralratra.aprilfools;

import com.ralratra.network.CameraShakePayload;
import com.ralratra.network.FakeUpdatePayload;
import com.ralratra.network.InvertedMousePayload;
import com.ralratra.network.RedWorldPayload;
import com.ralratra.network.ScreenCorruptionPayload;
import com.ralratra.network.UpsideDownPayload;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class FakeUpdateEvent {

    /**
     * One scheduler thread times every phase and every patch line. Each job only hands its work to
     * server.execute, so packets, chat and stack edits stay on the game thread.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });

    // One line per entry — each entry appears as its own chat line with a delay between
    private static final String[][] PATCH_NOTES = {
        { "§a[UPDATE] §fMinecraft 1.21.12 — §7Hotfix Release" },
        { "§7• Fixed a rare crash when loading chunks near Y=-64" },
        { "§7• Improved performance of loaded entity pathfinding" },
        { "§7• Adjusted ambient cave sound spacing" },
        { "§7• §oFixed an issue where players could not be properly §lobserved§r§7." },
        { "§7• Corrected sleep animation for entities that should not sleep." },
        { "§c• WARNING: §7Inventory data from previous version may be §lirrecoverable§r§7." },
        { "§c• §lRemoved§r§c the player's ability to log off during active §lsessions§r§c." },
        { "§c• §lAll prior world data has been archived. You may not access it." },
        { "§4• §lYou were not supposed to read this far." },
        { "§4• §lWe have been watching this playthrough since §o" + getSessionStart() + "§r§4§l." },
        { "§4• §lDo not close the game." },
    };

    /**
     * Called once, when PATCH_NOTES is built at class load, so every trigger in one run shows the
     * same value, between 12 and 51 minutes.
     */
    private static String getSessionStart() {
        // Random 12–51 minutes
        int mins = 12 + new Random().nextInt(40);
        return mins + " minutes ago";
    }

    // Corrupted item names — these get injected into the hotbar during the corruption phase
    private static final String[] CORRUPTED_NAMES = {
        "§4§k███",
        "§c[UNKNOWN ITEM]",
        "§4ERROR:0x0",
        "§c§oItem(null)",
        "§4§l[REDACTED]",
        "§c???.class",
        "§4§k▓▓▓▓",
        "§c[REMOVED IN UPDATE]",
        "§4§oDO NOT USE",
    };

    // Saved original names, by player and slot, so we can restore them
    private static Map<UUID, Map<Integer, class_2561>> savedNames
        = new HashMap<>();
    // A copy of each of those stacks as corrupted, which finds the item again if it was moved
    private static Map<UUID, Map<Integer, class_1799>> givenNames = new HashMap<>();

    /**
     * All phases count from this call: patch lines from 0.6 s to about 15.5 s, restarting at 18 s,
     * effects at 22 s, reveal and name restore at 42 s.
     */
    public static void trigger(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        // With nobody online nothing is scheduled. Later phases read the list again, so a player
        // who joins partway gets those phases but has no saved names.
        if (players.isEmpty()) return;

        // ── t=0 ─ "Downloading update…" ──────────────────────────────────────
        server.execute(() -> {
            for (class_3222 p : server.method_3760().method_14571())
                ServerPlayNetworking.send(p, new FakeUpdatePayload(0));

            // Feed patch notes line-by-line with ~1.35 second gaps
            schedulePatchNotes(server);

            // Corrupt player hotbar item names during the "download"
            corruptHotbarNames(server);
        });

        // ── t=+18s ─ "Restarting…" ───────────────────────────────────────────
        SCHED.schedule(() -> {
            server.execute(() -> {
                for (class_3222 p : server.method_3760().method_14571()) {
                    ServerPlayNetworking.send(p, new FakeUpdatePayload(1));
                    p.method_7353(class_2561.method_43470("§7[Minecraft] §fRestarting… please wait."), false);
                }
            });
        }, 18, TimeUnit.SECONDS);

        // ── t=+22s ─ "Something is wrong…" — full hostile phase ──────────────
        SCHED.schedule(() -> {
            server.execute(() -> {
                for (class_3222 p : server.method_3760().method_14571()) {
                    ServerPlayNetworking.send(p, new FakeUpdatePayload(2));
                    // Enable inverted mouse, upside-down world, red tint
                    ServerPlayNetworking.send(p, new InvertedMousePayload(true));
                    ServerPlayNetworking.send(p, new UpsideDownPayload(600)); // 30s
                    ServerPlayNetworking.send(p, new RedWorldPayload(true));
                    ServerPlayNetworking.send(p, new ScreenCorruptionPayload(true));
                    // Heavy camera shake for 600 ticks
                    ServerPlayNetworking.send(p, new CameraShakePayload(10.0f, 600));
                }
            });
        }, 22, TimeUnit.SECONDS);

        // ── t=+42s ─ Full reveal + restore everything ─────────────────────────
        SCHED.schedule(() -> {
            server.execute(() -> {
                for (class_3222 p : server.method_3760().method_14571()) {
                    // Disable all chaos effects
                    ServerPlayNetworking.send(p, new InvertedMousePayload(false));
                    ServerPlayNetworking.send(p, new UpsideDownPayload(0));
                    ServerPlayNetworking.send(p, new RedWorldPayload(false));
                    ServerPlayNetworking.send(p, new ScreenCorruptionPayload(false));
                    // Send reveal
                    ServerPlayNetworking.send(p, new FakeUpdatePayload(3));
                }
                // Restore item names
                restoreHotbarNames(server, new HashSet<>(savedNames.keySet()));
                // Chat reveal — multiple lines
                broadcastReveal(server);
            });
        }, 42, TimeUnit.SECONDS);
    }

    // Feed patch note lines one by one with realistic timing
    private static void schedulePatchNotes(MinecraftServer server) {
        // 12 lines total, spread over ~15 seconds
        for (int i = 0; i < PATCH_NOTES.length; i++) {
            final int idx = i;
            // Line 0 goes at 600 ms and line 11 at 600 + 11 × 1350 = 15,450 ms, so all notes
            // arrive before the 18 s restart step.
            long delayMs = 600L + idx * 1350L; // 600ms initial + 1.35s per line
            SCHED.schedule(() -> {
                server.execute(() -> {
                    for (class_3222 p : server.method_3760().method_14571()) {
                        // An entry holding more than one string would send them back to back at
                        // the same delay.
                        for (String line : PATCH_NOTES[idx])
                            p.method_7353(class_2561.method_43470(line), false);
                    }
                });
            }, delayMs, TimeUnit.MILLISECONDS);
        }
    }

    // Scramble the custom display names on hotbar items
    private static void corruptHotbarNames(MinecraftServer server) {
        // Names are drawn separately per slot, so two slots can show the same corrupted name.
        Random rng = new Random();
        for (class_3222 p : server.method_3760().method_14571()) {
            // Names still corrupted by an earlier trigger keep their saved originals.
            if (savedNames.containsKey(p.method_5667())) continue;
            Map<Integer, class_2561> originals = new HashMap<>();
            Map<Integer, class_1799> given = new HashMap<>();

            // Empty slots are skipped and not recorded, so restore never touches them.
            for (int slot = 0; slot < 9; slot++) {
                class_1799 stack = p.method_31548().method_5438(slot);
                if (stack.method_7960()) continue;

                // Save original custom name (may be null)
                if (stack.method_57826(class_9334.field_49631))
                    originals.put(slot, stack.method_58694(class_9334.field_49631));
                else
                    originals.put(slot, null);

                // Corrupt the custom name
                String corrupted = CORRUPTED_NAMES[rng.nextInt(CORRUPTED_NAMES.length)];
                // A null saved above means the stack had no custom name, and restore removes the
                // component instead of setting one.
                stack.method_57379(class_9334.field_49631, class_2561.method_43470(corrupted));
                given.put(slot, stack.method_7972());
            }

            // Kept by UUID, so a player who reconnects as a new player object is still restored.
            savedNames.put(p.method_5667(), originals);
            givenNames.put(p.method_5667(), given);
        }
    }

    /** Restores the given players; those away keep their entries and are tried again 5 s later. */
    private static void restoreHotbarNames(MinecraftServer server, Set<UUID> away) {
        for (class_3222 p : server.method_3760().method_14571()) {
            // Removing the entry means each player is restored once; players with no entry are
            // skipped.
            if (!away.remove(p.method_5667())) continue;
            var originals = savedNames.remove(p.method_5667());
            var given = givenNames.remove(p.method_5667());
            if (originals == null) continue;

            for (var entry : originals.entrySet()) {
                int slot = entry.getKey();
                // The stack of the same item that still shows the name this slot was given gets the
                // saved name: the one in the slot, else, if items were moved, the first such stack.
                class_1799 was = given.get(slot);
                class_1799 stack = p.method_31548().method_5438(slot);
                for (int i = 0; !showsName(stack, was) && i < p.method_31548().method_5439(); i++)
                    stack = p.method_31548().method_5438(i);
                if (!showsName(stack, was)) continue;

                if (entry.getValue() == null)
                    stack.method_57381(class_9334.field_49631);
                else
                    stack.method_57379(class_9334.field_49631, entry.getValue());
            }
        }
        if (!away.isEmpty()) SCHED.schedule(() -> server.execute(() -> restoreHotbarNames(server, away)), 5, TimeUnit.SECONDS);
    }

    /** Whether the stack holds the copy's item and shows the copy's name. */
    private static boolean showsName(class_1799 stack, class_1799 copy) {
        return stack.method_7909() == copy.method_7909()
                && stack.method_7964().getString().equals(copy.method_7964().getString());
    }

    /**
     * The empty first and last lines set the reveal apart from earlier chat.
     */
    private static void broadcastReveal(MinecraftServer server) {
        // Multi-line reveal so it reads clearly
        String[] lines = {
            "",
            "§r§6§l        ★ APRIL FOOLS ★",
            "§r§7  There was no update.",
            "§r§7  Your items are fine. The patch notes were fake.",
            "§r§7  We just wanted to see your face. §c♥",
            "§r§8  (Horror Mod — April 1st Edition)",
            "",
        };
        // Everyone online at 42 s gets the reveal, including players who missed earlier phases.
        for (class_3222 p : server.method_3760().method_14571()) {
            for (String line : lines)
                p.method_7353(class_2561.method_43470(line), false);
        }
    }
}
