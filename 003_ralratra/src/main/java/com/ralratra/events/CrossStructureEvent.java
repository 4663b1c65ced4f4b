package com.ralratra.events;

import com.ralratra.RalraTra;

import java.util.Set;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

/**
 * Sets off the Why, chase and stalker events when a player breaks a plank that looks like part of
 * a cross.
 */
public class CrossStructureEvent {

    // Plank blocks that count as part of a cross
    private static final Set<class_2248> CROSS_PLANKS = Set.of(
            class_2246.field_10161, class_2246.field_9975, class_2246.field_10148,
            class_2246.field_10334, class_2246.field_10218, class_2246.field_10075,
            class_2246.field_37577, class_2246.field_42751, class_2246.field_40294,
            class_2246.field_22126, class_2246.field_22127
    );

    // The cross must exist horizontally AND vertically within 5 blocks
    private static final int CROSS_RANGE = 5;

    public static void register() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, entity) -> {
            // Runs only on the server; the cast to the server player type below relies on this.
            if (world.method_8608()) return;

            // Only care about plank blocks
            if (!CROSS_PLANKS.contains(state.method_26204())) return;

            // Check if this plank was part of a cross pattern
            if (isCrossBlock(world, pos)) {
                // At the time the check runs, the broken block is already air, so only the
                // surrounding planks are counted.
                RalraTra.LOGGER.info("Cross structure destroyed at " + pos + " by " + player.method_5477().getString());

                class_3222 serverPlayer = (class_3222) player;
                WhyEvent.trigger(serverPlayer);
                MistakeChaseEvent.trigger(serverPlayer);
                StalkerSpawnEvent.triggerOnPlayer(serverPlayer);
            }
        });
    }

    /**
     * Returns true if this position is part of a cross shape.
     * A cross = vertical line + horizontal line sharing a centre point.
     * We check if the block WAS part of the vertical AND horizontal bars.
     */
    private static boolean isCrossBlock(class_1937 world, class_2338 brokenPos) {
        // The broken block must have planks running vertically through it
        // AND horizontally through it (perpendicular)

        int planksFound = 0;

        // We use the broken block as the conceptual centre
        // Check vertical bar (any plank at this x/z, going up/down)
        int verticalPlanks = 0;
        int horizontalPlanks = 0;

        // Check vertical
        for (int dy = -CROSS_RANGE; dy <= CROSS_RANGE; dy++) {
            class_2338 check = brokenPos.method_10069(0, dy, 0);
            if (CROSS_PLANKS.contains(world.method_8320(check).method_26204())) {
                verticalPlanks++;
            }
        }

        // Check horizontal X
        for (int dx = -CROSS_RANGE; dx <= CROSS_RANGE; dx++) {
            class_2338 check = brokenPos.method_10069(dx, 0, 0);
            if (CROSS_PLANKS.contains(world.method_8320(check).method_26204())) {
                horizontalPlanks++;
                planksFound++;
            }
        }

        // Check horizontal Z
        for (int dz = -CROSS_RANGE; dz <= CROSS_RANGE; dz++) {
            class_2338 check = brokenPos.method_10069(0, 0, dz);
            if (CROSS_PLANKS.contains(world.method_8320(check).method_26204())) {
                horizontalPlanks++;
                planksFound++;
            }
        }

        // A cross needs 3+ planks on the vertical line
        // and at least 6 planks across both horizontal lines
        return verticalPlanks >= 3 && horizontalPlanks >= 6 && planksFound >= 6;
    }
}
