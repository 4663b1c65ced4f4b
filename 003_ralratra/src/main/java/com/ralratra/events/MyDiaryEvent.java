/*
 * Builds a book of 100 pages, only five of which carry text, with title "my diary" and author
 * "???", and puts it in the player's inventory. If the inventory can't take it, it is dropped for
 * the player instead.
 */
package com.ralratra.events;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public class MyDiaryEvent {

    public static void trigger(class_3222 player) {
        class_1799 book = createDiary();
        // A false result means the stack did not fit, and the drop keeps the book from being lost.
        boolean given = player.method_31548().method_7394(book);
        if (!given) player.method_7328(book, false);
    }

    private static class_1799 createDiary() {
        class_1799 book = new class_1799(class_1802.field_8360);
        List<class_9262<class_2561>> pages = new ArrayList<>();

        // 100 pages, mostly empty
        for (int i = 1; i <= 100; i++) {
            // Pages with no match stay empty but are still added, so the list always holds 100
            // entries.
            String pageText = "";
            if (i == 1) {
                pageText = "Today I'll be going outside my house after the day they broke in.";
            } else if (i == 6) {
                pageText = "It's very quiet outside, like there's no one here.";
            } else if (i == 20) {
                pageText = "I can hear their footsteps still...";
            } else if (i == 60) {
                pageText = "THEY'RE CHASING ME";
            } else if (i == 99) {
                pageText = "01101001 00100000 01100011 01100001 01101110 00100111";
            } else if (i == 100) {
                pageText = "01110100 00100000 01101000 01100001 01101110 01100100 01101100 01100101 00100000 01110100 01101000 01101001 01110011 00100000 01100001 01101110 01111001 01101101 01101111 01110010 01100101";
            }
            pages.add(class_9262.method_57137(class_2561.method_43470(pageText)));
        }

        book.method_57379(class_9334.field_49606,
                new class_9302(class_9262.method_57137("my diary"), "???", 0, pages, true));
        return book;
    }
}
