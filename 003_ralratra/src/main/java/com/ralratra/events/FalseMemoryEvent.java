package com.ralratra.events;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * temporarily replaces the player's hotbar with other items and restores
 * the original contents a few seconds later.
 */
public class FalseMemoryEvent {

    /**
     * Schedules the restore only; the inventory writes happen on the server thread via execute.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });

    /**
     * These stacks are shared templates, so each use below copies them rather than placing the
     * originals in an inventory.
     */
    private static final class_1799[] FAKE_ITEMS = {
            new class_1799(class_1802.field_8511),
            new class_1799(class_1802.field_8606),
            new class_1799(class_1802.field_8067),
            new class_1799(class_1802.field_8766),
            new class_1799(class_1802.field_17515),
            new class_1799(class_1802.field_8689),
            new class_1799(class_1802.field_8831),
            new class_1799(class_1802.field_8110),
            new class_1799(class_1802.field_8786),
    };

    /**
     * Players whose real hotbar is saved and not yet put back: a second trigger meanwhile would
     * save the fake items in its place.
     */
    private static final Set<UUID> PENDING = new HashSet<>();

    public static void trigger(class_3222 player) {
        if (!PENDING.add(player.method_5667())) return;
        // Slots 0 to 8 are the hotbar; copies are saved so the restore is not affected by whatever
        // happens to the live stacks meanwhile.
        List<class_1799> saved = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            saved.add(player.method_31548().method_5438(i).method_7972());
        }
        for (int i = 0; i < 9; i++) {
            // The modulo keeps the index in range if the pool ever holds fewer than nine items.
            player.method_31548().method_5447(i, FAKE_ITEMS[i % FAKE_ITEMS.length].method_7972());
        }
        player.method_7353(class_2561.method_43470("§8§o...this isn't right."), true);
        SCHED.schedule(new Runnable() { public void run() {
                player.method_51469().method_8503().execute(() -> {
                    // Looked up again by UUID: a player who respawned or joined again is a new
                    // object. While the player is away the saved hotbar is kept, and the restore
                    // is tried again 4 s later.
                    class_3222 owner = player.method_51469().method_8503().method_3760().method_14602(player.method_5667());
                    if (owner == null) { SCHED.schedule(this, 4, TimeUnit.SECONDS); return; }
                    for (int slot = 0; slot < 9; slot++) {
                        // Restore overwrites the slots outright, so anything placed there in the
                        // meantime is replaced.
                        owner.method_31548().method_5447(slot, saved.get(slot));
                    }
                    owner.method_7353(class_2561.method_43470("§8§oi put them back."), true);
                    PENDING.remove(owner.method_5667());
                }); }}, 4, TimeUnit.SECONDS);
    }
}
