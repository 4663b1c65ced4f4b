/*
 * Registers the mod's chat commands with Brigadier through Fabric's registration callback, and
 * holds the actions those commands run. A passcode gate, checked by player UUID through
 * PasscodeManager, hides and blocks the /horror tree and three shortcut commands until /horror_dev
 * succeeds; tryDevCode then resends the command tree so the client can see them. Most leaves do
 * one of four things: run an event on the sender (client branch) or on every online player through
 * forAll (server branch), send a network payload, or spawn an entity placed from the player's yaw.
 * After the literal tree is built, registerAll grafts category redirect words and a "repeat <n>"
 * suffix onto the existing client and server nodes, so those grafts must come after registration.
 * /horror find food scans the world from a background thread, and the server thread reads each
 * ring of the scan.
 */
package com.ralratra.commands;

import com.ralratra.aprilfools.AprilFoolsBlocks;
import com.ralratra.config.HorrorConfig;
import com.ralratra.entities.GulperEntity;
import com.ralratra.entities.StalkerEntity;
import com.ralratra.events.ChatterEvent;
import com.ralratra.events.DarknessOverworldEvent;
import com.ralratra.events.EchoEvent;
import com.ralratra.events.EnoughEvent;
import com.ralratra.events.FakeDisconnectEvent;
import com.ralratra.events.FakePlayerJoinEvent;
import com.ralratra.events.GlitchNameEvent;
import com.ralratra.events.HeartbeatEvent;
import com.ralratra.events.HungerChallengeEvent;
import com.ralratra.events.HungerEvent;
import com.ralratra.events.InvertedMouseEvent;
import com.ralratra.events.ItemDisappearEvent;
import com.ralratra.events.MazeEvent;
import com.ralratra.events.MirrorWorldEvent;
import com.ralratra.events.MistakeChaseEvent;
import com.ralratra.events.MyDiaryEvent;
import com.ralratra.events.NightmareTimeEvent;
import com.ralratra.events.NotYourWorldEvent;
import com.ralratra.events.ParanoiaEvent;
import com.ralratra.events.RandomTimeEvent;
import com.ralratra.events.RenderDistanceLowererEvent;
import com.ralratra.events.SanctuaryEvent;
import com.ralratra.events.ScreenCorruptionEvent;
import com.ralratra.events.ShadowPlayerEvent;
import com.ralratra.events.SleepySpawnEvent;
import com.ralratra.events.SquatterChaseEvent;
import com.ralratra.events.StaticRoomEvent;
import com.ralratra.events.TheBasementEvent;
import com.ralratra.events.TheLibraryEvent;
import com.ralratra.events.TheOfficeEvent;
import com.ralratra.events.TimeSkipEvent;
import com.ralratra.events.VoidCorridorEvent;
import com.ralratra.events.WhisperEvent;
import com.ralratra.events.WhyEvent;
import com.ralratra.network.BlindPayload;
import com.ralratra.network.DlyvPayload;
import com.ralratra.network.HallucinationPayload;
import com.ralratra.network.OpenDevPasswordPayload;
import com.ralratra.network.ScreenCorruptionBWPayload;
import com.ralratra.network.ShutdownPayload;
import com.ralratra.network.UpsideDownPayload;
import com.ralratra.sounds.HorrorSounds;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5454;

/**
 * Has only static members. Its one piece of shared mutable state is RNG, which the wrong-code
 * sound and the structure_spawn choices both draw from.
 */
public class HorrorCommands {

    /**
     * Picks the wrong-code sound and pitch in tryDevCode, and the target player and structure type
     * in structure_spawn.
     */
    private static final Random RNG = new Random();

    /**
     * Call this once during mod setup. Fabric then runs registerAll on each dispatcher the
     * registration event supplies, so the whole tree below is built again for every one of them.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                registerAll(dispatcher)
        );
    }

    /** Checks a developer code, as /horror_dev and the password prompt do; true when it unlocked. */
    public static boolean tryDevCode(class_3222 player, String input) {
        // PasscodeManager alone judges the input, keyed by the player's UUID. Every gate in this
        // class asks its isUnlocked for the same UUID.
        if (PasscodeManager.tryUnlock(player.method_5667(), input)) {
            // The false flag puts the line in chat rather than in the overlay above the hotbar.
            player.method_7353(class_2561.method_43470("§aCorrect passcode."), false);
            // Resend the command tree so the unlocked commands become visible
            player.method_5682().method_3760().method_14576(player);
            return true;
        }
        // Play one of two sounds at a slightly random pitch
        player.method_7353(class_2561.method_43470("§cIncorrect passcode."), false);
        // nextInt(2) gives index 0 or 1, so each of the two sounds is equally likely.
        class_3414[] wrong = { HorrorSounds.CAVE5, HorrorSounds.HORROR_AMBIENT2 };
        class_3218 world = player.method_51469();
        // A null first argument excludes no player, so the player and anyone nearby hear it at the
        // player's block position. The volume is 0.6, and the pitch is 0.9 plus up to 0.2, which
        // ranges from 0.9 to just under 1.1.
        world.method_8396(null, player.method_24515(),
                wrong[RNG.nextInt(wrong.length)], class_3419.field_15250,
                0.6f, 0.9f + RNG.nextFloat() * 0.2f);
        return false;
    }

