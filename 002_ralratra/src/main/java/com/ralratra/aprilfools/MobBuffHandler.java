/*
 * On every entity load, mobs of type class_1588 get a 0.20 modifier (operation field_6330) on
 * attribute field_23716 and another on field_23721. Each modifier is keyed by its own ralratra id.
 * A load event fires again when a saved mob comes back, so the id lookup keeps the modifiers from
 * stacking.
 */
package com.ralratra.aprilfools;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1588;
import net.minecraft.class_2960;
import net.minecraft.class_5134;

public class MobBuffHandler {

    private static final class_2960 HEALTH_ID = class_2960.method_60655("ralratra", "af_health_buff");
    private static final class_2960 DAMAGE_ID = class_2960.method_60655("ralratra", "af_damage_buff");

    private static final class_1322 HEALTH_MOD = new class_1322(
            HEALTH_ID, 0.20, class_1322.class_1323.field_6330);

    private static final class_1322 DAMAGE_MOD = new class_1322(
            DAMAGE_ID, 0.20, class_1322.class_1323.field_6330);

    public static void register() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (!(entity instanceof class_1588 hostile)) return;

            // Only apply once per mob; the modifier id marks already buffed entities
            class_1324 health = hostile.method_5996(class_5134.field_23716);
            if (health != null && health.method_6199(HEALTH_ID) == null) {
                health.method_26835(HEALTH_MOD);
                // This runs only in the branch that just added the health modifier, so the mob's
                // value is reset from method_6063 once per mob, not on every reload.
                hostile.method_6033(hostile.method_6063());
            }

            class_1324 damage = hostile.method_5996(class_5134.field_23721);
            if (damage != null && damage.method_6199(DAMAGE_ID) == null) {
                damage.method_26835(DAMAGE_MOD);
            }
        });
    }
}
