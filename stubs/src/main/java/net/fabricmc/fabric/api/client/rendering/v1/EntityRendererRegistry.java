// Stand-in for Fabric API: keeps the renderer factory of each entity type; the host creates the
// renderers once the client entrypoints have run.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

import java.util.ArrayList;
import java.util.List;

public final class EntityRendererRegistry {
    private static final List<Entry<?>> ENTRIES = new ArrayList<>();

    public static <E extends class_1297> void register(class_1299<? extends E> entityType, class_5617<E> factory) {
        ENTRIES.add(new Entry<>(entityType, factory));
    }

    public static List<Entry<?>> entries() {
        return List.copyOf(ENTRIES);
    }

    public record Entry<E extends class_1297>(class_1299<? extends E> type, class_5617<E> factory) {
    }
}
