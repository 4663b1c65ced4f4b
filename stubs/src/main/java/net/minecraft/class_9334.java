// Stand-in for Minecraft's DataComponentTypes: the item components the mod sets or reads.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_2561> field_50239 = new class_9331<>("item_name");
    public static final class_9331<class_2561> field_49631 = new class_9331<>("custom_name");
    public static final class_9331<class_9302> field_49606 = new class_9331<>("written_book_content");
    public static final class_9331<class_9279> field_49628 = new class_9331<>("custom_data");
}
