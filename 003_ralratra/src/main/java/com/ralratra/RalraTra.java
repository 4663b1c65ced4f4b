/*
 * Sets the mod up when it loads. onInitialize first runs the content registries. It then declares
 * the payload types for both directions, installs the two receivers for payloads sent by the
 * client, and registers the commands and game-hook events. Last, it attaches the tick and
 * disconnect callbacks. The end-of-tick callback hands the server to a fixed chain of event
 * classes. The disconnect callback tells each event class that keeps per-player state to drop that
 * player's entries, which are keyed by the player's UUID.
 */
package com.ralratra;

import com.ralratra.aprilfools.AprilFoolsBlocks;
import com.ralratra.aprilfools.AprilFoolsItems;
import com.ralratra.aprilfools.AprilFoolsLootHandler;
import com.ralratra.aprilfools.AprilFoolsWorldGen;
import com.ralratra.aprilfools.MobBuffHandler;
import com.ralratra.blocks.HorrorBlockRegistry;
import com.ralratra.commands.HorrorCommands;
import com.ralratra.commands.HorrorConfigCommand;
import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.events.*;
import com.ralratra.items.HorrorItemRegistry;
import com.ralratra.network.*;
import com.ralratra.sounds.HorrorSounds;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's main entrypoint: registers the commands and payload types.
 */
