/*
 * Creates the teleporter blocks when the class is initialized and registers them in the block
 * registry. Each is given its own map colour, light level and TeleporterType. Every block field is
 * built by make, which registers the block under the "ralratra" namespace and returns it. Calling
 * register first loads the class, so those fields, and with them the blocks, already exist when
 * its loop runs. register then scans the whole block registry and adds a block item under the same
 * id for each "ralratra" WorldTeleporterBlock it finds.
 */
package com.ralratra.blocks;

import com.ralratra.RalraTra;

import java.util.Map;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Enregistrement de tous les blocs du mod Horror.
 *
 * <h3>World Teleporters</h3>
 * Blocs sans collision. En marchant dessus, le joueur est téléporté
 * selon le type du bloc.
 */
public class HorrorBlockRegistry {

    /**
     * Both the block registration and its registry key use this helper, so they always name the
     * same identifier.
     */
    private static class_2960 id(String name) {
        return class_2960.method_60655("ralratra", name);
    }

    // ── World Teleporters ────────────────────────────────────────────────

    public static final WorldTeleporterBlock WORLD_TELEPORTER_ENTER = make(
            "world_teleporter_enter",
            class_3620.field_16014, 7,
            WorldTeleporterBlock.TeleporterType.ENTER);

    /**
     * Static fields initialize in the order they are written, so this order is the order in which
     * the blocks are registered.
     */
    public static final WorldTeleporterBlock WORLD_TELEPORTER_RETURN = make(
            "world_teleporter_return",
            class_3620.field_16022, 10,
            WorldTeleporterBlock.TeleporterType.DARKNESS_RETURN);

    // ── Sanctuary Teleporters ────────────────────────────────────────────

    public static final WorldTeleporterBlock WORLD_TELEPORTER_SANCTUARY = make(
            "world_teleporter_sanctuary",
            class_3620.field_15994, 10,
            WorldTeleporterBlock.TeleporterType.SANCTUARY_RETURN);

    // ── Void Corridor Teleporters ──────────────────────────────────────────

    /** Return from corridor */
    public static final WorldTeleporterBlock WORLD_TELEPORTER_CORRIDOR_RETURN = make(
            "world_teleporter_corridor_return",
            class_3620.field_16016, 5,
            WorldTeleporterBlock.TeleporterType.CORRIDOR_RETURN);

    /**
     * The id string is what the block, its key and its item share, so it must stay unique among
     * these fields. It does not have to match the field or enum name.
     */
    public static final WorldTeleporterBlock WORLD_TELEPORTER_CORRIDOR_TO_DARK = make(
            "world_teleporter_corridor_to_dark",
            class_3620.field_16009, 3,
            WorldTeleporterBlock.TeleporterType.CORRIDOR_TO_DARKNESS);

    // ── Mirror World Teleporters ───────────────────────────────────────────

    /** Return from Mirror */
    public static final WorldTeleporterBlock WORLD_TELEPORTER_MIRROR_RETURN = make(
            "world_teleporter_mirror_return",
            class_3620.field_16026, 8,
            WorldTeleporterBlock.TeleporterType.MIRROR_RETURN);

    /** Mirror → Sanctuary */
    public static final WorldTeleporterBlock WORLD_TELEPORTER_MIRROR_TO_SANCTUARY = make(
            "world_teleporter_mirror_to_sanctuary",
            class_3620.field_15994, 8,
            WorldTeleporterBlock.TeleporterType.MIRROR_TO_SANCTUARY);

    // ── Static Room Teleporters ────────────────────────────────────────────

    /** Return from Static Room */
    public static final WorldTeleporterBlock WORLD_TELEPORTER_STATIC_RETURN = make(
            "world_teleporter_static_return",
            class_3620.field_15982, 4,
            WorldTeleporterBlock.TeleporterType.STATIC_RETURN);

    /** Static → Mirror World */
    public static final WorldTeleporterBlock WORLD_TELEPORTER_STATIC_TO_MIRROR = make(
            "world_teleporter_static_to_mirror",
            class_3620.field_16026, 6,
            WorldTeleporterBlock.TeleporterType.STATIC_TO_MIRROR);

