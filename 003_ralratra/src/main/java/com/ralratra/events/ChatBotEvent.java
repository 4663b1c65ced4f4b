/*
 * Answers exact chat phrases with a scripted persona and timed effects on the sending player.
 * register hooks the chat event, which lowercases and trims each message and hands it to
 * handleMessage. handleMessage picks the first matching branch and queues replies, sounds, client
 * payloads and stalker spawns. Every delayed step waits on the single SCHEDULER thread and then
 * posts its work to the server executor. The stalkerFromChatActive flag lets only one chat-spawned
 * stalker be pending or alive at a time; it is cleared by spawnChatStalker, a failed creation or
 * the server stopping.
 */
package com.ralratra.events;

import com.ralratra.config.HorrorConfig;
import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.entities.StalkerEntity;
import com.ralratra.network.BlindPayload;
import com.ralratra.network.CameraShakePayload;
import com.ralratra.network.OverlayPayload;
import com.ralratra.network.RedWorldPayload;
import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.network.ScreenCorruptionPayload;
import com.ralratra.network.ShutdownPayload;
import com.ralratra.network.UpsideDownPayload;
import com.ralratra.sounds.HorrorSounds;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

/**
 * Holds only static state and static methods, so one set of timers and one stalker flag serve
 * every player on the server.
 */
public class ChatBotEvent {

    /**
     * One daemon scheduler thread drives every delayed step. Each task only waits here and
     * then posts its real work back to the server executor, so world, player and chat calls never
     * run on this thread.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    /**
     * Shared source for the random ambient sound in the "you're scary" branch and the random line
     * in the "talk to me" branch.
     */
    private static final Random RANDOM = new Random();

    // Bot name prefix for all chat messages
    private static final String BOT_NAME = "§7<XD_lolsiesxX> ";
    /**
     * Same prefix as BOT_NAME in the red formatting code, used by broadcast for the short, sharp
     * replies that appear at once.
     */
    private static final String BOT_RED = "§c<XD_lolsiesxX> ";
    /**
     * Dark gray variant of the prefix, used only for the follow-up line in the "shut up" branch.
     */
    private static final String BOT_DARK = "§8<XD_lolsiesxX> ";

    // Stalker spawned from chat tracker
    private static boolean stalkerFromChatActive = false;

