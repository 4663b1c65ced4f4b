// Stand-in for Fabric API: changes to a loot table when it is loaded.
package net.fabricmc.fabric.api.loot.v3;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_52;
import net.minecraft.class_5321;

public final class LootTableEvents {
    public static final Event<Modify> MODIFY = EventFactory.createArrayBacked(Modify.class,
            listeners -> (key, builder, source, registries) -> { for (Modify l : listeners) l.modifyLootTable(key, builder, source, registries); });

    @FunctionalInterface
    public interface Modify {
        /**
         * Here source and registries are Object, unlike Fabric API's typed parameters.
         */
        void modifyLootTable(class_5321<class_52> key, class_52.class_53 tableBuilder, Object source, Object registries);
    }
}