public class RalraTra implements ModInitializer {
    /**
     * Shared logger under the name ralratra; the client receivers and the room events also write
     * through it.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("ralratra");

    /**
     * Runs once when the mod loads. Payload types are declared before the receivers that use their
     * ids and before any tick or event code could send them.
     */
    @Override
    public void onInitialize() {
        // Registries
        HorrorSounds.register();
        HorrorBlockRegistry.register();
        HorrorItemRegistry.register();
        HorrorEntityRegistry.register();
        AprilFoolsItems.register();
        AprilFoolsBlocks.register();
        AprilFoolsLootHandler.register();
        AprilFoolsWorldGen.register();
        MobBuffHandler.register();

        // Payload types, server to client. Fabric needs them registered before any send.
        PayloadTypeRegistry.playS2C().register(AprilFools3DPayload.ID, AprilFools3DPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(BlindPayload.ID, BlindPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CameraShakePayload.ID, CameraShakePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(DlyvPayload.ID, DlyvPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(DontLookBehindPayload.ID, DontLookBehindPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(FakeDeathPayload.ID, FakeDeathPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(FakeUpdatePayload.ID, FakeUpdatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(FogTintPayload.ID, FogTintPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(FovChangePayload.ID, FovChangePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(GhostInventoryPayload.ID, GhostInventoryPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(HallucinationPayload.ID, HallucinationPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(HorrorConfigPayload.ID, HorrorConfigPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(HungerChallengeEndPayload.ID, HungerChallengeEndPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(HungerChallengePayload.ID, HungerChallengePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(HungerDrainPayload.ID, HungerDrainPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(InvertedMousePayload.ID, InvertedMousePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(LookAtPayload.ID, LookAtPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(NoColorPayload.ID, NoColorPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenDevPasswordPayload.ID, OpenDevPasswordPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenMenuPayload.ID, OpenMenuPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OverlayPayload.ID, OverlayPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PersonalParanoiaPayload.ID, PersonalParanoiaPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(RedWorldPayload.ID, RedWorldPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(RenderDistancePayload.ID, RenderDistancePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ScaryEyesPayload.ID, ScaryEyesPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ScreenCorruptionBWPayload.ID, ScreenCorruptionBWPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ScreenCorruptionPayload.ID, ScreenCorruptionPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ShutdownPayload.ID, ShutdownPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SleepTasksPayload.ID, SleepTasksPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SleepyGrabPayload.ID, SleepyGrabPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SleepyWakePayload.ID, SleepyWakePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SquatterCaughtPayload.ID, SquatterCaughtPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(StalkerEyesPayload.ID, StalkerEyesPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(StopSoundPayload.ID, StopSoundPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(TabListPayload.ID, TabListPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(TerminalPayload.ID, TerminalPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(UpsideDownPayload.ID, UpsideDownPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(VillagerKillPayload.ID, VillagerKillPayload.CODEC);

        // Payload types, client to server.
        PayloadTypeRegistry.playC2S().register(DevPasswordAttemptPayload.ID, DevPasswordAttemptPayload.CODEC);
        // Only these two types travel from client to server, and each gets a receiver just below.
        PayloadTypeRegistry.playC2S().register(HungerPausePayload.ID, HungerPausePayload.CODEC);

        // Server receivers of the client's payloads
        ServerPlayNetworking.registerGlobalReceiver(DevPasswordAttemptPayload.ID, (payload, context) -> {
            // The client's password screen sends the attempt and tryDevCode checks it for this
            // player. On success the server answers with OpenMenuPayload, which the client turns
            // into the menu screen; a wrong password gets no reply at all.
            if (HorrorCommands.tryDevCode(context.player(), payload.password()))
                ServerPlayNetworking.send(context.player(), new OpenMenuPayload());
        });
        ServerPlayNetworking.registerGlobalReceiver(HungerPausePayload.ID, (payload, context) -> {
            // The client reports both pausing and resuming through one payload: true goes to
            // onClientPaused, false to onClientResumed, each with the sending player.
            if (payload.paused()) HungerChallengeEvent.onClientPaused(context.player());
            else HungerChallengeEvent.onClientResumed(context.player());
        });

        // Commands
        HorrorCommands.register();
        HorrorConfigCommand.register();

        // Events that hook into the game
        GoodMobKillTracker.register();
        ChatBotEvent.register();
        CurseResponseEvent.register();
        CrossStructureEvent.register();
        MazeJoinHandler.register();

        // After each server tick, the ticking events run in this fixed order, each with the whole
        // server. Then CurseResponseEvent runs with a single world, and HungerChallengeEvent runs
        // once for each player.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            HorrorEventScheduler.tick(server);
            HorrorTabListManager.tick(server);
            IdleWhisperEvent.tick(server);
            PersonalParanoiaEvent.tick(server);
            RandomItemNameEvent.tick(server);
            RealTimeClockEvent.tick(server);
            SleepySpawnEvent.tick(server);
            com.ralratra.aprilfools.RandomDimTeleportEvent.tick(server);
            com.ralratra.aprilfools.TimeWarpEvent.tick(server);
            // Counts once per server tick, so it gets the overworld only.
            CurseResponseEvent.tick(server.method_30002());
            // Walks the player list the server returns, so every connected player's hunger
            // challenge advances exactly once per tick.
            for (class_3222 player : server.method_3760().method_14571()) HungerChallengeEvent.tick(player);
        });
        // The world-tick event fires once for each loaded world, so with several worlds this runs
        // several times per server tick, once per world.
        ServerTickEvents.END_WORLD_TICK.register(GoodMobKillTracker::tickPredatorSpawnBlock);

        // Without this cleanup, the per-player maps in these event classes would keep entries for
        // players who have left, and a player who rejoins would pick up stale state.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // The disconnecting player, read from the connection handler; every call below uses
            // its UUID except HungerChallengeEvent.clear.
            class_3222 player = handler.field_14140;
            IdleWhisperEvent.onDisconnect(player.method_5667());
            PersonalParanoiaEvent.onDisconnect(player.method_5667());
            RandomItemNameEvent.onDisconnect(player.method_5667());
            SleepySpawnEvent.markGone(player.method_5667());
            // The only cleanup call that takes the player object rather than the UUID.
            HungerChallengeEvent.clear(player);
            SleepWarningManager.reset(player.method_5667());
        });

        // Logged once at the end, so its presence shows that every registration above ran without
        // throwing.
        LOGGER.info("RalraTra initialized.");
    }
}