    /**
     * Builds the whole tree on one dispatcher in this order: /horror_dev, the gated /horror tree,
     * the grafts onto that tree, then the three gated shortcuts. Each /horror leaf checks the
     * passcode again through checkUnlocked, on top of the requires filter on the root.
     */
    private static void registerAll(CommandDispatcher<class_2168> dispatcher) {

        // /horror_dev <code>; a bare /horror_dev opens the password prompt
        dispatcher.register(class_2170.method_9247("horror_dev")
                .executes(ctx -> {
                    // /horror_dev has no requires filter, so any player can run it. The bare form
                    // only sends a payload that asks the player's client for a password prompt.
                    ServerPlayNetworking.send(ctx.getSource().method_9207(), new OpenDevPasswordPayload());
                    return 1;
                })
                .then(class_2170.method_9244("code", StringArgumentType.word())
                        .executes(ctx -> {
                            // word() accepts a single token without spaces. The result of
                            // tryDevCode is ignored, and the command returns 1 whether or not the
                            // code was right.
                            tryDevCode(ctx.getSource().method_9207(), StringArgumentType.getString(ctx, "code"));
                            return 1;
                        })
                )
        );

        // /horror  — help, /horror find <food>, /horror client/server <event>, /horror config
        dispatcher.register(class_2170.method_9247("horror")
                .requires(source -> {
                    // The requires filter decides whether /horror shows up in a source's command
                    // tree and whether it parses at all. The tree is filtered when it is sent,
                    // which is why a successful unlock resends it.
                    try {
                        class_3222 p = source.method_9207();
                        return PasscodeManager.isUnlocked(p.method_5667());
                    } catch (Exception e) {
                        return true; // non-player sources are always allowed
                    }
                })
                // /horror — bare root shows help
                .executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    // The bare root looks up the player first, so it needs a player source; unlike
                    // the leaves, it has no non-player fallback. It returns 0 because it only
                    // prints help.
                    if (!PasscodeManager.isUnlocked(player.method_5667())) return 0;
                    ctx.getSource().method_9226(() -> class_2561.method_43470(
                            "§e/horror client §7<enough|mistake|my_diary_exe|paranoia|renderdistance|!runall|stalker|why>\n" +
                            "§e/horror server §7<chatter|darkness|enough|mistake|my_diary_exe|not_yours|paranoia|random_time|renderdistance|!runall|sanctuary|stalker|why>\n" +
                            "§e/horror config §7<schedularSpeed|eventsTriggerer|hostileSpawn> <value>"), false);
                    return 0;
                })
                // /horror find <food>
                .then(class_2170.method_9247("find")
                        .then(class_2170.method_9247("food")
                                .then(class_2170.method_9247("strawberry")
                                        .executes(ctx -> findFood(ctx.getSource(), "strawberry", AprilFoolsBlocks.STRAWBERRY_BUSH)))
                                .then(class_2170.method_9247("cherry")
                                        .executes(ctx -> findFood(ctx.getSource(), "cherry", null)))
                                .then(class_2170.method_9247("pineapple")
                                        .executes(ctx -> findFood(ctx.getSource(), "pineapple", AprilFoolsBlocks.PINEAPPLE_CROP)))))
                // /horror client <id>
                .then(class_2170.method_9247("client")
                        .executes(ctx -> {
                            // Listing leaves only print and return 0; action leaves return 1.
                            // Every action in the client branch targets only the sender, so it
                            // needs a player source even though checkUnlocked lets non-players
                            // through.
                            if (!checkUnlocked(ctx.getSource())) return 0;
                            ctx.getSource().method_9226(() -> class_2561.method_43470("§eClient: enough, heartbeat, mistake, my_diary_exe, paranoia, renderdistance, screen_corruption, shadow, !runall, stalker, why"), false);
                            return 0;
                        })
                        .then(class_2170.method_9247("enough")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; EnoughEvent.trigger(ctx.getSource().method_9207()); return 1; }))
                        .then(class_2170.method_9247("mistake")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; MistakeChaseEvent.trigger(ctx.getSource().method_9207()); return 1; }))
                        .then(class_2170.method_9247("my_diary_exe")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; MyDiaryEvent.trigger(ctx.getSource().method_9207()); return 1; }))
                        .then(class_2170.method_9247("paranoia")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; ParanoiaEvent.trigger(ctx.getSource().method_9207()); return 1; }))
                        .then(class_2170.method_9247("renderdistance")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; RenderDistanceLowererEvent.trigger(ctx.getSource().method_9207()); return 1; }))
                        .then(class_2170.method_9247("!runall")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Runs the whole bundle on the sender alone. The server-branch
                                    // !runall runs it once for each online player.
                                    runAllOnPlayer(ctx.getSource().method_9207());
                                    return 1;
                                }))
                        .then(class_2170.method_9247("stalker")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    class_3222 p = ctx.getSource().method_9207();
                                    // The stalker appears in the world the sender is in now,
                                    // behind them.
                                    spawnStalkerBehind(p, p.method_51469());
                                    return 1;
                                }))
                        .then(class_2170.method_9247("why")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; WhyEvent.trigger(ctx.getSource().method_9207()); return 1; }))
                        .then(class_2170.method_9247("dontlowyourvolume.exe")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    class_3222 p = ctx.getSource().method_9207();
                                    // Only a packet goes out here; this lambda changes nothing on
                                    // the server.
                                    ServerPlayNetworking.send(p, new DlyvPayload());
                                    return 1;
                                }))
                        .then(class_2170.method_9247("inverted_mouse")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; InvertedMouseEvent.trigger(ctx.getSource().method_9207()); return 1; }))
                        // /horror client upsidedown [seconds]
                        .then(class_2170.method_9247("upsidedown")
                                .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 100))
                                        .executes(ctx -> {
                                            if (!checkUnlocked(ctx.getSource())) return 0;
                                            class_3222 p = ctx.getSource().method_9207();
                                            int secs = IntegerArgumentType.getInteger(ctx, "seconds");
                                            ServerPlayNetworking.send(p, new UpsideDownPayload(secs));
                                            return 1;
                                        }))
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    class_3222 p = ctx.getSource().method_9207();
                                    // The bare form sends a 30-second duration.
                                    ServerPlayNetworking.send(p, new UpsideDownPayload(30));
                                    return 1;
                                }))
                        // /horror client blind [seconds]
                        .then(class_2170.method_9247("blind")
                                .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 10))
                                        .executes(ctx -> {
                                            if (!checkUnlocked(ctx.getSource())) return 0;
                                            class_3222 p = ctx.getSource().method_9207();
                                            int secs = IntegerArgumentType.getInteger(ctx, "seconds");
                                            ServerPlayNetworking.send(p, new BlindPayload(secs));
                                            return 1;
                                        }))
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    class_3222 p = ctx.getSource().method_9207();
                                    ServerPlayNetworking.send(p, new BlindPayload(10));
                                    return 1;
                                }))
                        .then(class_2170.method_9247("heartbeat")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; HeartbeatEvent.trigger(ctx.getSource().method_9207()); return 1; }))
                        .then(class_2170.method_9247("screen_corruption")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; ScreenCorruptionEvent.trigger(ctx.getSource().method_9207()); return 1; }))
                        .then(class_2170.method_9247("shadow")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; ShadowPlayerEvent.trigger(ctx.getSource().method_9207()); return 1; }))
                        .then(class_2170.method_9247("screen_corruption_bw")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; ServerPlayNetworking.send(ctx.getSource().method_9207(), new ScreenCorruptionBWPayload()); return 1; }))
                        .then(class_2170.method_9247("force_overworld")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forceOverworld(ctx.getSource()); return 1; })))
                // /horror server <id>
                .then(class_2170.method_9247("server")
                        .executes(ctx -> {
                            if (!checkUnlocked(ctx.getSource())) return 0;
                            // In the server branch, leaves either act on every online player
                            // through forAll or pass the server once to a server-wide event.
                            ctx.getSource().method_9226(() -> class_2561.method_43470("§eServer: always_watching, basement, chatter, darkness, double, enough, fake_death, fake_disc, fake_player_join, fake_update, ghost_inventory, glitch_name, heartbeat, hunger, idle_whisper, item_disap, mirror, mistake, my_diary_exe, nightmare_time, not_yours, office, paranoia, paranoia_ghost, random_time, real_time, renderdistance, !runall, run, sanctuary, screen_corruption, seen, shadow, sleepy, squatter, stalker, static_room, terminal, terminal_shutdown, time_skip, time_warp, void_corridor, whisper, why"), false);
                            return 0;
                        })
                        .then(class_2170.method_9247("idle_whisper")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // The sound plays in each player's own world at their block
                                    // position. Volume 0.06 keeps it faint, and pitch 0.75 lowers
                                    // it.
                                    forAll(ctx.getSource(), p -> {
                                        class_3218 world = p.method_51469();
                                        world.method_8396(null, p.method_24515(),
                                                com.ralratra.sounds.HorrorSounds.CAVE1,
                                                class_3419.field_15256, 0.06f, 0.75f);
                                    });
                                    return 1;
                                }))
                        .then(class_2170.method_9247("paranoia_ghost")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // The method reference fires the paranoia event immediately
                                    // for each online player in turn.
                                    forAll(ctx.getSource(),
                                        com.ralratra.events.PersonalParanoiaEvent::triggerNow);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("real_time")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Server-wide leaves take the MinecraftServer, so they run
                                    // once no matter how many players are online. This one also
                                    // confirms to the sender alone.
                                    com.ralratra.events.RealTimeClockEvent.forceSync(ctx.getSource().method_9211());
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("§aSynced MC time to real-world clock."), false);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("time_warp")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // This leaf and the three below pass the server rather than a
                                    // player, so each runs a single time per command.
                                    com.ralratra.aprilfools.TimeWarpEvent.trigger(ctx.getSource().method_9211());
                                    return 1;
                                }))
                        .then(class_2170.method_9247("fake_update")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    com.ralratra.aprilfools.FakeUpdateEvent.trigger(ctx.getSource().method_9211());
                                    return 1;
                                }))
                        .then(class_2170.method_9247("fake_death")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    com.ralratra.aprilfools.FakeDeathEvent.trigger(ctx.getSource().method_9211());
                                    return 1;
                                }))
                        .then(class_2170.method_9247("ghost_inventory")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    com.ralratra.aprilfools.GhostInventoryEvent.trigger(ctx.getSource().method_9211());
                                    return 1;
                                }))
                        .then(class_2170.method_9247("sleepy")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // A lambda wraps triggerOnPlayer, so each player is handled in
                                    // list order.
                                    forAll(ctx.getSource(), p -> SleepySpawnEvent.triggerOnPlayer(p));
                                    return 1;
                                }))
                        .then(class_2170.method_9247("squatter")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Each online player gets their own chase trigger, in list
                                    // order.
                                    forAll(ctx.getSource(), SquatterChaseEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("hunger")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), HungerEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("glitch_name")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), GlitchNameEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("item_disap")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), ItemDisappearEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("time_skip")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), TimeSkipEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("fake_disc")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), FakeDisconnectEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("fake_player_join")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), FakePlayerJoinEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("heartbeat")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), HeartbeatEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("nightmare_time")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Runs once for the whole server.
                                    NightmareTimeEvent.trigger(ctx.getSource().method_9211());
                                    return 1;
                                }))
                        .then(class_2170.method_9247("screen_corruption")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), ScreenCorruptionEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("shadow")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), ShadowPlayerEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("whisper")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), WhisperEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("static_room")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Teleport leaves move every online player at once, through
                                    // the event class's own teleport method.
                                    forAll(ctx.getSource(), StaticRoomEvent::teleportToStaticRoom);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("office")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), TheOfficeEvent::teleportToOffice);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("basement")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), TheBasementEvent::teleportToBasement);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("void_corridor")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), VoidCorridorEvent::teleportToCorridor);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("mirror")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), MirrorWorldEvent::teleportToMirror);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("chatter")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Runs once for the whole server, whoever is online.
                                    ChatterEvent.trigger(ctx.getSource().method_9211());
                                    return 1;
                                }))
                        .then(class_2170.method_9247("darkness")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Sends every online player through the darkness event's
                                    // teleport, one at a time.
                                    forAll(ctx.getSource(), DarknessOverworldEvent::teleportToDarkness);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("enough")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), EnoughEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("mistake")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), MistakeChaseEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("my_diary_exe")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), MyDiaryEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("not_yours")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), NotYourWorldEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("paranoia")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), ParanoiaEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("random_time")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Runs once for the whole server.
                                    RandomTimeEvent.trigger(ctx.getSource().method_9211());
                                    return 1;
                                }))
                        .then(class_2170.method_9247("renderdistance")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), RenderDistanceLowererEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("!runall")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Each player gets runAllOnPlayer, whose three server-wide
                                    // calls therefore run once per online player. With 3 players
                                    // online, chatter, random time and nightmare time each fire 3
                                    // times.
                                    forAll(ctx.getSource(), HorrorCommands::runAllOnPlayer);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("sanctuary")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), SanctuaryEvent::teleportToSanctuary);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("stalker")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Each stalker spawns in its own target's world. Because
                                    // spawnStalkerBehind broadcasts a join line on every spawn, N
                                    // players produce N broadcast lines.
                                    forAll(ctx.getSource(), p -> spawnStalkerBehind(p, p.method_51469()));
                                    return 1;
                                }))
                        .then(class_2170.method_9247("why")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), WhyEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("gulper")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Each player gets their own Gulper three blocks ahead in
                                    // their own world.
                                    forAll(ctx.getSource(), p -> spawnGulperNearPlayer(p, p.method_51469()));
                                    return 1;
                                }))
                        .then(class_2170.method_9247("always_watching")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Each player gets their own entity and their own delayed
                                    // taunt thread.
                                    forAll(ctx.getSource(), p -> spawnAlwaysWatching(p, p.method_51469()));
                                    return 1;
                                }))
                        .then(class_2170.method_9247("double")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Each double is tied to the player it spawns behind.
                                    forAll(ctx.getSource(), p -> spawnDouble(p, p.method_51469()));
                                    return 1;
                                }))
                        .then(class_2170.method_9247("run")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Each runner is tied to the player it spawns behind.
                                    forAll(ctx.getSource(), p -> spawnRun(p, p.method_51469()));
                                    return 1;
                                }))
                        .then(class_2170.method_9247("seen")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Each online player gets the seen event in turn.
                                    forAll(ctx.getSource(), com.ralratra.events.SeenEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("terminal")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Runs the terminal event on every online player.
                                    forAll(ctx.getSource(),
                                        com.ralratra.events.TerminalEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("terminal_shutdown")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // The shutdown variant of the terminal event, also applied to
                                    // every player. It is not gated by the config flag that guards
                                    // the shutdown leaf below.
                                    forAll(ctx.getSource(),
                                        com.ralratra.events.TerminalEvent::triggerShutdown);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("false_memory")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), com.ralratra.events.FalseMemoryEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("echo")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), EchoEvent::trigger);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("library")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    forAll(ctx.getSource(), p -> {
                                        // Only players whose world key equals the overworld key
                                        // are moved; players in any other dimension are skipped
                                        // without notice.
                                        if (p.method_51469().method_27983().equals(class_1937.field_25179))
                                            TheLibraryEvent.teleportToLibrary(p);
                                    });
                                    return 1;
                                }))
                        .then(class_2170.method_9247("dontlowyourvolume.exe")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // Sends the same payload to each online player.
                                    forAll(ctx.getSource(), p -> ServerPlayNetworking.send(p, new DlyvPayload()));
                                    return 1;
                                }))
                        .then(class_2170.method_9247("inverted_mouse")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), InvertedMouseEvent::trigger); return 1; }))
                        .then(class_2170.method_9247("upsidedown")
                                .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 100))
                                        .executes(ctx -> {
                                            if (!checkUnlocked(ctx.getSource())) return 0;
                                            int secs = IntegerArgumentType.getInteger(ctx, "seconds");
                                            // secs is read once, before the loop, so every player
                                            // gets the same duration.
                                            forAll(ctx.getSource(), p -> ServerPlayNetworking.send(p, new UpsideDownPayload(secs)));
                                            return 1;
                                        }))
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // With no argument, every player gets 30 seconds.
                                    forAll(ctx.getSource(), p -> ServerPlayNetworking.send(p, new UpsideDownPayload(30)));
                                    return 1;
                                }))
                        .then(class_2170.method_9247("blind")
                                .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 10))
                                        .executes(ctx -> {
                                            if (!checkUnlocked(ctx.getSource())) return 0;
                                            int secs = IntegerArgumentType.getInteger(ctx, "seconds");
                                            forAll(ctx.getSource(), p -> ServerPlayNetworking.send(p, new BlindPayload(secs)));
                                            return 1;
                                        }))
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // With no argument, every player gets the maximum, 10.
                                    forAll(ctx.getSource(), p -> ServerPlayNetworking.send(p, new BlindPayload(10)));
                                    return 1;
                                }))
                        .then(class_2170.method_9247("maze")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), MazeEvent::teleportToMaze); return 1; }))
                        .then(class_2170.method_9247("nightmare")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), HungerChallengeEvent::spawnNightmare); return 1; }))
                        .then(class_2170.method_9247("watcher")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), p -> spawnWatcher(p, p.method_51469())); return 1; }))
                        .then(class_2170.method_9247("unknown")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), p -> spawnUnknown(p, p.method_51469())); return 1; }))
                        .then(class_2170.method_9247("hallucination")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), p -> ServerPlayNetworking.send(p, new HallucinationPayload())); return 1; }))
                        .then(class_2170.method_9247("screen_corruption_bw")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forAll(ctx.getSource(), p -> ServerPlayNetworking.send(p, new ScreenCorruptionBWPayload())); return 1; }))
                        .then(class_2170.method_9247("shutdown")
                                .executes(ctx -> {
                                    if (!checkUnlocked(ctx.getSource())) return 0;
                                    // The packet goes out only while the config flag allows it,
                                    // yet the command still returns 1 when the flag blocks it.
                                    if (HorrorConfig.isCanShutDown()) forAll(ctx.getSource(), p -> ServerPlayNetworking.send(p, new ShutdownPayload()));
                                    return 1;
                                }))
                        .then(class_2170.method_9247("force_overworld")
                                .executes(ctx -> { if (!checkUnlocked(ctx.getSource())) return 0; forceOverworld(ctx.getSource()); return 1; }))
                        // ── /horror server structure_spawn ────────────────────────────────────────────
                        .then(class_2170.method_9247("structure_spawn")
                                .then(class_2170.method_9247("abandoned_house")
                                        .executes(ctx -> {
                                            if (!checkUnlocked(ctx.getSource())) return 0;
                                            // One random online player is the anchor. With nobody
                                            // online the command returns 0 and nothing is built.
                                            List<class_3222> players = ctx.getSource().method_9211().method_3760().method_14571();
                                            if (players.isEmpty()) return 0;
                                            com.ralratra.events.AbandonedHouseEvent.spawnNear(players.get(RNG.nextInt(players.size())));
                                            return 1;
                                        }))
                                .then(class_2170.method_9247("abandoned_church")
                                        .executes(ctx -> {
                                            if (!checkUnlocked(ctx.getSource())) return 0;
                                            // The same pattern as abandoned_house: one random
                                            // player, and 0 when the list is empty.
                                            List<class_3222> players = ctx.getSource().method_9211().method_3760().method_14571();
                                            if (players.isEmpty()) return 0;
                                            com.ralratra.events.AbandonedChurchEvent.spawnNear(players.get(RNG.nextInt(players.size())));
                                            return 1;
                                        }))
                                .then(class_2170.method_9247("abandoned_cabin")
                                        .executes(ctx -> {
                                            if (!checkUnlocked(ctx.getSource())) return 0;
                                            List<class_3222> players = ctx.getSource().method_9211().method_3760().method_14571();
                                            if (players.isEmpty()) return 0;
                                            com.ralratra.events.AbandonedCabinEvent.spawnNear(players.get(RNG.nextInt(players.size())));
                                            return 1;
                                        }))
                                .then(class_2170.method_9247("random")
                                        .executes(ctx -> {
                                            if (!checkUnlocked(ctx.getSource())) return 0;
                                            List<class_3222> players = ctx.getSource().method_9211().method_3760().method_14571();
                                            if (players.isEmpty()) return 0;
                                            class_3222 target = players.get(RNG.nextInt(players.size()));
                                            // nextInt(3) gives 0, 1 or 2 with equal odds, so each
                                            // structure is picked a third of the time; the default
                                            // arm covers 2. Both the player and the structure come
                                            // from the shared RNG.
                                            switch (RNG.nextInt(3)) {
                                                case 0 -> com.ralratra.events.AbandonedHouseEvent.spawnNear(target);
                                                case 1 -> com.ralratra.events.AbandonedChurchEvent.spawnNear(target);
                                                default -> com.ralratra.events.AbandonedCabinEvent.spawnNear(target);
                                            }
                                            return 1;
                                        }))))
                // ── /horror config ────────────────────────────────────────────────────────────────────
                .then(class_2170.method_9247("config")
                        .executes(ctx -> {
                            if (!checkUnlocked(ctx.getSource())) return 0;
                            // Reads each value from HorrorConfig when the feedback is built, so it
                            // shows the current settings.
                            ctx.getSource().method_9226(() -> class_2561.method_43470(
                                    "§7[§cHorror Config§7]\n" +
                                    "  " + HorrorConfig.coloredLabel(HorrorConfig.getEventSpeedMultiplier()) + "\n" +
                                    "  " + HorrorConfig.eventsTriggererLabel(HorrorConfig.getEventsTriggerer()) + "\n" +
                                    "  §ehostileSpawn§7 = §f" + HorrorConfig.getHostileSpawn() + "§7  (-50 to 50; 0 = kill-based default)\n" +
                                    "§7Usage: /horror config <schedularSpeed|eventsTriggerer|hostileSpawn> <value>"), false);
                            return 0;
                        })
                        .then(class_2170.method_9247("schedularSpeed")
                                .then(dimensionSpeed("overworld", HorrorConfig::setSpeedOverworld))
                                .then(dimensionSpeed("nether", HorrorConfig::setSpeedNether))
                                .then(dimensionSpeed("end", HorrorConfig::setSpeedEnd))
                                .then(dimensionSpeed("horror_dims", HorrorConfig::setSpeedHorrorDims))
                                .then(class_2170.method_9244("level", IntegerArgumentType.integer(1, 100))
                                        .executes(ctx -> {
                                            if (!checkUnlocked(ctx.getSource())) return 0;
                                            int lvl = IntegerArgumentType.getInteger(ctx, "level");
                                            HorrorConfig.setEventSpeedMultiplier(lvl);
                                            ctx.getSource().method_9226(() ->
                                                    class_2561.method_43470(HorrorConfig.coloredLabel(lvl)), true);
                                            return 1;
                                        })))
                        .then(class_2170.method_9247("eventsTriggerer")
                                .then(class_2170.method_9244("level", IntegerArgumentType.integer(1, 5))
                                        .executes(ctx -> {
                                            if (!checkUnlocked(ctx.getSource())) return 0;
                                            int lvl = IntegerArgumentType.getInteger(ctx, "level");
                                            HorrorConfig.setEventsTriggerer(lvl);
                                            ctx.getSource().method_9226(() ->
                                                    class_2561.method_43470(HorrorConfig.eventsTriggererLabel(lvl)), true);
                                            return 1;
                                        })))
                        .then(class_2170.method_9247("hostileSpawn")
                                .then(class_2170.method_9244("value", IntegerArgumentType.integer(-50, 50))
                                        .executes(ctx -> {
                                            if (!checkUnlocked(ctx.getSource())) return 0;
                                            int value = IntegerArgumentType.getInteger(ctx, "value");
                                            HorrorConfig.setHostileSpawn(value);
                                            ctx.getSource().method_9226(() ->
                                                    class_2561.method_43470("§ehostileSpawn §7set to §f" + value), true);
                                            return 1;
                                        })))));

        // The menu screens send a category word before the command; each leads to the same leaves.
        CommandNode<class_2168> horror = dispatcher.getRoot().getChild("horror");
        CommandNode<class_2168> client = horror.getChild("client");
        CommandNode<class_2168> server = horror.getChild("server");
        // Each category word redirects back to client, so /horror client visual shadow runs the
        // same leaf as /horror client shadow. The category is not checked against the leaf, so any
        // category works before any leaf.
        for (String category : new String[]{"entities", "player", "visual", "dimensions"})
            client.addChild(class_2170.method_9247(category).redirect(client).build());
        // The server branch gets two extra category words; they work the same way.
        for (String category : new String[]{"entities", "player", "visual", "dimensions", "world", "pc"})
            server.addChild(class_2170.method_9247(category).redirect(server).build());
        // structures redirects to structure_spawn, so /horror server structures random is the same
        // as /horror server structure_spawn random.
        server.addChild(class_2170.method_9247("structures").redirect(server.getChild("structure_spawn")).build());
        // Runs after the redirects exist. addRepeat skips redirect nodes, so a category word
        // reaches repeat only through the node it redirects to, as in /horror client visual shadow
        // repeat 2.
        addRepeat(client);
        addRepeat(server);

        // /paranoia  — passcode-required shortcut, not exposed in help menu
        dispatcher.register(class_2170.method_9247("paranoia")
                .requires(source -> {
                    // Same filter as the /horror root; the executes below checks again with
                    // checkUnlocked.
                    try { return PasscodeManager.isUnlocked(source.method_9207().method_5667()); }
                    catch (Exception e) { return true; }
                })
                .executes(ctx -> {
                    if (!checkUnlocked(ctx.getSource())) return 0;
                    // Acts on every online player, not only the sender.
                    forAll(ctx.getSource(), ParanoiaEvent::trigger);
                    return 1;
                })
        );

        // /not_yours  — passcode-required shortcut, not exposed in help menu
        dispatcher.register(class_2170.method_9247("not_yours")
                .requires(source -> {
                    try { return PasscodeManager.isUnlocked(source.method_9207().method_5667()); }
                    catch (Exception e) { return true; }
                })
                .executes(ctx -> {
                    if (!checkUnlocked(ctx.getSource())) return 0;
                    // Acts on every online player, not only the sender.
                    forAll(ctx.getSource(), NotYourWorldEvent::trigger);
                    return 1;
                })
        );

        // /random_time  — passcode-required shortcut, not exposed in help menu
        dispatcher.register(class_2170.method_9247("random_time")
                .requires(source -> {
                    try { return PasscodeManager.isUnlocked(source.method_9207().method_5667()); }
                    catch (Exception e) { return true; }
                })
                .executes(ctx -> {
                    if (!checkUnlocked(ctx.getSource())) return 0;
                    // Server-wide, so it runs once per command.
                    RandomTimeEvent.trigger(ctx.getSource().method_9211());
                    return 1;
                })
        );
    }

    // ── /horror find food implementation ─────────────────────────────────────

    private static int findFood(class_2168 source, String foodName, net.minecraft.class_2248 targetBlock) {
        // Starts a background search around the player for searchBlock and returns at once; the
        // answer arrives later as a chat message. A non-player source gets 0, and no search
        // starts.
        class_3222 player;
        try { player = source.method_9207(); } catch (Exception e) { return 0; }
        class_3218 world = player.method_51469();

        // A null targetBlock, as the cherry leaf passes, falls back to one fixed block.
        net.minecraft.class_2248 searchBlock = (targetBlock != null)
                ? targetBlock : net.minecraft.class_2246.field_42731;

        // Capitalises the first letter for messages, so "strawberry" becomes "Strawberry".
        // foodName must not be empty.
        String display = foodName.substring(0, 1).toUpperCase() + foodName.substring(1);
        // Origin, server and UUID are captured here so the worker never reads the player object.
        // The UUID lets the result find the player again later.
        final class_2338 origin = player.method_24515();
        final net.minecraft.server.MinecraftServer server = world.method_8503();
        final java.util.UUID playerId = player.method_5667();
        // RADIUS caps the ring number, and STEP is the stride on all three axes; with STEP 1 every
        // block is visited. The full box is 2049 by 2049 columns and 129 layers, from dy -64 to 64
        // around the origin.
        final int RADIUS = 1024;
        final int STEP   = 1;

        // Sent before the thread starts, so the player sees the notice before any result.
        player.method_7353(class_2561.method_43470("§7Searching for §e" + display + "§7..."), false);

        // Search outward in square rings, each ring read on the server thread (the only one that may
        // touch the world) while a background thread waits, then report on the server thread
        Thread searchThread = new Thread(() -> {
            class_2338 found = null;
            // Rings are tried with r increasing, and the loop stops once a ring returns a hit, so
            // the hit lies in the smallest ring that has one. Within that ring, the first match in
            // scan order wins, which may not be the closest in straight-line distance.
            for (int r = 0; r <= RADIUS && found == null; r += STEP) {
                int rEnd = r;
                // supplyAsync with the server as its executor runs each ring's scan as a task on
                // the server thread. join blocks only this worker until that ring is done, so the
                // box is read one ring per task, not all at once.
                found = java.util.concurrent.CompletableFuture.supplyAsync(() -> {
                    for (int dx = -rEnd; dx <= rEnd; dx += STEP) {
                        for (int dz = -rEnd; dz <= rEnd; dz += STEP) {
                            // Keeps only the ring's border: a column is skipped unless |dx| or
                            // |dz| equals r. For r = 2, the 9 inner columns of the 5x5 square are
                            // skipped, leaving 16, which is 8r. For r = 0, only the origin column
                            // is read.
                            if (rEnd > 0 && Math.abs(dx) != rEnd && Math.abs(dz) != rEnd) continue;
                            // Each kept column is read from 64 below to 64 above the origin's Y,
                            // lowest first. Within a column, the lowest match is the one returned.
                            for (int dy = -64; dy <= 64; dy += STEP) {
                                class_2338 check = origin.method_10069(dx, dy, dz);
                                if (world.method_8320(check).method_27852(searchBlock)) {
                                    return check;
                                }
                            }
                        }
                    }
                    // null tells the outer loop that this ring had no match and the next ring
                    // should be tried.
                    return null;
                }, server).join();
            }
            // Copied into a final local so the lambda below can capture it.
            final class_2338 result = found;
            // The result is handed back to the server thread before any player or chat call is
            // made.
            server.execute(() -> {
                // Looks the player up again by UUID; if they have left, the result is dropped
                // without a message.
                class_3222 target = server.method_3760().method_14602(playerId);
                if (target == null) return;
                if (result == null) {
                    target.method_7353(class_2561.method_43470(
                            "§e" + display + "§r couldn't be found within " + RADIUS + " blocks."), false);
                } else {
                    // Straight-line distance from where the player stands now to the block's
                    // centre, hence the +0.5 on each axis. Standing at (0.5, 64, 0.5) with a hit
                    // at (3, 64, 4) gives sqrt(9 + 0.25 + 16), about 5.02, shown truncated as 5.
                    double dist = Math.sqrt(
                            Math.pow(target.method_23317() - (result.method_10263() + 0.5), 2) +
                            Math.pow(target.method_23318() - (result.method_10264() + 0.5), 2) +
                            Math.pow(target.method_23321() - (result.method_10260() + 0.5), 2));
                    target.method_7353(class_2561.method_43470(
                            "§a" + display + "§r is at §e[" + result.method_10263() +
                            ", " + result.method_10264() + ", " + result.method_10260() +
                            "]§r (§b" + (int)dist + "§r blocks away)"), false);
                }
            });
        }, "ralratra-find-food");
        // A daemon thread, so a search still running does not keep the JVM alive at shutdown.
        searchThread.setDaemon(true);
        searchThread.start();

        // 1 only means the search started, not that anything was found.
        return 1;
    }

    // ── Shared helpers ────────────────────────────────────────────────────────

    /** Every command below the node also takes "repeat <n>", which runs it n times, as the list screen sends. */
    private static void addRepeat(CommandNode<class_2168> node) {
        // Children are walked first, skipping redirects. The list is read before the repeat node
        // below is attached, so the new repeat branch is never visited and gets no nested repeat.
        for (CommandNode<class_2168> child : node.getChildren()) if (child.getRedirect() == null) addRepeat(child);
        Command<class_2168> command = node.getCommand();
        // Nodes with no command of their own, such as structure_spawn, get no repeat, though their
        // leaves still do.
        if (command == null) return;
        // The repeat branch runs within the same context, so arguments parsed above it stay
        // readable. /horror server upsidedown 5 repeat 3 sends UpsideDownPayload(5) to every
        // player three times.
        node.addChild(class_2170.method_9247("repeat")
                .then(class_2170.method_9244("n", IntegerArgumentType.integer(1, 20))
                        .executes(ctx -> {
                            int n = IntegerArgumentType.getInteger(ctx, "n");
                            // Each run of the wrapped command does its own checkUnlocked. Its
                            // return values are ignored and n is reported, so repeat 3 returns 3
                            // even if every run returned 0.
                            for (int i = 0; i < n; i++) command.run(ctx);
                            return n;
                        })).build());
    }

    /** config schedularSpeed <dimension> <value>: the scheduler speed where players are in that dimension. */
    private static LiteralArgumentBuilder<class_2168> dimensionSpeed(String dimension, IntConsumer setter) {
        // Builds "<dimension> <value>" under schedularSpeed, with value limited to 1 to 100. The
        // value goes to the given setter and is echoed to the sender and to operators.
        return class_2170.method_9247(dimension)
                .then(class_2170.method_9244("value", IntegerArgumentType.integer(1, 100))
                        .executes(ctx -> {
                            if (!checkUnlocked(ctx.getSource())) return 0;
                            int value = IntegerArgumentType.getInteger(ctx, "value");
                            setter.accept(value);
                            ctx.getSource().method_9226(() -> class_2561.method_43470("§eschedularSpeed " + dimension + " §7set to §f" + value), true);
                            return 1;
                        }));
    }

    /** Sends every player who is outside the overworld back to it, where they stand. */
    private static void forceOverworld(class_2168 source) {
        // The overworld is looked up once. Players whose world is this same instance are left
        // where they are.
        class_3218 overworld = source.method_9211().method_3847(class_1937.field_25179);
        forAll(source, p -> {
            if (p.method_51469() == overworld) return;
            // Moves the player to the same X and Z, with Y taken from the overworld heightmap at
            // the floored column, zero velocity and their current yaw and pitch. At X -3.2 the
            // column read is floor(-3.2) = -4, not -3.
            p.method_61275(new class_5454(overworld, new class_243(p.method_23317(), overworld.method_8624(class_2902.class_2903.field_13203,
                    (int) Math.floor(p.method_23317()), (int) Math.floor(p.method_23321())), p.method_23321()),
                    class_243.field_1353, p.method_36454(), p.method_36455(), class_5454.field_52245));
            // These two state changes, including the game mode switch, apply only to players who
            // were moved, since the early return skips anyone already in the overworld.
            p.method_5684(false);
            p.method_7336(class_1934.field_9215);
        });
    }

    /**
     * Places a Watcher 16 blocks behind the player, on the horizontal plane, facing them. At yaw 0
     * the player looks toward +Z; yaw + 180 gives sin 0 and cos -1, so bx = x and bz = z - 16.
     * Then atan2(16, 0) is 90 degrees, and minus 90 gives yaw 0, facing the player.
     */
    static void spawnWatcher(class_3222 player, class_3218 world) {
        // Spawn 16 blocks behind, at player's Y
        float yawRad = (float) Math.toRadians(player.method_36454() + 180.0f);
        double bx = player.method_23317() - Math.sin(yawRad) * 16.0;
        double bz = player.method_23321() + Math.cos(yawRad) * 16.0;

        com.ralratra.entities.WatcherEntity watcher = com.ralratra.entities.HorrorEntityRegistry.WATCHER
                .method_5883(world, class_3730.field_16471);
        // If the entity type's create call returns null, nothing spawns and the method returns
        // quietly.
        if (watcher == null) return;

        // The target is assigned before the entity enters the world.
        watcher.setAssignedTarget(player);
        float facingYaw = (float) Math.toDegrees(
                Math.atan2(player.method_23321() - bz, player.method_23317() - bx)) - 90.0f;
        // No ground search is made: the entity takes the player's feet Y as it is, with pitch 0.
        watcher.method_5808(bx, player.method_23318(), bz, facingYaw, 0.0f);
        world.method_8649(watcher);
    }

    /**
     * The offset uses the plain yaw, so the point is in front. At yaw 0, bx = x and bz = z + 3,
     * and the entity's yaw of 180 turns it back toward the player.
     */
    static void spawnUnknown(class_3222 player, class_3218 world) {
        // Spawn 3 blocks ahead, in ritual mode, as the Unknown Spawn item does
        float yawRad = (float) Math.toRadians(player.method_36454());
        double bx = player.method_23317() - Math.sin(yawRad) * 3.0;
        double bz = player.method_23321() + Math.cos(yawRad) * 3.0;

        com.ralratra.entities.UnknownEntity unknown = com.ralratra.entities.HorrorEntityRegistry.UNKNOWN
                .method_5883(world, class_3730.field_16471);
        if (unknown == null) return;

        unknown.method_5808(bx, player.method_23318(), bz, player.method_36454() + 180.0f, 0.0f);
        // The ritual is started before the entity is added to the world.
        unknown.startRitual(player);
        world.method_8649(unknown);
    }

    /**
     * Lets every non-player source through and asks PasscodeManager for players. Leaves that then
     * fetch the player still need a player source.
     */
    private static boolean checkUnlocked(class_2168 source) {
        try { return PasscodeManager.isUnlocked(source.method_9207().method_5667()); }
        catch (Exception e) { return true; }
    }

    /**
     * Places a Gulper three blocks ahead along the look direction (-sin yaw, cos yaw). At yaw 90
     * that direction is (-1, 0), so it lands at x - 3 with the player's Y and Z.
     */
    static void spawnGulperNearPlayer(class_3222 player, class_3218 world) {
        float yawRad = (float) Math.toRadians(player.method_36454());
        double dx = -Math.sin(yawRad);
        double dz =  Math.cos(yawRad);
        double spawnX = player.method_23317() + dx * 3.0;
        double spawnZ = player.method_23321() + dz * 3.0;
        double spawnY = player.method_23318();

        GulperEntity gulper =
                com.ralratra.entities.HorrorEntityRegistry.GULPER
                        .method_5883(world, class_3730.field_16471);
        if (gulper == null) return;

        // Its yaw is the player's plus 180, so it faces back toward them; nothing is assigned as a
        // target.
        float facingYaw = player.method_36454() + 180.0f;
        gulper.method_5808(spawnX, spawnY, spawnZ, facingYaw, 0.0f);
        world.method_8649(gulper);
    }

    /**
     * Places a stalker eight blocks behind the player, snapped to a block and centred with +0.5 on
     * X and Z. The facing angle uses the block's corner coordinates.
     */
    static void spawnStalkerBehind(class_3222 player, class_3218 world) {
        float yawRad = (float) Math.toRadians(player.method_36454() + 180.0f);
        double bx = player.method_23317() - Math.sin(yawRad) * 8.0;
        double bz = player.method_23321() + Math.cos(yawRad) * 8.0;
        // The doubles are floored into a block position, so a bx of 10.7 becomes 10 and the entity
        // then stands at 10.5.
        class_2338 spawnPos = class_2338.method_49637(bx, player.method_23318(), bz);

        StalkerEntity stalker =
                com.ralratra.entities.HorrorEntityRegistry.STALKER
                        .method_5883(world, class_3730.field_16471);
        // Returns before the chat line below, so that line goes out only when a stalker actually
        // spawned.
        if (stalker == null) return;

        float facingYaw = (float) Math.toDegrees(
                Math.atan2(player.method_23321() - spawnPos.method_10260(),
                           player.method_23317() - spawnPos.method_10263())) - 90.0f;
        stalker.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(),
                spawnPos.method_10260() + 0.5, facingYaw, 0.0f);
        world.method_8649(stalker);

        // A join-style line is broadcast to every player on the server, not just the target; the
        // false flag keeps it in chat rather than the overlay.
        world.method_8503().method_3760().method_43514(
                class_2561.method_43470("§eXD_lolsiesxX joined the game"), false);
    }

    /**
     * Places the entity 22 blocks behind the player, facing them, with the same geometry as
     * spawnWatcher.
     */
    static void spawnAlwaysWatching(class_3222 player, class_3218 world) {
        // Spawn 22 blocks behind, at player's Y
        float yawRad = (float) Math.toRadians(player.method_36454() + 180.0f);
        double bx = player.method_23317() - Math.sin(yawRad) * 22.0;
        double bz = player.method_23321() + Math.cos(yawRad) * 22.0;

        com.ralratra.entities.AlwaysWatchingEntity entity =
                com.ralratra.entities.HorrorEntityRegistry.ALWAYS_WATCHING
                        .method_5883(world, class_3730.field_16471);
        if (entity == null) return;

        entity.setAssignedTarget(player);

        float facingYaw = (float) Math.toDegrees(
                Math.atan2(player.method_23321() - bz, player.method_23317() - bx)) - 90.0f;
        entity.method_5808(bx, player.method_23318(), bz, facingYaw, 0.0f);
        world.method_8649(entity);

        // Send taunt after 3 s from a background thread
        Thread taunt = new Thread(() -> {
            // An interrupt cuts the wait short, and the message is still scheduled.
            try { Thread.sleep(3000L); } catch (InterruptedException ignored) {}
            world.method_8503().execute(() -> {
                if (player.method_5805())
                    player.method_7353(class_2561.method_43470("§8§o...i see you."), false);
            });
        }, "ralratra-always-watching-intro");
        taunt.start();
    }

    /**
     * Places the entity 42 blocks behind the player, facing them, with the same geometry as
     * spawnWatcher; at yaw 0 that is (x, z - 42).
     */
    static void spawnRun(class_3222 player, class_3218 world) {
        // Spawn 42 blocks directly behind
        float yawRad = (float) Math.toRadians(player.method_36454() + 180.0f);
        double bx = player.method_23317() - Math.sin(yawRad) * 42.0;
        double bz = player.method_23321() + Math.cos(yawRad) * 42.0;

        com.ralratra.entities.RunEntity run =
                com.ralratra.entities.HorrorEntityRegistry.RUN
                        .method_5883(world, class_3730.field_16471);
        if (run == null) return;

        run.setAssignedTarget(player);

        float facingYaw = (float) Math.toDegrees(
                Math.atan2(player.method_23321() - bz, player.method_23317() - bx)) - 90.0f;
        run.method_5808(bx, player.method_23318(), bz, facingYaw, 0.0f);
        world.method_8649(run);
    }

    /**
     * Places the entity 28 blocks behind the player, facing them, with the same geometry as
     * spawnWatcher.
     */
    static void spawnDouble(class_3222 player, class_3218 world) {
        // Spawns 28 blocks behind target
        float yawRad = (float) Math.toRadians(player.method_36454() + 180.0f);
        double bx = player.method_23317() - Math.sin(yawRad) * 28.0;
        double bz = player.method_23321() + Math.cos(yawRad) * 28.0;

        com.ralratra.entities.DoubleEntity dbl =
                com.ralratra.entities.HorrorEntityRegistry.DOUBLE
                        .method_5883(world, class_3730.field_16471);
        if (dbl == null) return;

        dbl.setAssignedTarget(player);

        float facingYaw = (float) Math.toDegrees(
                Math.atan2(player.method_23321() - bz, player.method_23317() - bx)) - 90.0f;
        dbl.method_5808(bx, player.method_23318(), bz, facingYaw, 0.0f);
        world.method_8649(dbl);
    }

    /**
     * Fires every per-player effect on one player in a fixed order, then three server-wide events,
     * three client payloads, and the darkness step last. w and server are read before any trigger
     * runs, so the stalker and the server-wide calls use the world the player started in.
     */
    private static void runAllOnPlayer(class_3222 player) {
        class_3218 w = player.method_51469();
        net.minecraft.server.MinecraftServer server = w.method_8503();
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
        // Uses w as captured above, not a fresh lookup of the player's world.
        spawnStalkerBehind(player, w);
        SquatterChaseEvent.trigger(player);
        // These three take the server; when the server branch runs this method for each player,
        // they run once per player.
        ChatterEvent.trigger(server);
        RandomTimeEvent.trigger(server);
        NightmareTimeEvent.trigger(server);
        ServerPlayNetworking.send(player, new DlyvPayload());
        // The payloads use the bare-command defaults: 30 seconds upside down and 10 seconds blind.
        ServerPlayNetworking.send(player, new UpsideDownPayload(30));
        ServerPlayNetworking.send(player, new BlindPayload(10));
        // Runs after every other step, so each earlier trigger began with the player still in
        // their original world.
        DarknessOverworldEvent.teleportToDarkness(player);
    }

    /**
     * Applies action to every player in the server's current player list, whoever issued the
     * command; with nobody online it does nothing. The calls run on the calling thread, in list
     * order.
     */
    static void forAll(class_2168 source, Consumer<class_3222> action) {
        List<class_3222> players = source.method_9211().method_3760().method_14571();
        for (class_3222 p : players) action.accept(p);
    }
}
