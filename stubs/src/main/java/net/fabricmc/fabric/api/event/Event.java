// Stand-in for Fabric API: an event that holds its listeners and calls them in order.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
    private final Class<T> type;
    private final Function<T[], T> invokerFactory;
    private final List<T> listeners = new ArrayList<>();
    private T invoker;

    public Event(Class<T> type, Function<T[], T> invokerFactory) {
        this.type = type;
        this.invokerFactory = invokerFactory;
        update();
    }

    /**
     * Unlike Fabric API, no phases or lock; listeners run in registration order.
     */
    public void register(T listener) {
        listeners.add(listener);
        update();
    }

    public T invoker() {
        return invoker;
    }

    @SuppressWarnings("unchecked")
    private void update() {
        invoker = invokerFactory.apply(listeners.toArray((T[]) Array.newInstance(type, 0)));
    }
}
