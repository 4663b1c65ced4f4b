// Stand-in for Minecraft's PlayerAdvancementTracker: a player's progress; a finished
// advancement is announced.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2985 {
    private final class_3222 player;
    private final Map<class_2960, class_167> progress = new HashMap<>();

    public class_2985(class_3222 player) {
        this.player = player;
    }

    public class_167 method_12882(class_8779 advancement) {
        return progress.computeIfAbsent(advancement.id(), id -> new class_167(advancement));
    }

    public boolean method_12878(class_8779 advancement, String criterion) {
        class_167 p = method_12882(advancement);
        boolean wasDone = p.method_740();
        if (!advancement.criteria().contains(criterion) || !p.done.add(criterion)) return false;
        // Announces every finished advancement, unlike the game, which checks the display's
        // announce flag and gamerule.
        if (!wasDone && p.method_740())
            player.method_5682().method_3760().method_43514(class_2561.method_43470(player.method_5477().getString() + " has made the advancement [" + advancement.title() + "]"), false);
        return true;
    }
}