    // ── The Office Teleporters ──────────────────────────────────────────────

    /** Return from The Office */
    public static final WorldTeleporterBlock WORLD_TELEPORTER_OFFICE_RETURN = make(
            "world_teleporter_office_return",
            class_3620.field_16022, 6,
            WorldTeleporterBlock.TeleporterType.OFFICE_RETURN);

    /**
     * The light value is captured by the luminance lambda in make, so this block gives off level 4
     * in every block state.
     */
    public static final WorldTeleporterBlock WORLD_TELEPORTER_OFFICE_TO_DARKNESS = make(
            "world_teleporter_office_to_darkness",
            class_3620.field_16009, 4,
            WorldTeleporterBlock.TeleporterType.OFFICE_TO_DARKNESS);

    // ── The Basement Teleporters ────────────────────────────────────────────

    /** Return from The Basement */
    public static final WorldTeleporterBlock WORLD_TELEPORTER_BASEMENT_RETURN = make(
            "world_teleporter_basement_return",
            class_3620.field_16023, 4,
            WorldTeleporterBlock.TeleporterType.BASEMENT_RETURN);

    /** The Basement → The Office */
    public static final WorldTeleporterBlock WORLD_TELEPORTER_BASEMENT_TO_OFFICE = make(
            "world_teleporter_basement_to_office",
            class_3620.field_16022, 5,
            WorldTeleporterBlock.TeleporterType.BASEMENT_TO_OFFICE);

    // ── The Library Teleporters ─────────────────────────────────────────────

    /** Return from The Library */
    public static final WorldTeleporterBlock WORLD_TELEPORTER_LIBRARY_RETURN = make(
            "world_teleporter_library_return",
            class_3620.field_15997, 8,
            WorldTeleporterBlock.TeleporterType.LIBRARY_RETURN);

    // ── Factory ──────────────────────────────────────────────────────────

    private static WorldTeleporterBlock make(String name, class_3620 color, int light,
                                             WorldTeleporterBlock.TeleporterType type) {
        // The same identifier is used for the settings' registry key and for the registration
        // call, so the two stay in agreement.
        class_2960 bid = id(name);
        // The registry key is placed in the settings before the block is built. The strength
        // values -1.0 and 3600000.0 are the ones vanilla uses for bedrock. The luminance lambda
        // ignores the state and always returns the light argument. The register call returns the
        // block it was given, and that block is what the field holds.
        return class_2378.method_10230(class_7923.field_41175, bid,
                new WorldTeleporterBlock(
                        class_4970.class_2251.method_9637()
                                .method_63500(class_5321.method_29179(class_7924.field_41254, bid))
                                .method_31710(color)
                                .method_9629(-1.0F, 3600000.0F)
                                .method_45477()
                                .method_9631(state -> light),
                        type));
    }

    // ── Enregistrement principal ─────────────────────────────────────────

    public static void register() {
        // By the time this line runs, every teleporter field has already registered its block
        // through make.
        RalraTra.LOGGER.info("Registering Horror blocks...");
        // The loop goes over every block entry in the registry, including those from vanilla and
        // from other mods.
        for (Map.Entry<class_5321<class_2248>, class_2248> entry : class_7923.field_41175.method_29722()) {
            // Both conditions must hold. Blocks in other namespaces, and "ralratra" blocks of any
            // other class, get no item from this loop.
            if (entry.getKey().method_29177().method_12836().equals("ralratra")
                    && entry.getValue() instanceof WorldTeleporterBlock) {
                // Reusing the block's id makes each item id equal to its block id, for example
                // "ralratra:world_teleporter_enter" for both.
                class_2960 bid = entry.getKey().method_29177();
                // The item settings carry an item registry key for the same id, in the way make
                // gives the block settings its block key.
                class_2378.method_10230(class_7923.field_41178, bid,
                        new class_1747(entry.getValue(),
                                new class_1792.class_1793().method_63686(
                                        class_5321.method_29179(class_7924.field_41197, bid))));
            }
        }
    }
}
