// Stand-in for Minecraft's ServerWorld: a dimension on the server; each tick advances its time
// and ticks what is in it.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final boolean fixedTime;

    /** A world of the server; a world with a fixed time does not advance its time of day. */
    public class_3218(MinecraftServer server, class_5321<class_1937> key, boolean flatTerrain, boolean fixedTime) {
        super(key, flatTerrain);
        this.server = server;
        this.fixedTime = fixedTime;
    }

    @Override
    public MinecraftServer method_8503() { return server; }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_3222 p) players.add(p);
        return players;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<? extends T> method_18198(class_1299<T> type, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) if (e.method_5864() == type && e.method_5805() && predicate.test((T) e)) found.add((T) e);
        return found;
    }

    public Iterable<class_1297> method_27909() { return entities(); }

    public class_1297 method_66347(UUID uuid) {
        for (class_1297 e : entities) if (e.method_5667().equals(uuid)) return e;
        return null;
    }

    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
        // The two durations are ignored here; Minecraft uses them to set the clear and rain times.
        this.raining = raining;
        this.thundering = thundering;
    }

    public void method_29199(long timeOfDay) { this.timeOfDay = timeOfDay; }

    /** The time of day, counting the days gone. */
    public long method_75260() { return timeOfDay; }

    /** An entity joining the world; the game's entity-load hooks run. */
    @Override
    public void addEntity(class_1297 entity) {
        boolean added = !entities.contains(entity);
        super.addEntity(entity);
        if (added) net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    public void tick() {
        time++;
        if (!fixedTime) timeOfDay++;
        tickContents();
    }
}