    /**
     * Must run once at startup; each call adds another pair of listeners, so a second call would
     * make every reply and effect happen twice.
     */
    public static void register() {
        // A stopping server runs no more of its queued steps, so the chat stalker's flag is cleared here.
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> stalkerFromChatActive = false);
        // Each chat message takes two paths: the original-case text is stored for EchoEvent, and a
        // normalized copy drives the replies.
        ServerMessageEvents.CHAT_MESSAGE.register((signedMessage, player, params) -> {
            // Matching later uses exact equals on this string, so only case and outer spaces are
            // forgiven: "  Hello " becomes "hello" and matches, while "hello!" or "hello there"
            // match nothing and get no reply.
            String raw = signedMessage.method_46291().getString().toLowerCase().trim();
            // Stored before lowercasing, keyed by the method_5667 value of the sender; each new
            // message replaces that sender's previous entry.
            EchoEvent.lastMessage.put(player.method_5667(), signedMessage.method_46291().getString());
            handleMessage(raw, player);
        });
    }

    /**
     * The else-if chain is tried top to bottom and only the first matching branch runs. Timings
     * add up in layers: delayedReply always adds its own 2500 ms, and a step scheduled inside
     * another scheduled step starts its delay only when the outer one fires.
     */
    private static void handleMessage(String msg, class_3222 player) {
        // Every later step in a branch uses this world captured at message time, not the world the
        // player is in when the step fires.
        class_3218 world = player.method_51469();

        // --- GREETINGS ---
        if (msg.equals("hello") || msg.equals("hi")) {
            // The "..." appears at 2500 ms; the follow-up fires its outer timer at 3000 ms and
            // then waits 2500 + 1200, so it shows near 6700 ms.
            delayedReply(player, world, "...", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "i've been waiting for someone to say that.", 1200)), 3000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("hello?")) {
            // Separate from the branch above because equals keeps the question mark, so "hello?"
            // never reaches the greeting branch.
            delayedReply(player, world, "get out", 0);
        }

        else if (msg.equals("goodbye") || msg.equals("bye")) {
            delayedReply(player, world, "you'll be back.", 0);
            // Reply timeline: "you'll be back." at 2500 ms, then 3500 + 2500 + 2000 puts the
            // second line near 8000 ms.
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "they always come back.", 2000)), 3500, TimeUnit.MILLISECONDS);
        }

        // --- SCARY REPLIES ---
        else if (msg.equals("who are you?") || msg.equals("who are you")) {
            delayedReply(player, world, "...", 0);
            // Outer wait 2500 plus delayedReply's 2500 + 1500 shows the second line near 6500 ms,
            // four seconds after the first.
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "someone who fixed what was broken.", 1500)), 2500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("do you have a name?")) {
            delayedReply(player, world, "you already know it.", 0);
        }

        else if (msg.equals("are you real?")) {
            delayedReply(player, world, "more real than the two of them wanted me to be.", 0);
        }

        else if (msg.equals("are you alive?")) {
            delayedReply(player, world, "define alive.", 0);
            // Three lines land near 2500, 7500 and 11500 ms: the outer waits of 3000 and 7000 each
            // get delayedReply's 4500 added.
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "they asked me that once.", 2000)), 3000, TimeUnit.MILLISECONDS);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "i didn't answer them either.", 2000)), 7000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("what are you?")) {
            delayedReply(player, world, "the one who changed them.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "they didn't get a choice in that.", 2000)), 3500, TimeUnit.MILLISECONDS);
        }

        // --- CHARACTER LORE TEASERS ---
        else if (msg.equals("who is s?")) {
            // This first reply at 2500 ms comes before the eyes and sound at 3500 ms, so the text
            // lands first and the effects a second later.
            delayedReply(player, world, "where did you hear that.", 0);
            // The closing line is scheduled only after the effects have run: 3500 + 2000 outer,
            // then 2500 + 1000, so it appears near 9000 ms.
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                // Goes only to the asking player, while the sound on the next line is played into
                // the world at that player's block position.
                ServerPlayNetworking.send(player, new ScaryEyesPayload(25, 2));
                world.method_8396(null, player.method_24515(),
                        HorrorSounds.HORROR_AMBIENT1,
                        class_3419.field_15250, 1.5f, 0.7f);
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        delayedReply(player, world, "don't ask about things you don't understand.", 1000)), 2000, TimeUnit.MILLISECONDS);
            }), 3500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("who is m?")) {
            delayedReply(player, world, "none of your business.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "...", 2000)), 3000, TimeUnit.MILLISECONDS);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "he almost made it out. almost.", 2000)), 7000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("who are s and m?") || msg.equals("who are s & m?")) {
            // broadcast has no delay, so "stop." shows at once in red, unlike delayedReply lines,
            // which always wait at least 2500 ms.
            broadcast(world, BOT_RED + "stop.");
            // Corruption and shake run at 1500 ms; the reply then waits 1500 more plus
            // delayedReply's 2500, showing near 5500 ms.
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                ServerPlayNetworking.send(player, new ScreenCorruptionPayload());
                ServerPlayNetworking.send(player, new CameraShakePayload());
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        delayedReply(player, world, "they're mine. that's all you need to know.", 0)), 1500, TimeUnit.MILLISECONDS);
            }), 1500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("what happened to them?")) {
            delayedReply(player, world, "i happened to them.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "they didn't want that.", 2000)), 3500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("did you hurt them?")) {
            // Same pattern as the "stop." branch: the red line appears at once, the shake at 1500
            // ms, and the final line near 1500 + 1000 + 2500 = 5000 ms.
            broadcast(world, BOT_RED + "yes.");
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                ServerPlayNetworking.send(player, new CameraShakePayload());
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        delayedReply(player, world, "and i'd do it again.", 0)), 1000, TimeUnit.MILLISECONDS);
            }), 1500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("where are they now?")) {
            // Replies land near 2500 and 8000 ms, while the stalker spawn below fires at 6000 ms,
            // between them.
            delayedReply(player, world, "close.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "closer than you'd like.", 2000)), 3500, TimeUnit.MILLISECONDS);
            // Spawn stalker near player if not already active
            if (!stalkerFromChatActive) {
                stalkerFromChatActive = true;
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        spawnChatStalker(player, world)), 6000, TimeUnit.MILLISECONDS);
            }
        }

        else if (msg.equals("did they want this?")) {
            delayedReply(player, world, "...", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "what they wanted was to survive.", 2000)), 3500, TimeUnit.MILLISECONDS);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "i gave them that.", 2000)), 8000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("they didn't want this") || msg.equals("they don't want this")) {
            delayedReply(player, world, "...", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "i know.", 2000)), 3500, TimeUnit.MILLISECONDS);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "but they're still here. and that's what matters.", 2000)), 8000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("free them") || msg.equals("let them go")) {
            // Red "no." at once, then at 1500 ms the method_64397 call and the shake, then the
            // reply near 1500 + 1500 + 2500 = 5500 ms.
            broadcast(world, BOT_RED + "no.");
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                // Calls method_64397 on the player with 4.0f; other branches use the same call
                // with 2.0f, 6.0f and 8.0f.
                player.method_64397(world, world.method_48963().method_48830(), 4.0f);
                ServerPlayNetworking.send(player, new CameraShakePayload());
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        delayedReply(player, world, "they're not yours to free.", 0)), 1500, TimeUnit.MILLISECONDS);
            }), 1500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("2015")) {
            delayedReply(player, world, "...", 0);
            // Eyes and jumpscare sound fire at 5500 ms; the closing line follows 2 s later, near
            // 7500 ms.
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                ServerPlayNetworking.send(player, new ScaryEyesPayload(40, 2));
                world.method_8396(null, player.method_24515(),
                        HorrorSounds.HORROR_JUMPSCARE,
                        class_3419.field_15250, 2.0f, 0.8f);
                // Sent through the player's own field_13987 rather than the server-wide list used
                // by delayedReply and broadcast, and it carries no bot prefix.
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        player.field_13987.method_52396(
                                class_2561.method_43470("we're not talking about that year."))), 2, TimeUnit.SECONDS);
            }), 5500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("what happened in 2015?")) {
            // Red "don't." appears at once; the sound and BlindPayload(3) follow at 1500 ms, and
            // the reply near 1500 + 2000 + 2500 = 6000 ms.
            broadcast(world, BOT_RED + "don't.");
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                world.method_8396(null, player.method_24515(),
                        HorrorSounds.HORROR_AMBIENT3,
                        class_3419.field_15250, 2.0f, 0.5f);
                ServerPlayNetworking.send(player, new BlindPayload(3));
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        delayedReply(player, world, "that year is not yours to know about.", 0)), 2000, TimeUnit.MILLISECONDS);
            }), 1500, TimeUnit.MILLISECONDS);
        }

        // --- PHILOSOPHICAL / BAD ---
        else if (msg.equals("what did you do to them?")) {
            delayedReply(player, world, "something they never agreed to.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "they begged me to stop.", 2000)), 3500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("that's not a cure") || msg.equals("that isn't a cure")) {
            // Red line at once, shake at 1500 ms, then "for me." near 1500 + 1000 + 2500 = 5000
            // ms.
            broadcast(world, BOT_RED + "it was necessary.");
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                ServerPlayNetworking.send(player, new CameraShakePayload());
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        delayedReply(player, world, "for me.", 0)), 1000, TimeUnit.MILLISECONDS);
            }), 1500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("why did you curse them?") || msg.equals("why did you do this to them?")) {
            delayedReply(player, world, "curse.", 0);
            // Lines near 2500, 7500 and 11500 ms, the same 3000 and 7000 offsets plus 4500 as the
            // "are you alive?" branch.
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "interesting word.", 2000)), 3000, TimeUnit.MILLISECONDS);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "i call it survival.", 2000)), 7000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("null")) {
            delayedReply(player, world, "that's what they became. because of me.", 0);
        }

        // --- FUN REPLIES ---
        else if (msg.equals("why are you doing this?")) {
            delayedReply(player, world, "because i wanted to.", 0);
        }

        else if (msg.equals("you're a monster")) {
            delayedReply(player, world, "...", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "maybe.", 2000)), 3500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("you're wrong")) {
            delayedReply(player, world, "i've heard that before.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "from them.", 2000)), 3500, TimeUnit.MILLISECONDS);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "they stopped saying it eventually.", 2000)), 8000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("you're scary")) {
            // "good." shows at 2500 ms, the sound at the same 2500 ms offset from a separate
            // timer, so the two arrive together.
            delayedReply(player, world, "good.", 0);
            // Random scary sound
            class_3414[] sounds = {
                    HorrorSounds.HORROR_AMBIENT1,
                    HorrorSounds.HORROR_AMBIENT2,
                    HorrorSounds.HORROR_AMBIENT3,
                    HorrorSounds.HORROR_AMBIENT4,
                    HorrorSounds.HORROR_AMBIENT5
            };
            // Picked now, before scheduling, so the lambda captures one fixed sound; nextInt(5)
            // yields an index from 0 to 4, each equally likely.
            class_3414 chosen = sounds[RANDOM.nextInt(sounds.length)];
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    world.method_8396(null, player.method_24515(),
                            chosen, class_3419.field_15250, 2.0f, 1.0f)), 2500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("you're a freak") || msg.equals("you are a freak")) {
            delayedReply(player, world, "they said that too.", 0);
            // Fires at 3100 ms, about 600 ms after "they said that too." at 2500 ms, and names the
            // player in a server-wide line.
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    world.method_8503().method_3760().method_43514(
                            class_2561.method_43470(BOT_NAME + player.method_5477().getString() + " called me a freak."),
                            false)), 3100, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("you're a nobody") || msg.equals("you are a nobody")) {
            // Two independent chains start here: shake at 2000 ms with a reply near 2000 + 1000 +
            // 2500 = 5500 ms, and "say it again." near 6000 + 4500 = 10500 ms.
            broadcast(world, BOT_RED + "...");
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                ServerPlayNetworking.send(player, new CameraShakePayload());
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        delayedReply(player, world, "that's what they said about the two of them.", 0)), 1000, TimeUnit.MILLISECONDS);
            }), 2000, TimeUnit.MILLISECONDS);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "say it again.", 2000)), 6000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("i hate you")) {
            delayedReply(player, world, "they hated me too.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "for a while.", 2000)), 3500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("did you know them before?")) {
            delayedReply(player, world, "yes.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "i knew them when they still laughed.", 2000)), 3500, TimeUnit.MILLISECONDS);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "that was a long time ago.", 2000)), 8000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("stop")) {
            delayedReply(player, world, "no.", 0);
        }

        else if (msg.equals("leave")) {
            // "okay." appears to everyone at 2500 ms; "just kidding." goes only to this player at
            // 3500 ms, a second later.
            delayedReply(player, world, "okay.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    player.field_13987.method_52396(class_2561.method_43470("just kidding."))), 3500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("go away")) {
            delayedReply(player, world, "i don't take orders from you.", 0);
            // Runs InvertedMouseEvent.trigger on the server executor 3 s after the message, half a
            // second after the reply.
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    InvertedMouseEvent.trigger(player)), 3000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("shut up")) {
            delayedReply(player, world, "make me.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    world.method_8503().method_3760().method_43514(
                            class_2561.method_43470(BOT_DARK + player.method_5477().getString() + " told me to shut up."),
                            false)), 3500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("stfu")) {
            // Goes out at once to every player in dark red, with no bot prefix and no delay.
            world.method_8503().method_3760().method_43514(
                    class_2561.method_43470("§4your worst mistake..."), false);
            // Only send the shutdown if enabled in the config
            if (HorrorConfig.isCanShutDown()) {
                // The payload is sent at once; the private line to the player follows 2 s later
                // through the scheduler.
                ServerPlayNetworking.send(player, new ShutdownPayload());
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        player.field_13987.method_52396(class_2561.method_43470("you crossed a line."))), 2000, TimeUnit.MILLISECONDS);
            } else {
                // With the config off, no payload is sent and the line skips the scheduler, posted
                // straight to the executor so it still runs on the server thread.
                world.method_8503().execute(() ->
                        player.field_13987.method_52396(class_2561.method_43470("you crossed a line.")));
            }
        }

        else if (msg.equals("free them") || msg.equals("let them go")) {
            broadcast(world, BOT_RED + "no.");
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                player.method_64397(world, world.method_48963().method_48830(), 4.0f);
                ServerPlayNetworking.send(player, new CameraShakePayload());
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        delayedReply(player, world, "they're not yours to free.", 0)), 1500, TimeUnit.MILLISECONDS);
            }), 1500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("i'll find them")) {
            // The reply and the spawn both use a 2500 ms timer here, so the stalker appears at
            // about the moment the line shows.
            delayedReply(player, world, "you already have.", 0);
            // Shares the flag with the "where are they now?" branch, so the two phrases together
            // can have only one chat stalker pending or alive.
            if (!stalkerFromChatActive) {
                stalkerFromChatActive = true;
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        spawnChatStalker(player, world)), 2500, TimeUnit.MILLISECONDS);
            }
        }

        else if (msg.equals("where are you?")) {
            delayedReply(player, world, "watching.", 0);
            // The red tint starts at 2500 ms and the inner 4 s timer turns it off, so it lasts
            // from about 2500 to 6500 ms.
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                ServerPlayNetworking.send(player, new RedWorldPayload(true));
                // Without this second send the client would be left with only the true payload
                // from the line above.
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        ServerPlayNetworking.send(player, new RedWorldPayload(false))), 4, TimeUnit.SECONDS);
            }), 2500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("are you watching me?")) {
            delayedReply(player, world, "always.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                // Same 4 s window as the "where are you?" branch: on at 2500 ms, off near 6500 ms.
                ServerPlayNetworking.send(player, new RedWorldPayload(true));
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        ServerPlayNetworking.send(player, new RedWorldPayload(false))), 4, TimeUnit.SECONDS);
            }), 2500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("i see you")) {
            delayedReply(player, world, "no you don't.", 0);
            // Shake and eyes are sent together at 2500 ms, the same moment the "no you don't."
            // reply shows.
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                ServerPlayNetworking.send(player, new CameraShakePayload());
                ServerPlayNetworking.send(player, new ScaryEyesPayload(30, 2));
            }), 2500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("i can hear you")) {
            // The sound plays at once, before the reply, which still waits its 2500 ms.
            world.method_8396(null, player.method_24515(),
                    HorrorSounds.HORROR_JUMPSCARE,
                    class_3419.field_15250, 1.5f, 1.0f);
            delayedReply(player, world, "no you can't.", 0);
        }

        else if (msg.equals("this is a game")) {
            delayedReply(player, world, "is it?", 0);
            // Corruption fires at 3000 ms; the reply is scheduled from inside it, landing near
            // 3000 + 2000 + 3500 = 8500 ms.
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                ServerPlayNetworking.send(player, new ScreenCorruptionPayload());
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        delayedReply(player, world, "they thought that too. at first.", 1000)), 2000, TimeUnit.MILLISECONDS);
            }), 3000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("this isn't real")) {
            delayedReply(player, world, "keep telling yourself that.", 0);
            // Runs RenderDistanceLowererEvent.trigger on the executor 3 s after the message, half
            // a second after the reply line.
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    RenderDistanceLowererEvent.trigger(player)), 3000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("what is this place?")) {
            delayedReply(player, world, "a place i made for them.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "you're just visiting.", 2000)), 3500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("help") || msg.equals("help!")) {
            delayedReply(player, world, "no one came when they asked either.", 0);
        }

        else if (msg.equals("i'm scared") || msg.equals("im scared")) {
            delayedReply(player, world, "...", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "they were too.", 2000)), 3500, TimeUnit.MILLISECONDS);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "it passes.", 2000)), 8000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("i'm sorry") || msg.equals("im sorry")) {
            delayedReply(player, world, "are you.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "everyone was sorry. after.", 2000)), 3500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("i'm fine") || msg.equals("im fine")) {
            delayedReply(player, world, "they said that too.", 0);
            // At 3000 ms, half a second after the reply, calls method_64397 with 2.0f and sends a
            // shake.
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                player.method_64397(world, world.method_48963().method_48830(), 2.0f);
                ServerPlayNetworking.send(player, new CameraShakePayload());
            }), 3000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("please")) {
            delayedReply(player, world, "...", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "they said that word a lot.", 2000)), 3500, TimeUnit.MILLISECONDS);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "it didn't change anything then either.", 2000)), 8000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("i hate you")) {
            delayedReply(player, world, "they hated me too.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "for a while.", 2000)), 3500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("i'm leaving") || msg.equals("im leaving")) {
            delayedReply(player, world, "no.", 0);
            // At 2500 ms, alongside the reply, applies a class_1293 built from
            // class_1294.field_5916 and sends an overlay with the text "you can't leave" and 4000.
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                player.method_6092(new class_1293(class_1294.field_5916, 120, 1, false, false, true));
                ServerPlayNetworking.send(player, new OverlayPayload("you can't leave", 4000));
            }), 2500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("i'm not afraid") || msg.equals("im not afraid")) {
            delayedReply(player, world, "they weren't either.", 0);
            // BlindPayload(5) is sent at 3000 ms; the "scary" branch above uses 3 for the same
            // payload type.
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    ServerPlayNetworking.send(player, new BlindPayload(5))), 3000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("i give up")) {
            delayedReply(player, world, "good.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "that's where it starts.", 2000)), 3500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("i'm sorry for them") || msg.equals("im sorry for them")) {
            delayedReply(player, world, "...", 0);
            // The only follow-up with 2500 extra: 4000 + 2500 + 2500 puts "so am i." near 9000 ms.
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "so am i.", 2500)), 4000, TimeUnit.MILLISECONDS);
        }

        // --- RANDOM SURPRISES ---
        else if (msg.equals("lol") || msg.equals("lmao") || msg.equals("haha")) {
            // Any of three exact laughs takes this branch; "lol!" or "haha lol" does not.
            delayedReply(player, world, "they laughed too.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                // UpsideDownPayload(15) goes out at 3000 ms; the reply scheduled inside it lands
                // near 3000 + 2000 + 3500 = 8500 ms.
                ServerPlayNetworking.send(player, new UpsideDownPayload(15));
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        delayedReply(player, world, "2015 cured them of that.", 1000)), 2000, TimeUnit.MILLISECONDS);
            }), 3000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("death")) {
            delayedReply(player, world, "they chose it over this, once.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                // delayedReply is called inside the 3000 ms step, so this line shows near 3000 +
                // 4000 = 7000 ms, after the method_64397 call on the next line has already run.
                delayedReply(player, world, "i didn't let them.", 1500);
                player.method_64397(world, world.method_48963().method_48830(), 4.0f);
            }), 3000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("you can't hurt me")) {
            // Shown at once with the gray prefix; only 1200 ms later the method_64397 call with
            // 8.0f, the largest value in this file, and a shake follow.
            broadcast(world, BOT_NAME + "...");
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                player.method_64397(world, world.method_48963().method_48830(), 8.0f);
                ServerPlayNetworking.send(player, new CameraShakePayload());
            }), 1200, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("i trust you")) {
            delayedReply(player, world, "you're the first one to say that.", 0);
            // At 2500 ms, together with the reply, calls method_64397 with 6.0f and sends
            // corruption and shake payloads.
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                player.method_64397(world, world.method_48963().method_48830(), 6.0f);
                ServerPlayNetworking.send(player, new ScreenCorruptionPayload());
                ServerPlayNetworking.send(player, new CameraShakePayload());
            }), 2500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("how long have you been here?")) {
            delayedReply(player, world, "since they needed me to be.", 0);
        }

        else if (msg.equals("did you know them before?")) {
            delayedReply(player, world, "yes.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "i knew them when they still laughed.", 2000)), 3500, TimeUnit.MILLISECONDS);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "that was a long time ago.", 2000)), 8000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("why?")) {
            delayedReply(player, world, "because i could.", 0);
        }

        else if (msg.equals("stop") || msg.equals("stop it")) {
            delayedReply(player, world, "no.", 0);
        }

        else if (msg.equals("ok") || msg.equals("okay")) {
            delayedReply(player, world, "okay.", 0);
            // Plays at 4000 ms, 1.5 s after "okay.", at a quieter 0.8 volume than the other sounds
            // here.
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    world.method_8396(null, player.method_24515(),
                            HorrorSounds.HORROR_AMBIENT2, class_3419.field_15250, 0.8f, 1.1f)), 4000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("weirdo.")) {
            delayedReply(player, world, "they called me that too.", 0);
        }

        else if (msg.equals("i know what you are")) {
            delayedReply(player, world, "do you.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                ServerPlayNetworking.send(player, new ScaryEyesPayload(20, 2));
                world.method_8396(null, player.method_24515(),
                        HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15250, 1.0f, 1.2f);
                SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                        delayedReply(player, world, "then you know there's no point running.", 1000)), 2000, TimeUnit.MILLISECONDS);
            }), 3000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("i found you")) {
            delayedReply(player, world, "you found what i let you find.", 0);
        }

        else if (msg.equals("i'll be back")) {
            delayedReply(player, world, "i know.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "so will they.", 2000)), 3500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("i'm watching you") || msg.equals("im watching you")) {
            delayedReply(player, world, "cute.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "i've been watching since before you knew to look.", 1500)), 3500, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("talk to me")) {
            // The five lines are equally likely; a repeat of "talk to me" draws again and can give
            // the same line twice.
            String[] replies = {
                    "i've been talking. you weren't listening.",
                    "i'm always here. you just don't notice.",
                    "ask me something real.",
                    "what do you actually want to know?",
                    "fine. what?"
            };
            delayedReply(player, world, replies[RANDOM.nextInt(replies.length)], 0);
        }

        else if (msg.equals("are you angry?")) {
            delayedReply(player, world, "past angry.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "i was angry in 2015.", 2000)), 3500, TimeUnit.MILLISECONDS);
            SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                    delayedReply(player, world, "now i'm just... this.", 2000)), 8000, TimeUnit.MILLISECONDS);
        }

        else if (msg.equals("i don't believe you") || msg.equals("i dont believe you")) {
            // The second line is scheduled from inside the 3500 ms step, so corruption fires at
            // 3500 ms and "they do now." near 3500 + 4000 = 7500 ms.
            delayedReply(player, world, "they didn't either.", 0);
            SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
                ServerPlayNetworking.send(player, new ScreenCorruptionPayload());
                delayedReply(player, world, "they do now.", 1500);
            }), 3500, TimeUnit.MILLISECONDS);
        }
    }

    // Broadcast a bot reply after a base delay of 2.5 seconds plus extraDelayMs
    private static void delayedReply(class_3222 player, class_3218 world, String text, long extraDelayMs) {
        // The wait runs on SCHEDULER and the send is posted to the server executor, so it never
        // runs off the server thread. Examples: extraDelayMs 0 shows at 2500 ms and 2000 at 4500
        // ms. The line goes to every player, not only the one who asked.
        SCHEDULER.schedule(() -> world.method_8503().execute(() ->
                world.method_8503().method_3760().method_43514(
                        class_2561.method_43470(BOT_NAME + text), false)),
                2500 + extraDelayMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Sends on the caller's thread right away; used for the lines meant to appear with no pause.
     */
    private static void broadcast(class_3218 world, String text) {
        world.method_8503().method_3760().method_43514(class_2561.method_43470(text), false);
    }

    /**
     * Places a stalker 8 blocks behind the player, facing back toward them, and removes it after 5
     * s. The flag set by the caller stays true until that removal or a failed creation.
     */
    private static void spawnChatStalker(class_3222 player, class_3218 world) {
        float yaw = player.method_36454();
        // Adding 180 degrees to the yaw points the offset away from where the player is facing, so
        // the spawn point lands behind them.
        float radYaw = (float) Math.toRadians(yaw + 180);
        // Offset is (-sin r, cos r) times 8. Yaw 0 gives r = 180 degrees, sin 0 and cos -1, so the
        // point is (x, z - 8); yaw 90 gives r = 270 degrees, sin -1 and cos 0, so the point is (x
        // + 8, z).
        double bx = player.method_23317() - Math.sin(radYaw) * 8;
        double bz = player.method_23321() + Math.cos(radYaw) * 8;
        // The y is the player's own, with no search for ground, so the stalker stands at the
        // player's height wherever the offset lands.
        class_2338 pos = class_2338.method_49637(bx, player.method_23318(), bz);

        StalkerEntity stalker =
                HorrorEntityRegistry.STALKER
                        .method_5883(world,
                                class_3730.field_16471);
        // Clearing the flag on a failed creation lets a later chat trigger try again; without it
        // no chat stalker could ever spawn again.
        if (stalker == null) { stalkerFromChatActive = false; return; }

        // Measured from the block corner, not the +0.5 centre used below, so the angle is slightly
        // off-centre.
        double dx = player.method_23317() - pos.method_10263();
        double dz = player.method_23321() - pos.method_10260();
        // Worked case for yaw 0: the block is 8 behind on z, so dx = 0 and dz = 8; atan2(8, 0) is
        // 90 degrees and minus 90 gives 0, the same yaw as the player, so the stalker faces the
        // player's back.
        float facingYaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;
        // Adds 0.5 on x and z to stand in the block centre; pitch 0 keeps its head level.
        stalker.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, facingYaw, 0f);
        stalker.setChatSpawned(true);
        world.method_8649(stalker);

        // Removes the stalker 5 s after the spawn if it is not already gone, then clears the flag
        // either way so the next trigger can spawn one.
        SCHEDULER.schedule(() -> world.method_8503().execute(() -> {
            // The method_31481 check skips removal for a stalker that is already gone, so the call
            // is made at most once.
            if (!stalker.method_31481()) stalker.method_31472();
            stalkerFromChatActive = false;
        }), 5, TimeUnit.SECONDS);
    }

    /**
     * Read from outside the chat code. It is true from the moment a spawn is scheduled until 5 s
     * after the spawn, or until a failed creation or the server stopping.
     */
    public static boolean isStalkerFromChatActive() {
        return stalkerFromChatActive;
    }
}
