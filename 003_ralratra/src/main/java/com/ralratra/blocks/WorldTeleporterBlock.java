/*
 * Defines a block that sends a server-side player to another place, picking the event method from
 * its fixed TeleporterType. The empty collision shape lets the player walk into the block's space,
 * which is where the entity-collision callback runs. That callback ignores client worlds and
 * non-players, then calls exactly one static method on an event class, passing the player and the
 * server world. The ENTER type triggers no method from this block.
 */
package com.ralratra.blocks;

import com.ralratra.events.DarknessOverworldEvent;
import com.ralratra.events.MirrorWorldEvent;
import com.ralratra.events.SanctuaryEvent;
import com.ralratra.events.StaticRoomEvent;
import com.ralratra.events.TheBasementEvent;
import com.ralratra.events.TheLibraryEvent;
import com.ralratra.events.TheOfficeEvent;
import com.ralratra.events.VoidCorridorEvent;

import net.minecraft.class_10774;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/**
 * Bloc servant de téléporteur dimensionnel.
 *
 * - Pas de collision (noCollision)
 * - Luminance configurable par type
 * - Téléporte le joueur qui marche dessus, selon le type du bloc
 */
public class WorldTeleporterBlock extends class_2248 {

    /**
     * Each constant except ENTER has its own case in the switch below. ENTER falls through to the
     * empty default case.
     */
    public enum TeleporterType {
        ENTER,
        DARKNESS_RETURN,
        SANCTUARY_RETURN,
        CORRIDOR_RETURN,
        CORRIDOR_TO_DARKNESS,
        MIRROR_RETURN,
        MIRROR_TO_SANCTUARY,
        STATIC_RETURN,
        STATIC_TO_MIRROR,
        OFFICE_RETURN,
        OFFICE_TO_DARKNESS,
        BASEMENT_RETURN,
        BASEMENT_TO_OFFICE,
        LIBRARY_RETURN
    }

    /**
     * The field is final and set only in a constructor, so a given block instance always routes to
     * the same event method.
     */
    private final TeleporterType type;

    public WorldTeleporterBlock(class_4970.class_2251 settings, TeleporterType type) {
        super(settings);
        this.type = type;
    }

    /**
     * Constructor selecting the type from a flag.
     * @param isReturnTeleporter true → DARKNESS_RETURN, false → ENTER
     */
    public WorldTeleporterBlock(class_4970.class_2251 settings, boolean isReturnTeleporter) {
        // This constructor can only produce ENTER or DARKNESS_RETURN. Every other type needs the
        // enum constructor.
        super(settings);
        this.type = isReturnTeleporter
                ? TeleporterType.DARKNESS_RETURN
                : TeleporterType.ENTER;
    }

    // ====================================================================
    // COLLISION & HITBOX
    // ====================================================================

    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Returning an empty shape for every state and context means the player never stands on
        // top of the block and can move into it.
        return class_259.method_1073();
    }

    // ====================================================================
    // COLLISION DE JOUEUR — téléportation
    // ====================================================================

    @Override
    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos,
                               class_1297 entity, class_10774 handler, boolean firstCollision) {

        // The check returns on the client side, so teleport logic runs only on the server.
        if (world.method_8608()) return;

        // Mobs, items and other non-player entities pass through without any effect.
        if (!(entity instanceof class_3222 player)) return;
        // Every event method below takes a server world, so this cast is what allows the calls.
        if (!(world instanceof class_3218 serverWorld)) return;

        // The choice depends only on the type. The firstCollision flag and the block state do not
        // affect which method runs.
        switch (type) {
            case DARKNESS_RETURN -> DarknessOverworldEvent.returnFromDarkness(player, serverWorld);
            case SANCTUARY_RETURN -> SanctuaryEvent.returnFromSanctuary(player, serverWorld);
            case CORRIDOR_RETURN -> VoidCorridorEvent.returnFromCorridor(player, serverWorld);
            case CORRIDOR_TO_DARKNESS -> VoidCorridorEvent.teleportToDarkness(player, serverWorld);
            case MIRROR_RETURN -> MirrorWorldEvent.returnFromMirror(player, serverWorld);
            case MIRROR_TO_SANCTUARY -> MirrorWorldEvent.teleportToSanctuary(player, serverWorld);
            case STATIC_RETURN -> StaticRoomEvent.returnFromStaticRoom(player, serverWorld);
            case STATIC_TO_MIRROR -> StaticRoomEvent.teleportToMirror(player, serverWorld);
            case OFFICE_RETURN -> TheOfficeEvent.returnFromOffice(player, serverWorld);
            case OFFICE_TO_DARKNESS -> TheOfficeEvent.teleportToDarkness(player, serverWorld);
            case BASEMENT_RETURN -> TheBasementEvent.returnFromBasement(player, serverWorld);
            case BASEMENT_TO_OFFICE -> TheBasementEvent.teleportToOffice(player, serverWorld);
            case LIBRARY_RETURN -> TheLibraryEvent.returnFromLibrary(player, serverWorld);
            // ENTER has no action in this block
            default -> {
            }
        }
    }
}
