// Stand-in for Minecraft's LootPool: entries rolled when the conditions pass.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Drops each entry once when every condition passes, where the game instead picks entries by
 * weight for each roll.
 */
public class class_55 {
    private final List<class_219> conditions;
    private final List<class_77> entries;

    private class_55(List<class_219> conditions, List<class_77> entries) {
        this.conditions = conditions;
        this.entries = entries;
    }

    public static class_56 method_347() { return new class_56(); }

    List<class_1799> roll(class_5819 random) {
        List<class_1799> drops = new ArrayList<>();
        for (class_219 c : conditions) if (!c.test(random)) return drops;
        for (class_77 e : entries) drops.add(e.stack());
        return drops;
    }

    /** Builds a loot pool. */
    public static class class_56 {
        private final List<class_219> conditions = new ArrayList<>();
        private final List<class_77> entries = new ArrayList<>();

        public class_56 method_356(class_219 condition) { conditions.add(condition); return this; }
        public class_56 method_351(class_77 entry) { entries.add(entry); return this; }
        public class_55 method_355() { return new class_55(conditions, entries); }
    }
}
