package com.ralratra.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Hides up to 3 hotbar stacks and gives them back after 45 to 90 seconds.
 */
public class ItemDisappearEvent {

    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    private static final Random RNG = new Random();

    private static final String[] RETURN_MESSAGES = {
        "§7i was just borrowing them.",
        "§7they're yours again. for now.",
        "§7i put them back. you're welcome.",
        "§7i just wanted to see if you'd notice.",
        "§7found these. thought you might want them back."
    };

    public static void trigger(class_3222 player) {
        // get indices of filled hotbar slots (0-8)
        List<Integer> filledSlots = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            if (!player.method_31548().method_5438(i).method_7960()) filledSlots.add(i);
        }
        // With an empty hotbar there is nothing to take and nothing gets scheduled.
        if (filledSlots.isEmpty()) return;

        // steal up to 3 items
        int count = Math.min(1 + RNG.nextInt(3), Math.max(1, filledSlots.size() / 2));
        List<class_1799> stolen = new ArrayList<>();
        List<Integer> stolenSlots = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            int pick = RNG.nextInt(filledSlots.size());
            // Removing the chosen slot means the same slot cannot be picked twice.
            int slot = filledSlots.remove(pick);
            // The stack is copied before the slot is cleared, so the stolen list keeps the items.
            class_1799 stack = player.method_31548().method_5438(slot).method_7972();
            player.method_31548().method_5447(slot, class_1799.field_8037);
            stolen.add(stack);
            stolenSlots.add(slot);
        }

        if (stolen.isEmpty()) return;

        MinecraftServer server = player.method_51469().method_8503();
        if (server == null) return;

        // play a quiet sound
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_15197, class_3419.field_15248, 0.2f, 0.5f + RNG.nextFloat() * 0.3f);

        // return after 45-90 seconds
        long returnDelayMs = 45000 + RNG.nextInt(45000);
        SCHED.schedule(new Runnable() { public void run() {
            server.execute(() -> {
                // Looked up again by UUID: a player who left and joined again is a new object. While
                // the player is away the stacks are kept, and the return is tried again 5 s later.
                class_3222 owner = server.method_3760().method_14602(player.method_5667());
                if (owner == null) { SCHED.schedule(this, 5, TimeUnit.SECONDS); return; }
                for (int j = 0; j < stolen.size(); j++) {
                    int invSlot = stolenSlots.get(j);
                    // try to put back in same slot if empty, otherwise give back (what does not
                    // fit is dropped at the player's feet)
                    if (owner.method_31548().method_5438(invSlot).method_7960()) {
                        owner.method_31548().method_5447(invSlot, stolen.get(j));
                    } else {
                        owner.method_31548().method_7398(stolen.get(j));
                    }
                }
                owner.method_7353(class_2561.method_43470(
                    RETURN_MESSAGES[RNG.nextInt(RETURN_MESSAGES.length)]), false);
                owner.method_51469().method_8396(null, owner.method_24515(), class_3417.field_15197, class_3419.field_15248, 0.3f, 0.7f);
            });
        }}, returnDelayMs, TimeUnit.MILLISECONDS);
    }
}
