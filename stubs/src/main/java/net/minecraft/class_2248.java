// Stand-in for Minecraft's Block: a kind of block with its states, shapes and the game's calls
// into it (random ticks, use, entity collision).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2248 extends class_4970 {
    final class_4970.class_2251 settings;
    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        this.settings = settings;
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
        method_9515(builder);
        this.stateManager = new class_2689<>(new class_2680(this, builder.defaults()));
        this.defaultState = stateManager.method_11664();
    }

    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16);
    }

    /** Drops the stack as an item in the world at the block. */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        // Drops at the block's center with no random offset and no check of the tile-drop game
        // rule, unlike Minecraft.
        world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack));
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { }
    public class_2689<class_2248, class_2680> method_9595() { return stateManager; }
    public class_2680 method_9564() { return defaultState; }
    protected void method_9590(class_2680 state) { defaultState = state; }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return class_265.FULL; }

    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? method_9530(state, world, pos, context) : class_259.method_1073();
    }

    protected boolean method_9542(class_2680 state) { return settings.randomTicks; }
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { }
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { return true; }
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { return class_1269.field_5811; }

    /** The game's call into the block when a player right-clicks it. */
    public class_1269 useOn(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { return method_55766(state, world, pos, player, hit); }
    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity, class_10774 handler, boolean firstCollision) { }

    @Override
    public String toString() {
        // Gives the bare id, whereas Minecraft's Block prints it inside Block{...}.
        class_2960 id = class_7923.field_41175.method_10221(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
