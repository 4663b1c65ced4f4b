/*
 * Registers five custom entity types in class_7923.field_41177 under the "ralratra" namespace, and
 * stores each one in a static final field. Each builder gets a constructor reference, a class_1311
 * value and two size values. Its key is built from the same identifier as its registry name. Java
 * runs these field initializers when the class is first used, so by the time the body of
 * register() runs, every field already holds a type. register() then pairs each type with the
 * attribute set that its entity class builds.
 */
package com.ralratra.entities;

import com.ralratra.RalraTra;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Central place to register all custom horror entities.
 */
public class HorrorEntityRegistry {

    /**
     * The identifier string appears twice, once as the registry name and once in the key passed to
     * method_5905, and the two match here.
     */
    public static final class_1299<StalkerEntity> STALKER = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("ralratra", "stalker"),
            class_1299.class_1300.method_5903(StalkerEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 1.8f)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "stalker")))
    );

    /**
     * Its two size values, 1.5 and 5.0, are far larger than the 0.6 and 1.8 that STALKER, SQUATTER
     * and NIGHTMARE share.
     */
    public static final class_1299<MistakeEntity> MISTAKE = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("ralratra", "mistake"),
            class_1299.class_1300.method_5903(MistakeEntity::new, class_1311.field_17715)
                    .method_17687(1.5f, 5.0f)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "mistake")))
    );

    public static final class_1299<SquatterEntity> SQUATTER = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("ralratra", "squatter"),
            class_1299.class_1300.method_5903(SquatterEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 1.8f)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "squatter")))
    );

    public static final class_1299<NightmareEntity> NIGHTMARE = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("ralratra", "nightmare"),
            class_1299.class_1300.method_5903(NightmareEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 1.8f)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "nightmare")))
    );

    /**
     * GULPER is the only one of the five built with class_1311.field_6302. The other four use
     * field_17715.
     */
    public static final class_1299<GulperEntity> GULPER = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("ralratra", "gulper"),
            class_1299.class_1300.method_5903(GulperEntity::new, class_1311.field_6302)
                    .method_17687(0.85f, 3.5f)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "gulper")))
    );

    /**
     * Calling this static method makes the class initialize first, which performs the five
     * registry insertions above. Only after that are the attributes attached.
     */
    public static void register() {
        RalraTra.LOGGER.info("Registering Horror entities...");
        // Each field has exactly one line here. A type added above without its own line gets no
        // default attributes from this method.
        FabricDefaultAttributeRegistry.register(STALKER,    StalkerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(MISTAKE,    MistakeEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SQUATTER,   SquatterEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(NIGHTMARE,  NightmareEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(GULPER,     GulperEntity.createAttributes());
    }
}
