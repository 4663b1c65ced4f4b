// Stand-in for Minecraft's GoalSelector: runs goals by priority; a running goal holds its
// controls, and a goal that needs a held control waits.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
        goals.sort((a, b) -> Integer.compare(a.priority, b.priority));
    }

    void tick() {
        EnumSet<class_1352.class_4134> held = EnumSet.noneOf(class_1352.class_4134.class);
        for (Entry e : goals) {
            if (e.running && !e.goal.method_6266()) {
                e.running = false;
                e.goal.method_6270();
            }
        }
        for (Entry e : goals) {
            boolean free = e.goal.controls().stream().noneMatch(held::contains);
            if (!e.running && free && e.goal.method_6264()) {
                e.running = true;
                e.goal.method_6269();
            }
            if (e.running) {
                // A running goal stops whenever an earlier-sorted running goal holds one of its
                // controls; Minecraft's selector first asks whether the goal may be stopped.
                if (!free) {
                    e.running = false;
                    e.goal.method_6270();
                    continue;
                }
                held.addAll(e.goal.controls());
                e.goal.method_6268();
            }
        }
    }
}
