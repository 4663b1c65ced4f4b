/*
 * Builds the command tree for a set of scripted scare events and sends each command to the event
 * class, network payload or spawn helper that carries it out. register hooks registerAll into
 * Fabric's command registration callback. registerAll adds one open passcode command, the gated
 * horror tree with its client, server, structure_spawn, special and config branches, and three
 * gated top-level shortcuts. For players, access rests on PasscodeManager's per-player unlock
 * state, which checkUnlocked reads both as a node requirement and again inside each handler.
 * Client handlers act on the executing player, server and special handlers reach every listed
 * player through forAll, and a few events take the server and run once per call.
 */
package com.ralratra.commands;

import com.ralratra.blocks.HorrorBlockRegistry;
import com.ralratra.config.HorrorConfig;
import com.ralratra.entities.GulperEntity;
import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.entities.StalkerEntity;
import com.ralratra.events.AbandonedCabinEvent;
import com.ralratra.events.AbandonedChurchEvent;
import com.ralratra.events.AbandonedHouseEvent;
import com.ralratra.events.AllEffectsEvent;
import com.ralratra.events.ChatSpamEvent;
import com.ralratra.events.ChatterEvent;
import com.ralratra.events.DarknessOverworldEvent;
import com.ralratra.events.DaytimeSpawnEvent;
import com.ralratra.events.EnoughEvent;
import com.ralratra.events.EntitySwarmEvent;
import com.ralratra.events.FakeDisconnectEvent;
import com.ralratra.events.FakePlayerJoinEvent;
import com.ralratra.events.FakeServerShutdownEvent;
import com.ralratra.events.GlitchNameEvent;
import com.ralratra.events.GravityEvent;
import com.ralratra.events.HeartbeatEvent;
import com.ralratra.events.HungerEvent;
import com.ralratra.events.InventoryMayhemEvent;
import com.ralratra.events.InvertedMouseEvent;
import com.ralratra.events.ItemDisappearEvent;
import com.ralratra.events.ItemRainEvent;
import com.ralratra.events.LightningStormEvent;
import com.ralratra.events.MirrorWorldEvent;
import com.ralratra.events.MistakeChaseEvent;
import com.ralratra.events.MobRainEvent;
import com.ralratra.events.MyDiaryEvent;
import com.ralratra.events.NameSwapEvent;
import com.ralratra.events.NightmareTimeEvent;
import com.ralratra.events.NotYourWorldEvent;
import com.ralratra.events.ParanoiaEvent;
import com.ralratra.events.RandomTeleportSpamEvent;
import com.ralratra.events.RandomTimeEvent;
import com.ralratra.events.RenderDistanceLowererEvent;
import com.ralratra.events.SanctuaryEvent;
import com.ralratra.events.ScreenCorruptionEvent;
import com.ralratra.events.ScreenFlipEvent;
import com.ralratra.events.ShadowPlayerEvent;
import com.ralratra.events.SoundBombEvent;
import com.ralratra.events.SpeedChaosEvent;
import com.ralratra.events.SquatterChaseEvent;
import com.ralratra.events.StaticRoomEvent;
import com.ralratra.events.TerminalEvent;
import com.ralratra.events.TheBasementEvent;
import com.ralratra.events.TheHollowEvent;
import com.ralratra.events.TheOfficeEvent;
import com.ralratra.events.TimeSkipEvent;
import com.ralratra.events.TimeWarpEvent;
import com.ralratra.events.VoidCityEvent;
import com.ralratra.events.VoidCorridorEvent;
import com.ralratra.events.WhisperEvent;
import com.ralratra.events.WhyEvent;
import com.ralratra.events.WorldBorderPulseEvent;
import com.ralratra.network.BlindPayload;
import com.ralratra.network.DlyvPayload;
import com.ralratra.network.UpsideDownPayload;
import com.ralratra.sounds.HorrorSounds;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * Holds only static members, and its only shared state is RNG.
 */
public class HorrorCommands {

    /**
     * One instance serves the failure sound, the random target in structure_spawn and the random
     * structure choice, rather than one per command call.
     */
    private static final Random RNG = new Random();

