// Stand-in for Fabric API: the items shown in a creative tab.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_5321;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ItemGroupEvents {
    private static final Map<class_5321<class_1761>, Event<ModifyEntries>> EVENTS = new HashMap<>();

    public static Event<ModifyEntries> modifyEntriesEvent(class_5321<class_1761> group) {
        return EVENTS.computeIfAbsent(group, g -> EventFactory.createArrayBacked(ModifyEntries.class,
                listeners -> entries -> { for (ModifyEntries l : listeners) l.modifyEntries(entries); }));
    }

    /** The tab's items: the stacks the mod's listeners add. */
    public static List<class_1799> entries(class_5321<class_1761> group) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        modifyEntriesEvent(group).invoker().modifyEntries(entries);
        return entries.stacks;
    }

    @FunctionalInterface
    public interface ModifyEntries {
        void modifyEntries(FabricItemGroupEntries entries);
    }

    public static final class FabricItemGroupEntries {
        final List<class_1799> stacks = new ArrayList<>();

        public void method_45420(class_1799 stack) { stacks.add(stack); }

        public void addAfter(class_1792 after, class_1799... added) {
            int i = 0;
            while (i < stacks.size() && stacks.get(i).method_7909() != after) i++;
            // A missing item puts the stacks at the end, as in Fabric API; but this stub inserts
            // after the first matching stack, where Fabric API uses the last.
            stacks.addAll(Math.min(i + 1, stacks.size()), List.of(added));
        }
    }
}
