/*
 * Creates eight entity types, registers each under the "ralratra" namespace, and keeps each one in
 * a static field, then ties every type to its default attribute set. Each field runs the same
 * builder chain: the constructor reference and group go to method_5903, width and height go to
 * method_17687, two integer settings go to method_27299 and method_27300, and a key goes to
 * method_5905. Because the fields are static, loading the class performs all eight registrations
 * before register() runs its first line. register() itself only adds attributes, taken from each
 * entity class's own createAttributes.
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
 * Holds no state beyond the eight types; each field keeps the value method_10230 returns, so code
 * elsewhere can refer to the registered type through it.
 */
public class HorrorEntityRegistry {

    /**
     * The id string appears twice in every entry, once as the registry name and once inside the
     * key passed to method_5905, so an edit to one has to be copied to the other.
     */
    public static final class_1299<StalkerEntity> STALKER =
            class_2378.method_10230(class_7923.field_41177,
                    class_2960.method_60655("ralratra", "stalker"),
                    class_1299.class_1300
                            .method_5903(StalkerEntity::new, class_1311.field_17715)
                            .method_17687(0.6f, 1.8f)
                            .method_27299(64)
                            .method_27300(3)
                            .method_5905(class_5321.method_29179(class_7924.field_41266,
                                    class_2960.method_60655("ralratra", "stalker")))
            );

    /**
     * At 1.5 wide and 5.0 tall this is the largest box here, but MistakeEntity's 2.5-block catch
     * check measures between entity positions and does not use this box.
     */
    public static final class_1299<MistakeEntity> MISTAKE =
            class_2378.method_10230(class_7923.field_41177,
                    class_2960.method_60655("ralratra", "mistake"),
                    class_1299.class_1300
                            .method_5903(MistakeEntity::new, class_1311.field_17715)
                            .method_17687(1.5f, 5.0f)
                            .method_27299(64)
                            .method_27300(3)
                            .method_5905(class_5321.method_29179(class_7924.field_41266,
                                    class_2960.method_60655("ralratra", "mistake")))
            );

    /**
     * SQUATTER, NIGHTMARE and DOUBLE share STALKER's 0.6 by 1.8 size and its 64 and 3 settings,
     * and differ from it only in id and factory.
     */
    public static final class_1299<SquatterEntity> SQUATTER =
            class_2378.method_10230(class_7923.field_41177,
                    class_2960.method_60655("ralratra", "squatter"),
                    class_1299.class_1300
                            .method_5903(SquatterEntity::new, class_1311.field_17715)
                            .method_17687(0.6f, 1.8f)
                            .method_27299(64)
                            .method_27300(3)
                            .method_5905(class_5321.method_29179(class_7924.field_41266,
                                    class_2960.method_60655("ralratra", "squatter")))
            );
    public static final class_1299<NightmareEntity> NIGHTMARE =
        class_2378.method_10230(class_7923.field_41177,
                class_2960.method_60655("ralratra", "nightmare"),
                class_1299.class_1300
                        .method_5903(NightmareEntity::new, class_1311.field_17715)
                        .method_17687(0.6f, 1.8f)
                        .method_27299(64)
                        .method_27300(3)
                        .method_5905(class_5321.method_29179(class_7924.field_41266,
                                class_2960.method_60655("ralratra", "nightmare")))
        );

    /**
     * GulperEntity's teleport offsets the entity's own bounding box to test a landing spot, so
     * these dimensions set how much free space a spot needs.
     */
    public static final class_1299<GulperEntity> GULPER =
    class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("ralratra", "gulper"),
            class_1299.class_1300
                    .method_5903(GulperEntity::new, class_1311.field_17715)
                    // Width 0.85, height 3.5 — tall and imposing
                    .method_17687(0.85f, 3.5f)
                    .method_27299(64)
                    .method_27300(3)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "gulper")))
    );

    public static final class_1299<AlwaysWatchingEntity> ALWAYS_WATCHING =
    class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("ralratra", "always_watching"),
            class_1299.class_1300
                    .method_5903(AlwaysWatchingEntity::new, class_1311.field_17715)
                    .method_17687(0.8f, 2.3f)
                    .method_27299(64)
                    .method_27300(3)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "always_watching")))
    );

    public static final class_1299<DoubleEntity> DOUBLE =
        class_2378.method_10230(class_7923.field_41177,
                class_2960.method_60655("ralratra", "double"),
                class_1299.class_1300
                        .method_5903(DoubleEntity::new, class_1311.field_17715)
                        .method_17687(0.6f, 1.8f)
                        .method_27299(64)
                        .method_27300(3)
                        .method_5905(class_5321.method_29179(class_7924.field_41266,
                                class_2960.method_60655("ralratra", "double")))
        );

    /**
     * This is the only entry that passes 80 and 2 to method_27299 and method_27300 instead of 64
     * and 3.
     */
    public static final class_1299<RunEntity> RUN =
    class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("ralratra", "run"),
            class_1299.class_1300
                    .method_5903(RunEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 1.8f)
                    .method_27299(80)
                    .method_27300(2)
                    .method_5905(class_5321.method_29179(class_7924.field_41266,
                            class_2960.method_60655("ralratra", "run")))
);

    /**
     * Pairs each type with the attributes its own class defines. For example, GULPER gets 20.0 for
     * field_23716 and WANDER_SPEED 0.22 for field_23719 from GulperEntity.createAttributes.
     */
    public static void register() {
        RalraTra.LOGGER.info("Registering Horror entities...");
        FabricDefaultAttributeRegistry.register(STALKER,   StalkerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(MISTAKE,   MistakeEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SQUATTER,  SquatterEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(NIGHTMARE, NightmareEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(GULPER,  GulperEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ALWAYS_WATCHING, AlwaysWatchingEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(DOUBLE, DoubleEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(RUN, RunEntity.createAttributes());
    }
}
