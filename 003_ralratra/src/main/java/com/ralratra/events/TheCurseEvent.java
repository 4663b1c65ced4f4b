/*
 * Runs a timed scare sequence on one player. Two status effects, a camera-shake packet and a sound
 * happen at once. Chat lines, a blindness packet with a jumpscare sound and a scary-eyes packet
 * are then queued on a shared scheduler. Every queued task hands its work back through
 * server.execute, so world, chat and networking calls run on the server thread and not on the
 * scheduler thread. Each delay counts from the trigger call, not from the step before it.
 */
package com.ralratra.events;

import com.ralratra.network.BlindPayload;
import com.ralratra.network.CameraShakePayload;
import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.sounds.HorrorSounds;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Scripted curse sequence: status effects, camera shake and sound right away,
 * then a timed series of chat lines, a blindness jumpscare and scary eyes.
 */
public class TheCurseEvent {

    /**
     * One scheduler thread is shared by every trigger and only waits out delays, so overlapping
     * triggers interleave their steps by absolute due time.
     */
    private static final ScheduledExecutorService SCHED = Executors.newSingleThreadScheduledExecutor();
    /**
     * The § codes set chat colour: gray for ordinary lines.
     */
    private static final String BOT  = "§7<XD_lolsiesxX> ";
    /**
     * Red variant, used only for the line at 9500 ms.
     */
    private static final String BOT_RED = "§c<XD_lolsiesxX> ";

    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        MinecraftServer server = world.method_8503();

        // ── Immediate effects ─────────────────────────────────────────
        player.method_6092(new class_1293(
                class_1294.field_5909, 120, 6, false, false, true));
        player.method_6092(new class_1293(
                class_1294.field_5916, 80, 1, false, false, true));

        // The shake packet goes only to this player, while the sound below is played in the world
        // at the player's block position.
        ServerPlayNetworking.send(player, new CameraShakePayload());

        world.method_8396(null,
                player.method_24515(),
                HorrorSounds.HORROR_AMBIENT3,
                class_3419.field_15250,
                1.0f, 0.5f);

        // The steps fall at 2000, 4500, 7000, 9000, 9500, 13000, 15500, 19000 and 22000 ms, so the
        // whole sequence lasts about 22 seconds.
        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(
                        class_2561.method_43470(BOT + "march 3rd."), false)),
                2000, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(
                        class_2561.method_43470(BOT + "they walked past me on the street."), false)),
                4500, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(
                        class_2561.method_43470(BOT + "they didn't even look at me."), false)),
                7000, TimeUnit.MILLISECONDS);

        // Blindness flash with jumpscare sound
        SCHED.schedule(() -> server.execute(() -> {
            // The blindness flash lands 500 ms before the red chat line.
            ServerPlayNetworking.send(player, new BlindPayload(3));
            world.method_8396(null, player.method_24515(),
                    HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15250, 1.2f, 0.6f);
        }), 9_000, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(
                        class_2561.method_43470(BOT_RED + "they fell."), false)),
                9500, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(
                        class_2561.method_43470(BOT + "the doctors said:"), false)),
                13000, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() -> {
            // This quote carries no bot prefix, and the scary-eyes packet that follows fires in
            // the same server task.
            server.method_3760().method_43514(
                    class_2561.method_43470("§8\"once you die, you turn into a monster, chasing people.\""), false);
            ServerPlayNetworking.send(player, new ScaryEyesPayload(40, 2));
        }), 15500, TimeUnit.MILLISECONDS);

        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(
                        class_2561.method_43470(BOT + "they didn't think much of it."), false)),
                19000, TimeUnit.MILLISECONDS);

        // This is the final step, and nothing is scheduled after it.
        SCHED.schedule(() -> server.execute(() ->
                server.method_3760().method_43514(
                        class_2561.method_43470(BOT + "they should have."), false)),
                22000, TimeUnit.MILLISECONDS);
    }
}
