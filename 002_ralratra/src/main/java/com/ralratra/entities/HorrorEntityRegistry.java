/*
 * Registers twelve entity types in the "ralratra" namespace as static fields, so class
 * initialisation performs all twelve registrations. Each field passes the same id string twice:
 * once as the registry name and once to the key given to method_5905. register() then attaches
 * default attributes to each type by calling that entity class's static createAttributes. Because
 * register() reads the static fields, calling it first runs their initialisers, so every field is
 * already set before the attribute calls run.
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
 * Holds no instance state; every member is static.
 */
public class HorrorEntityRegistry {

    /**
     * Template for most types: an entity constructor reference, class_1311.field_17715, the pair
     * (0.6f, 1.8f) for method_17687, 64 for method_27299 and 3 for method_27300. When renaming an
     * id, change both string occurrences in the field so the registry name and the key stay equal.
     */
    public static final class_1299<StalkerEntity> STALKER = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("ralratra", "stalker"),
            class_1299.class_1300.method_5903(StalkerEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 1.8f)
                    .method_27299(64)
                    .method_27300(3)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "stalker")))
    );

    /**
     * Same as STALKER except that method_17687 gets the larger pair (1.5f, 5.0f).
     */
    public static final class_1299<MistakeEntity> MISTAKE = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("ralratra", "mistake"),
            class_1299.class_1300.method_5903(MistakeEntity::new, class_1311.field_17715)
                    .method_17687(1.5f, 5.0f)
                    .method_27299(64)
                    .method_27300(3)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "mistake")))
    );

    /**
     * Identical settings to STALKER apart from its id and constructor.
     */
    public static final class_1299<SquatterEntity> SQUATTER = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("ralratra", "squatter"),
            class_1299.class_1300.method_5903(SquatterEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 1.8f)
                    .method_27299(64)
                    .method_27300(3)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "squatter")))
    );

    /**
     * Identical settings to STALKER apart from its id and constructor.
     */
    public static final class_1299<NightmareEntity> NIGHTMARE = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("ralratra", "nightmare"),
            class_1299.class_1300.method_5903(NightmareEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 1.8f)
                    .method_27299(64)
                    .method_27300(3)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "nightmare")))
    );

    /**
     * Differs from STALKER only in its method_17687 pair, (0.85f, 3.5f).
     */
    public static final class_1299<GulperEntity> GULPER = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("ralratra", "gulper"),
            class_1299.class_1300.method_5903(GulperEntity::new, class_1311.field_17715)
                    .method_17687(0.85f, 3.5f)
                    .method_27299(64)
                    .method_27300(3)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "gulper")))
    );

    /**
     * Differs from STALKER only in its method_17687 pair, (0.8f, 2.3f), and its underscored id
     * "always_watching".
     */
    public static final class_1299<AlwaysWatchingEntity> ALWAYS_WATCHING = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("ralratra", "always_watching"),
            class_1299.class_1300.method_5903(AlwaysWatchingEntity::new, class_1311.field_17715)
                    .method_17687(0.8f, 2.3f)
                    .method_27299(64)
                    .method_27300(3)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "always_watching")))
    );

    /**
     * Identical settings to STALKER apart from its id and constructor.
     */
    public static final class_1299<DoubleEntity> DOUBLE = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("ralratra", "double"),
            class_1299.class_1300.method_5903(DoubleEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 1.8f)
                    .method_27299(64)
                    .method_27300(3)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "double")))
    );

    /**
     * Uses the usual (0.6f, 1.8f) pair but passes 80 to method_27299 and 2 to method_27300 instead
     * of 64 and 3.
     */
    public static final class_1299<RunEntity> RUN = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("ralratra", "run"),
            class_1299.class_1300.method_5903(RunEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 1.8f)
                    .method_27299(80)
                    .method_27300(2)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "run")))
    );

    /**
     * The most unusual set of values here: (1.5f, 15.0f) for method_17687, 128 for method_27299
     * and 2 for method_27300. Its createAttributes in SleepyEntity also uses 128.0 for
     * field_23717.
     */
    public static final class_1299<SleepyEntity> SLEEPY = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("ralratra", "sleepy"),
            class_1299.class_1300.method_5903(SleepyEntity::new, class_1311.field_17715)
                    .method_17687(1.5f, 15.0f)
                    .method_27299(128)
                    .method_27300(2)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "sleepy")))
    );

    /**
     * Identical settings to STALKER apart from its id and constructor.
     */
    public static final class_1299<UnknownEntity> UNKNOWN = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("ralratra", "unknown"),
            class_1299.class_1300.method_5903(UnknownEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 1.8f)
                    .method_27299(64)
                    .method_27300(3)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "unknown")))
    );

    /**
     * Identical settings to STALKER apart from its id and constructor.
     */
    public static final class_1299<WatcherEntity> WATCHER = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("ralratra", "watcher"),
            class_1299.class_1300.method_5903(WatcherEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 1.8f)
                    .method_27299(64)
                    .method_27300(3)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "watcher")))
    );

    /**
     * Identical settings to STALKER apart from its id "warden_stalker" and constructor.
     */
    public static final class_1299<WardenStalkerEntity> WARDEN_STALKER = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("ralratra", "warden_stalker"),
            class_1299.class_1300.method_5903(WardenStalkerEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 1.8f)
                    .method_27299(64)
                    .method_27300(3)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "warden_stalker")))
    );

    /**
     * Attaches attributes to each of the twelve fields above, one per type. A new entity needs
     * both a field and a matching line here.
     */
    public static void register() {
        RalraTra.LOGGER.info("Registering Horror entities...");

        // Each createAttributes returns a builder from the entity's own class; SleepyEntity's sets
        // four attributes on top of class_1308.method_26828().
        FabricDefaultAttributeRegistry.register(STALKER, StalkerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(MISTAKE, MistakeEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SQUATTER, SquatterEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(NIGHTMARE, NightmareEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(GULPER, GulperEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ALWAYS_WATCHING, AlwaysWatchingEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(DOUBLE, DoubleEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(RUN, RunEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SLEEPY, SleepyEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(UNKNOWN, UnknownEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(WATCHER, WatcherEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(WARDEN_STALKER, WardenStalkerEntity.createAttributes());
    }
}
