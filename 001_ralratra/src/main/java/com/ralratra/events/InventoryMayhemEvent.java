package com.ralratra.events;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class InventoryMayhemEvent {

    private static final Random RNG = new Random();

    /**
     * Shuffles the 36 main inventory slots (hotbar included).
     */
    public static void trigger(class_3222 player) {
        // Collect all items from hotbar + main inventory (36 slots)
        List<class_1799> items = new ArrayList<>();
        // Slots 0 to 35 cover hotbar and main inventory; armor and offhand are left untouched.
        for (int i = 0; i < 36; i++)
            items.add(player.method_31548().method_5438(i).method_7972());

        // Shuffle
        Collections.shuffle(items, RNG);

        // Write back
        for (int i = 0; i < 36; i++)
            player.method_31548().method_5447(i, items.get(i));

        // Vague action-bar message
        player.method_7353(class_2561.method_43470("§8§owhere did i put that..."), true);
    }
}