    /**
     * Call this once while the mod starts, before commands are built. Each call adds another
     * listener, and each listener runs registerAll again on every build.
     */
    public static void register() {
        // Fabric calls this listener each time it builds the command tree. Only the dispatcher is
        // used; the registry access and environment arguments are ignored.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerAll(dispatcher);
        });
    }

    /**
     * Each dispatcher.register call adds one root literal. The nesting of then calls defines the
     * command path, for example horror, then server, then blind, then seconds.
     */
    private static void registerAll(CommandDispatcher<class_2168> dispatcher) {

        // ── /horror_dev <code>  ──────────────────────────────────────────────
        dispatcher.register(class_2170.method_9247("horror_dev")
            .then(class_2170.method_9244("code", StringArgumentType.word())
                .executes(ctx -> {
                    // The player is read first so that both outcomes can message it and find its
                    // position.
                    class_3222 player = ctx.getSource().method_9207();
                    String input = StringArgumentType.getString(ctx, "code");
                    // tryUnlock receives the player's method_5667 value and the raw word. The word
                    // argument type accepts only an unquoted run of letters, digits and the
                    // characters _ - . +, so a code with any other character cannot be typed here.
                    if (PasscodeManager.tryUnlock(player.method_5667(), input)) {
                        player.method_7353(class_2561.method_43470("§aCorrect passcode."), false);
                        // Resend the command tree so the unlocked commands become available
                        ctx.getSource().method_9211().method_3760().method_14576(player);
                    } else {
                        // The failure branch only sends a red message and plays a sound. Nothing
                        // in this handler counts attempts or locks the player out.
                        player.method_7353(class_2561.method_43470("§cIncorrect passcode."), false);
                        // One of the two sounds is picked uniformly by RNG.nextInt(2).
                        class_3414[] wrong = {HorrorSounds.CAVE5, HorrorSounds.HORROR_AMBIENT2};
                        class_3218 w = player.method_51469();
                        // Volume is fixed at 0.6. Pitch is 0.9 plus nextFloat times 0.2, so it
                        // falls in [0.9, 1.1); a draw of 0.5 gives 1.0. The sound plays at the
                        // player's block position in the player's world.
                        w.method_8396(null, player.method_24515(),
                            wrong[RNG.nextInt(wrong.length)], class_3419.field_15250,
                            0.6f, 0.9f + RNG.nextFloat() * 0.2f);
                    }
                    // Both branches return 1, so the numeric result does not show whether the code
                    // matched; only the chat message does.
                    return 1;
                })));

        // ── /horror ──────────────────────────────────────────────────────────
        dispatcher.register(class_2170.method_9247("horror")
            .requires(HorrorCommands::checkUnlocked) // console always allowed
            .executes(ctx -> {
                // The root handler checks PasscodeManager directly rather than through
                // checkUnlocked, so it depends on method_9207 resolving a player.
                class_3222 player = ctx.getSource().method_9207();
                // A locked player gets result 0 and no text at all.
                if (!PasscodeManager.isUnlocked(player.method_5667())) return 0;
                // The false flag keeps this help text to the caller, unlike config speed, which
                // passes true.
                ctx.getSource().method_9226(() -> class_2561.method_43470(
                    "§e/horror client §7<enough|mistake|my_diary_exe|paranoia|renderdistance|!runall|stalker|why>\n" +
                    "§e/horror server §7<chatter|darkness|enough|mistake|my_diary_exe|not_yours|paranoia|random_time|renderdistance|!runall|sanctuary|stalker|why>\n" +
                    "§e/horror config speed §7<1-100>"
                ), false);
                // Help-only handlers return 0 and action handlers return 1, so the result shows
                // whether an action ran.
                return 0;
            })

            // ── CLIENT ───────────────────────────────────────────────────────
            .then(class_2170.method_9247("client")
                .executes(ctx -> {
                    // Every child handler repeats the gate that requires already applies at the
                    // horror root. That keeps each handler guarded on its own if it is moved under
                    // a node without the requirement.
                    if (!checkUnlocked(ctx.getSource())) return 0;
                    ctx.getSource().method_9226(() -> class_2561.method_43470(
                        "§e/horror client §7<command> — fires event for yourself"
                    ), false);
                    return 0;
                })
                .then(class_2170.method_9247("enough")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // Client handlers act only on the caller's player. The same names under
                        // server go through forAll and reach everyone.
                        EnoughEvent.trigger(ctx.getSource().method_9207());
                        return 1;
                    })
                )
                .then(class_2170.method_9247("mistake")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // The event receives the same player object the gate just judged.
                        MistakeChaseEvent.trigger(ctx.getSource().method_9207());
                        return 1;
                    })
                )
                .then(class_2170.method_9247("my_diary_exe")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        MyDiaryEvent.trigger(ctx.getSource().method_9207());
                        return 1;
                    })
                )
                .then(class_2170.method_9247("paranoia")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        ParanoiaEvent.trigger(ctx.getSource().method_9207());
                        return 1;
                    })
                )
                .then(class_2170.method_9247("renderdistance")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        RenderDistanceLowererEvent.trigger(ctx.getSource().method_9207());
                        return 1;
                    })
                )
                .then(class_2170.method_9247("!runall")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // Runs the whole runAllOnPlayer chain on the caller alone. The
                        // server-scoped events inside that chain still affect the whole server.
                        runAllOnPlayer(ctx.getSource().method_9207());
                        return 1;
                    })
                )
                .then(class_2170.method_9247("stalker")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        class_3222 p = ctx.getSource().method_9207();
                        // The caller's own world is passed, so the stalker appears in the
                        // dimension the caller is in.
                        spawnStalkerBehind(p, p.method_51469());
                        return 1;
                    })
                )
                .then(class_2170.method_9247("why")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        WhyEvent.trigger(ctx.getSource().method_9207());
                        return 1;
                    })
                )
                .then(class_2170.method_9247("dontlowyourvolume.exe")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        class_3222 p = ctx.getSource().method_9207();
                        // The payload carries no fields; its effect is decided entirely by the
                        // receiving side.
                        ServerPlayNetworking.send(p, new DlyvPayload());
                        return 1;
                    })
                )
                .then(class_2170.method_9247("inverted_mouse")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        InvertedMouseEvent.trigger(ctx.getSource().method_9207());
                        return 1;
                    })
                )
                .then(class_2170.method_9247("upsidedown")
                    .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 100))
                        .executes(ctx -> {
                            // The parser has already limited seconds to 1..100, so a request for 0
                            // or 101 is rejected before this line runs.
                            if (!checkUnlocked(ctx.getSource())) return 0;
                            class_3222 p = ctx.getSource().method_9207();
                            int secs = IntegerArgumentType.getInteger(ctx, "seconds");
                            ServerPlayNetworking.send(p, new UpsideDownPayload(secs));
                            return 1;
                        })
                    )
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        class_3222 p = ctx.getSource().method_9207();
                        ServerPlayNetworking.send(p, new UpsideDownPayload(30));
                        return 1;
                    })
                )
                .then(class_2170.method_9247("blind")
                    .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 10))
                        .executes(ctx -> {
                            // Same pattern as upsidedown, but the range is 1..10 and the default
                            // of 10 is also the top of that range.
                            if (!checkUnlocked(ctx.getSource())) return 0;
                            class_3222 p = ctx.getSource().method_9207();
                            int secs = IntegerArgumentType.getInteger(ctx, "seconds");
                            ServerPlayNetworking.send(p, new BlindPayload(secs));
                            return 1;
                        })
                    )
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        class_3222 p = ctx.getSource().method_9207();
                        ServerPlayNetworking.send(p, new BlindPayload(10));
                        return 1;
                    })
                )
                .then(class_2170.method_9247("heartbeat")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // HeartbeatEvent, ScreenCorruptionEvent and ShadowPlayerEvent appear under
                        // both client and server; the server versions reach every player.
                        HeartbeatEvent.trigger(ctx.getSource().method_9207());
                        return 1;
                    })
                )
                .then(class_2170.method_9247("screen_corruption")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        ScreenCorruptionEvent.trigger(ctx.getSource().method_9207());
                        return 1;
                    })
                )
                .then(class_2170.method_9247("shadow")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        ShadowPlayerEvent.trigger(ctx.getSource().method_9207());
                        return 1;
                    })
                )
            ) // end client

            // ── SERVER ───────────────────────────────────────────────────────
            .then(class_2170.method_9247("server")
                .executes(ctx -> {
                    if (!checkUnlocked(ctx.getSource())) return 0;
                    ctx.getSource().method_9226(() -> class_2561.method_43470(
                        "§e/horror server §7<command> — fires event for all players"
                    ), false);
                    return 0;
                })

                .then(class_2170.method_9247("the_hollow")
                    .executes(ctx -> {
                        // Every server handler runs the same gate first, so a failed check returns
                        // 0 with no event and no message.
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // forAll takes the player list at the moment of the call. With no players
                        // online nothing happens, and the handler still returns 1.
                        forAll(ctx.getSource(), TheHollowEvent::enter);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("spawn_door")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // The lambda builds one door per player, in that player's own world, from
                        // that player's position and yaw.
                        forAll(ctx.getSource(), p -> {
                        class_3218 w = p.method_51469();
                        // spawn the alcove 5 blocks in front of the player
                        float yaw = (float) Math.toRadians(p.method_36454());
                        // Example: a player at x 10.0, z 20.0 with yaw 90 gets bx = (int)(10 - 5)
                        // = 5, and bz stays 20 after truncation. The (int) cast truncates toward
                        // zero, so at x -2.3 with yaw 0, bx is -2, where flooring would give -3.
                        int bx = (int)(p.method_23317() - Math.sin(yaw) * 5.0);
                        int bz = (int)(p.method_23321() + Math.cos(yaw) * 5.0);
                        // The door's base sits at the player's feet height, truncated the same
                        // way.
                        int by = (int) p.method_23318();
                        class_2338 doorPos = new class_2338(bx, by, bz);
                        // place door blocks first — then a frame around them
                        w.method_8501(doorPos, HorrorBlockRegistry.SECRET_DOOR.method_9564());
                        w.method_8501(doorPos.method_10084(), HorrorBlockRegistry.SECRET_DOOR.method_9564());
                        // Four frame blocks go beside the two door blocks at both heights, on the
                        // method_10067 and method_10078 neighbours. One more caps the top above
                        // the upper door block, for seven blocks in total.
                        w.method_8501(doorPos.method_10067(), class_2246.field_22423.method_9564());
                        w.method_8501(doorPos.method_10078(), class_2246.field_22423.method_9564());
                        w.method_8501(doorPos.method_10084().method_10067(), class_2246.field_22423.method_9564());
                        w.method_8501(doorPos.method_10084().method_10078(), class_2246.field_22423.method_9564());
                        w.method_8501(doorPos.method_10084().method_10084(), class_2246.field_22423.method_9564());
                        });
                        return 1;
                    })
                )
                .then(class_2170.method_9247("squatter")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // The event is passed as a method reference, so it is called once for each
                        // player in the list.
                        forAll(ctx.getSource(), SquatterChaseEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("hunger")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), HungerEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("glitch_name")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), GlitchNameEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("item_disap")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), ItemDisappearEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("time_skip")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // TimeSkipEvent is called once per player, so with several players online
                        // it runs that many times in one command.
                        forAll(ctx.getSource(), TimeSkipEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("fake_disc")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // fake_disc and fake_player_join run once per player, so each player's
                        // trigger fires separately.
                        forAll(ctx.getSource(), FakeDisconnectEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("fake_player_join")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), FakePlayerJoinEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("heartbeat")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), HeartbeatEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("nightmare_time")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // NightmareTimeEvent takes the server rather than a player, so it runs
                        // once per command no matter how many players are online.
                        NightmareTimeEvent.trigger(ctx.getSource().method_9211());
                        return 1;
                    })
                )
                .then(class_2170.method_9247("screen_corruption")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), ScreenCorruptionEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("shadow")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), ShadowPlayerEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("whisper")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), WhisperEvent::trigger);
                        return 1;
                    })
                )

                .then(class_2170.method_9247("static_room")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // static_room, office, basement, void_corridor, mirror, darkness and
                        // sanctuary each move every online player in turn, in list order.
                        forAll(ctx.getSource(), StaticRoomEvent::teleportToStaticRoom);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("office")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), TheOfficeEvent::teleportToOffice);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("basement")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), TheBasementEvent::teleportToBasement);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("void_corridor")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), VoidCorridorEvent::teleportToCorridor);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("mirror")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), MirrorWorldEvent::teleportToMirror);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("chatter")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // ChatterEvent, like random_time, is given the server and called once.
                        ChatterEvent.trigger(ctx.getSource().method_9211());
                        return 1;
                    })
                )
                .then(class_2170.method_9247("darkness")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), DarknessOverworldEvent::teleportToDarkness);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("enough")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), EnoughEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("mistake")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), MistakeChaseEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("my_diary_exe")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), MyDiaryEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("not_yours")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), NotYourWorldEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("paranoia")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), ParanoiaEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("random_time")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        RandomTimeEvent.trigger(ctx.getSource().method_9211());
                        return 1;
                    })
                )
                .then(class_2170.method_9247("renderdistance")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), RenderDistanceLowererEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("!runall")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // Runs the whole runAllOnPlayer chain once per player. The server-scoped
                        // events inside it (chatter, random time, nightmare time) therefore fire
                        // once for each player, three times with three players online.
                        forAll(ctx.getSource(), HorrorCommands::runAllOnPlayer);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("sanctuary")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), SanctuaryEvent::teleportToSanctuary);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("stalker")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // Each player gets a stalker in their own world, and the fake join line is
                        // broadcast once per player. With three players online, everyone sees
                        // three join lines.
                        forAll(ctx.getSource(), p -> spawnStalkerBehind(p, p.method_51469()));
                        return 1;
                    })
                )
                .then(class_2170.method_9247("why")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), WhyEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("gulper")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // Spawns one gulper per player, three blocks ahead of that player.
                        forAll(ctx.getSource(), p -> spawnGulperNearPlayer(p, p.method_51469()));
                        return 1;
                    })
                )
                .then(class_2170.method_9247("terminal")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // terminal and terminal_shutdown call two different entry points on
                        // TerminalEvent.
                        forAll(ctx.getSource(), TerminalEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("terminal_shutdown")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), TerminalEvent::triggerShutdown);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("dontlowyourvolume.exe")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), p -> ServerPlayNetworking.send(p, new DlyvPayload()));
                        return 1;
                    })
                )
                .then(class_2170.method_9247("inverted_mouse")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        forAll(ctx.getSource(), InvertedMouseEvent::trigger);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("upsidedown")
                    .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 100))
                        .executes(ctx -> {
                            if (!checkUnlocked(ctx.getSource())) return 0;
                            int secs = IntegerArgumentType.getInteger(ctx, "seconds");
                            // secs is effectively final, so the lambda can capture it, and every
                            // player receives the same duration.
                            forAll(ctx.getSource(), p -> ServerPlayNetworking.send(p, new UpsideDownPayload(secs)));
                            return 1;
                        })
                    )
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // Uses the same 30-second default as the client branch.
                        forAll(ctx.getSource(), p -> ServerPlayNetworking.send(p, new UpsideDownPayload(30)));
                        return 1;
                    })
                )
                .then(class_2170.method_9247("blind")
                    .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 10))
                        .executes(ctx -> {
                            if (!checkUnlocked(ctx.getSource())) return 0;
                            int secs = IntegerArgumentType.getInteger(ctx, "seconds");
                            forAll(ctx.getSource(), p -> ServerPlayNetworking.send(p, new BlindPayload(secs)));
                            return 1;
                        })
                    )
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // Uses the same 10-second default as the client branch.
                        forAll(ctx.getSource(), p -> ServerPlayNetworking.send(p, new BlindPayload(10)));
                        return 1;
                    })
                )
            ) // end server

            // ── STRUCTURE SPAWN — spawns custom structures near a random player ──
            .then(class_2170.method_9247("structure_spawn")
                .then(class_2170.method_9247("abandoned_house")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        // The list is read at call time. When it is empty the handler returns 0
                        // before nextInt, because nextInt(0) would throw IllegalArgumentException.
                        List<class_3222> pl = ctx.getSource().method_9211().method_3760().method_14571();
                        if (pl.isEmpty()) return 0;
                        // One player is chosen uniformly; with four players online, each has a
                        // one-in-four chance.
                        AbandonedHouseEvent.spawnNear(pl.get(RNG.nextInt(pl.size())));
                        return 1;
                    })
                )
                .then(class_2170.method_9247("abandoned_church")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        List<class_3222> pl = ctx.getSource().method_9211().method_3760().method_14571();
                        if (pl.isEmpty()) return 0;
                        AbandonedChurchEvent.spawnNear(pl.get(RNG.nextInt(pl.size())));
                        return 1;
                    })
                )
                .then(class_2170.method_9247("abandoned_cabin")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        List<class_3222> pl = ctx.getSource().method_9211().method_3760().method_14571();
                        if (pl.isEmpty()) return 0;
                        AbandonedCabinEvent.spawnNear(pl.get(RNG.nextInt(pl.size())));
                        return 1;
                    })
                )
                .then(class_2170.method_9247("random")
                    .executes(ctx -> {
                        if (!checkUnlocked(ctx.getSource())) return 0;
                        List<class_3222> pl = ctx.getSource().method_9211().method_3760().method_14571();
                        if (pl.isEmpty()) return 0;
                        class_3222 target = pl.get(RNG.nextInt(pl.size()));
                        // nextInt(3) yields 0, 1 or 2 with equal chance. The default arm covers 2,
                        // so the three structure types are equally likely.
                        switch (RNG.nextInt(3)) {
                            case 0  -> AbandonedHouseEvent.spawnNear(target);
                            case 1  -> AbandonedChurchEvent.spawnNear(target);
                            default -> AbandonedCabinEvent.spawnNear(target);
                        }
                        return 1;
                    })
                )
            )

            // ── SPECIAL ──────────────────────────────────────────────────────
            .then(class_2170.method_9247("special")
                .executes(ctx -> {
                    if (!checkUnlocked(ctx.getSource())) return 0;
                    ctx.getSource().method_9226(() -> class_2561.method_43470(
                        "§d4kSPECIAL: mob_rain, swarm, gravity, speed_chaos, inventory_mayhem, daytime_spawn, void_city, spawn_door"
                    ), false);
                    // Returns 0 because this handler only prints a list.
                    return 0;
                })
                .then(class_2170.method_9247("screen_flip")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), ScreenFlipEvent::trigger); return 1; }))
                .then(class_2170.method_9247("tp_spam")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), RandomTeleportSpamEvent::trigger); return 1; }))
                .then(class_2170.method_9247("all_effects")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), AllEffectsEvent::trigger); return 1; }))
                .then(class_2170.method_9247("chat_spam")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), ChatSpamEvent::trigger); return 1; }))
                .then(class_2170.method_9247("time_warp")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), TimeWarpEvent::trigger); return 1; }))
                .then(class_2170.method_9247("item_rain")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), ItemRainEvent::trigger); return 1; }))
                .then(class_2170.method_9247("lightning_storm")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), LightningStormEvent::trigger); return 1; }))
                .then(class_2170.method_9247("name_swap")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), NameSwapEvent::trigger); return 1; }))
                .then(class_2170.method_9247("border_pulse")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), WorldBorderPulseEvent::trigger); return 1; }))
                .then(class_2170.method_9247("sound_bomb")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), SoundBombEvent::trigger); return 1; }))
                .then(class_2170.method_9247("fake_shutdown")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), FakeServerShutdownEvent::trigger); return 1; }))
                .then(class_2170.method_9247("mob_rain")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), MobRainEvent::trigger); return 1; }))
                .then(class_2170.method_9247("swarm")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), EntitySwarmEvent::trigger); return 1; }))
                .then(class_2170.method_9247("gravity")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), GravityEvent::trigger); return 1; }))
                .then(class_2170.method_9247("speed_chaos")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), SpeedChaosEvent::trigger); return 1; }))
                .then(class_2170.method_9247("inventory_mayhem")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), InventoryMayhemEvent::trigger); return 1; }))
                .then(class_2170.method_9247("daytime_spawn")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), DaytimeSpawnEvent::trigger); return 1; }))
                .then(class_2170.method_9247("void_city")
                    .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), VoidCityEvent::teleportToVoidCity); return 1; }))
            ) // end special

            // ── CONFIG ────────────────────────────────────────────────────────────
            .then(class_2170.method_9247("config")
                .executes(ctx -> {
                    if (!checkUnlocked(ctx.getSource())) return 0;
                    // The current multiplier is read only for display; nothing changes unless the
                    // speed child is given.
                    int cur = HorrorConfig.getEventSpeedMultiplier();
                    ctx.getSource().method_9226(() -> class_2561.method_43470(
                        HorrorConfig.coloredLabel(cur) + "\n§7Usage: /horror config speed <1-100>"
                    ), false);
                    return 0;
                })
                .then(class_2170.method_9247("speed")
                    .then(class_2170.method_9244("level", IntegerArgumentType.integer(1, 100))
                        .executes(ctx -> {
                            if (!checkUnlocked(ctx.getSource())) return 0;
                            // The argument type bounds level to 1..100, so this command never
                            // passes 0 or a negative value to setEventSpeedMultiplier.
                            int lvl = IntegerArgumentType.getInteger(ctx, "level");
                            // The value is stored first. The confirmation label is then built from
                            // lvl itself, not read back from HorrorConfig.
                            HorrorConfig.setEventSpeedMultiplier(lvl);
                            ctx.getSource().method_9226(() -> class_2561.method_43470(
                                HorrorConfig.coloredLabel(lvl)
                            ), true); // broadcast to OPs
                            // Returns 1 only after the new value has been stored.
                            return 1;
                        })
                    )
                )
            ) // end config

        ); // end horror

        // ── /paranoia (passcode required) ────────────────────────────────────
        dispatcher.register(class_2170.method_9247("paranoia")
            .requires(HorrorCommands::checkUnlocked) // console always allowed
            .executes(ctx -> {
                if (!checkUnlocked(ctx.getSource())) return 0;
                // Same effect as horror server paranoia, behind the same requires and in-handler
                // gate.
                forAll(ctx.getSource(), ParanoiaEvent::trigger);
                return 1;
            })
        );

        // ── /not_yours (passcode required) ───────────────────────────────────
        dispatcher.register(class_2170.method_9247("not_yours")
            .requires(HorrorCommands::checkUnlocked) // console always allowed
            .executes(ctx -> {
                if (!checkUnlocked(ctx.getSource())) return 0;
                // Reaches every player through forAll, exactly like horror server not_yours.
                forAll(ctx.getSource(), NotYourWorldEvent::trigger);
                return 1;
            })
        );

        // ── /random_time (passcode required) ─────────────────────────────────
        dispatcher.register(class_2170.method_9247("random_time")
            .requires(HorrorCommands::checkUnlocked) // console always allowed
            .executes(ctx -> {
                if (!checkUnlocked(ctx.getSource())) return 0;
                // Runs once with no player loop, matching the random_time handler under server.
                RandomTimeEvent.trigger(ctx.getSource().method_9211());
                return 1;
            })
        );

    } // end registerAll

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static boolean checkUnlocked(class_2168 source) {
        // A source whose entity is a class_3222 is judged only by the passcode state keyed by
        // method_5667. Its method_9259 result is never consulted, so a locked player is refused
        // even where method_9259(2) would pass.
        if (source.method_9228() instanceof class_3222 player) {
            return PasscodeManager.isUnlocked(player.method_5667());
        }
        // Sources without a class_3222 entity fall through to method_9259(2), whatever kind of
        // source they are.
        return source.method_9259(2); // console / command block — always allowed
    }

    /**
     * Package-private, so other classes in this package can call it. It places a gulper three
     * blocks ahead of the player at feet height.
     */
    static void spawnGulperNearPlayer(class_3222 player, class_3218 world) {
        // Uses the same forward vector as spawn_door. A player at (0, 64, 0) with yaw 0 gets dx 0
        // and dz 1, so the gulper spawns at (0, 64, 3).
        float yawRad = (float) Math.toRadians(player.method_36454());
        double dx = -Math.sin(yawRad);
        double dz =  Math.cos(yawRad);
        double spawnX = player.method_23317() + dx * 3.0;
        double spawnZ = player.method_23321() + dz * 3.0;
        // The player's exact coordinates are used without rounding, so the spawn point can fall at
        // any fractional position.
        double spawnY = player.method_23318();

        GulperEntity gulper =
            HorrorEntityRegistry.GULPER.method_5883(world, class_3730.field_16471);
        // A null result from method_5883 ends the method before any positioning or adding.
        if (gulper == null) return;
        // Face the player from the start
        float facingYaw = player.method_36454() + 180f;
        gulper.method_5808(spawnX, spawnY, spawnZ, facingYaw, 0f);
        // The entity is positioned before method_8649 adds it, so it enters the world already at
        // its spawn point and facing.
        world.method_8649(gulper);
    }

    /**
     * Places a stalker eight blocks behind the player, turns it toward the player and then
     * broadcasts a fake join line to the whole server.
     */
    static void spawnStalkerBehind(class_3222 player, class_3218 world) {
        // Adding 180 before the conversion makes the (-sin, cos) vector point behind the player;
        // at yaw 0 it is about (0, -1).
        float yawRad = (float) Math.toRadians(player.method_36454() + 180);
        // Example: a player at (0, 64, 0) with yaw 0 gets bx of about 0 and bz = 0 + cos(pi) * 8 =
        // -8.
        double bx = player.method_23317() - Math.sin(yawRad) * 8;
        double bz = player.method_23321() + Math.cos(yawRad) * 8;

        // method_49637 turns the double coordinates into a block position. The entity is later
        // placed at that block's centre through the +0.5 offsets.
        class_2338 spawnPos = class_2338.method_49637(bx, player.method_23318(), bz);

        StalkerEntity stalker = HorrorEntityRegistry.STALKER.method_5883(world,
            class_3730.field_16471);
        // If creation fails, the method returns before the broadcast, so a fake join line never
        // goes out without a stalker.
        if (stalker == null) return;

        // atan2 of the z and x differences gives the angle from the stalker to the player,
        // measured from +x. Subtracting 90 converts it to the forward-vector yaw used above. In
        // the example, dz 8 and dx 0 give 90 degrees, so yaw 0, facing +z toward the player.
        float facingYaw = (float) Math.toDegrees(
            Math.atan2(player.method_23321() - spawnPos.method_10260(),
                       player.method_23317() - spawnPos.method_10263())) - 90f;
        // Y is the block row of the player's feet with no offset, so the stalker stands on the
        // player's level.
        stalker.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(),
            spawnPos.method_10260() + 0.5, facingYaw, 0.0f);
        world.method_8649(stalker);

        // Fake join — Stalker gives itself away
        world.method_8503().method_3760().method_43514(
            class_2561.method_43470("§eQuiet_Guest42 joined the game"),
            false);
    }

    /**
     * Calls every trigger in turn on one player with no delay between them, so the order only
     * decides which call starts first.
     */
    private static void runAllOnPlayer(class_3222 player) {
        // The server comes from the player's world and is used only by the three server-scoped
        // events.
        MinecraftServer server = player.method_51469().method_8503();
        MistakeChaseEvent.trigger(player);
        WhyEvent.trigger(player);
        EnoughEvent.trigger(player);
        MyDiaryEvent.trigger(player);
        RenderDistanceLowererEvent.trigger(player);
        ParanoiaEvent.trigger(player);
        NotYourWorldEvent.trigger(player);
        GlitchNameEvent.trigger(player);
        ShadowPlayerEvent.trigger(player);
        ItemDisappearEvent.trigger(player);
        FakeDisconnectEvent.trigger(player);
        FakePlayerJoinEvent.trigger(player);
        HeartbeatEvent.trigger(player);
        ScreenCorruptionEvent.trigger(player);
        WhisperEvent.trigger(player);
        TimeSkipEvent.trigger(player);
        HungerEvent.trigger(player);
        InvertedMouseEvent.trigger(player);
        // The stalker spawns relative to the player's current position, before the darkness
        // teleport at the end moves the player.
        spawnStalkerBehind(player, player.method_51469());
        SquatterChaseEvent.trigger(player);
        ChatterEvent.trigger(server);
        RandomTimeEvent.trigger(server);
        NightmareTimeEvent.trigger(server);
        // The three payloads match the no-argument client defaults: 30 seconds upside down and 10
        // seconds blind.
        ServerPlayNetworking.send(player, new DlyvPayload());
        ServerPlayNetworking.send(player, new UpsideDownPayload(30));
        ServerPlayNetworking.send(player, new BlindPayload(10));
        // The teleport comes last, so every earlier effect is applied while the player is still at
        // the original location.
        DarknessOverworldEvent.teleportToDarkness(player);
    }

    /**
     * Package-private, so it can be reused within the package. It reads the player list from the
     * source's server at call time and applies action to each player in list order.
     */
    static void forAll(class_2168 source, Consumer<class_3222> action) {
        List<class_3222> players = source.method_9211().method_3760().method_14571();
        // An exception thrown by action for one player ends the loop, so players later in the list
        // are skipped.
        for (class_3222 p : players) action.accept(p);
    }
}
