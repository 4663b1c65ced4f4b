/*
 * Builds the preset book content for the instructions item and restores it on stacks of that item
 * that lack it. createContent is called when the item is registered, for its default book content,
 * and again by ensureContent, which returns other items and already-filled books untouched and
 * otherwise writes the content and the "Instructions" name onto the same stack it returns.
 */
package com.ralratra.items;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public final class InstructionsBookHelper {

    private static final String PAGE_TEXT = "FOLLOW THESE INSTRUCTIONS AND DON'T ASK ANY QUESTIONS:\n"
            + "1. Give justice\n"
            + "2. Follow our orders\n"
            + "3. Everybody in this world is cruel";

    private InstructionsBookHelper() {
    }

    public static class_9302 createContent() {
        return new class_9302(
            class_9262.method_57137("Instructions"),
            "Unknown",
            0,
            List.of(class_9262.method_57137(class_2561.method_43470(PAGE_TEXT))),
            true);
    }

    public static class_1799 ensureContent(class_1799 stack) {
        if (!stack.method_31574(HorrorItemRegistry.INSTRUCTIONS_BOOK)) {
            return stack;
        }

        // A stack that already has book content keeps it; only a missing component is filled in.
        if (stack.method_57826(class_9334.field_49606)) {
            return stack;
        }

        stack.method_57379(class_9334.field_49606, createContent());
        stack.method_57379(class_9334.field_50239, class_2561.method_43470("Instructions"));
        return stack;
    }
}
