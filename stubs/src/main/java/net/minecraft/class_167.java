// Stand-in for Minecraft's AdvancementProgress: which criteria are done.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_167 {
    private final class_8779 advancement;
    final Set<String> done = new HashSet<>();

    class_167(class_8779 advancement) {
        this.advancement = advancement;
    }

    /**
     * Needs every criterion, whereas Minecraft's requirement groups may need only one criterion
     * per group.
     */
    public boolean method_740() { return done.containsAll(advancement.criteria()); }

    public Iterable<String> method_731() {
        List<String> left = new ArrayList<>(advancement.criteria());
        left.removeAll(done);
        return left;
    }
}
