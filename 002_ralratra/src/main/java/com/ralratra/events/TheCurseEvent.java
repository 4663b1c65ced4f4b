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
 * The Curse Event — layered atmospheric + psychological scare.
 * Steps are scheduled on a background executor and run on the server thread.
 *
 * Timeline
 * ────────
 * 0ms      Slowness + nausea, camera shake, heavy ambient
 * 2000ms   Chat: "march 3rd."
 * 4500ms   Chat: "they walked past me on the street."
 * 7000ms   Chat: "they didn't even look at me."
 * 9000ms   BlindPayload + jumpscare sound
 * 9500ms   Chat: "they fell."
 * 13000ms  Chat: "the doctors said:"
 * 15500ms  Chat: "once you die, you turn into a monster, chasing people."
 *                + ScaryEyesPayload
 * 19000ms  Chat: "they didn't think much of it."
 * 22000ms  Chat: "they should have."
 */
public class TheCurseEvent {

    /**
     * One thread serves every trigger. Each task only hands work to the server thread, so it stays
     * short and later timings are not held up.
     */
    private static final ScheduledExecutorService SCHED =
        Executors.newSingleThreadScheduledExecutor();

    /**
     * The section-sign prefixes are chat colour codes: grey for most lines, red for the death
     * line.
     */
    private static final String BOT = "§7<Hollow_Echo77> ";
    private static final String BOT_RED = "§c<Hollow_Echo77> ";

    /**
     * Each call schedules a full independent sequence. Delays count from this call, not from the
     * previous step.
     */
    public static void trigger(class_3222 player) {
        class_3218 world = player.method_51469();
        MinecraftServer server = world.method_8503();

        // ── Initial atmospheric effects ───────────────────────────────────────
        player.method_6092(new class_1293(class_1294.field_5909, 120, 6, false, false, true)); // slowness
        // Effect durations are in ticks: 120 ticks of slowness is 6 s, and 80 ticks of nausea is 4
        // s at 20 ticks per second.
        player.method_6092(new class_1293(class_1294.field_5916, 80, 1, false, false, true)); // nausea
        ServerPlayNetworking.send(player, new CameraShakePayload(5.0F, 100));
        world.method_8396(null, player.method_24515(), HorrorSounds.HORROR_AMBIENT3, class_3419.field_15250, 1.0f, 0.5f);

        // ── Chat sequence (async) ─────────────────────────────────────────────

        // 2s: "march 3rd."
        SCHED.schedule(() -> {
            // server.execute moves the chat send onto the server thread. This line goes to every
            // online player, not just the target.
            server.execute(() -> server.method_3760()
                .method_43514(class_2561.method_43470(BOT + "march 3rd."), false));
        }, 2000, TimeUnit.MILLISECONDS);

        // 4.5s: "they walked past me on the street."
        SCHED.schedule(() -> {
            server.execute(() -> server.method_3760()
                .method_43514(class_2561.method_43470(BOT + "they walked past me on the street."), false));
        }, 4500, TimeUnit.MILLISECONDS);

        // 7s: "they didn't even look at me."
        SCHED.schedule(() -> {
            server.execute(() -> server.method_3760()
                .method_43514(class_2561.method_43470(BOT + "they didn't even look at me."), false));
        }, 7000, TimeUnit.MILLISECONDS);

        // ── 9s: blind-flash + jumpscare sound ────────────────────────────────
        SCHED.schedule(() -> {
            server.execute(() -> {
                // The player is captured at trigger time and used without checking whether they
                // are still online.
                ServerPlayNetworking.send(player, new BlindPayload(3));
                world.method_8396(null, player.method_24515(),
                    HorrorSounds.HORROR_JUMPSCARE, class_3419.field_15250, 1.2f, 0.6f);
            });
        }, 9000, TimeUnit.MILLISECONDS);

        // 9.5s: death message
        SCHED.schedule(() -> {
            server.execute(() -> server.method_3760()
                .method_43514(class_2561.method_43470(BOT_RED + "they fell."), false));
        }, 9500, TimeUnit.MILLISECONDS);

        // 13s: "the doctors said:"
        SCHED.schedule(() -> {
            server.execute(() -> server.method_3760()
                .method_43514(class_2561.method_43470(BOT + "the doctors said:"), false));
        }, 13000, TimeUnit.MILLISECONDS);

        // ── 15.5s: scary eyes + chat ─────────────────────────────────────────
        SCHED.schedule(() -> {
            server.execute(() -> {
                // This line has no bot prefix and uses its own colour code, so it reads as a quote
                // rather than a bot message.
                server.method_3760()
                    .method_43514(class_2561.method_43470("§8\"once you die, you turn into a monster, chasing people.\""), false);
                ServerPlayNetworking.send(player, new ScaryEyesPayload(40, 2));
            });
        }, 15500, TimeUnit.MILLISECONDS);

        // 19s: "they didn't think much of it."
        SCHED.schedule(() -> {
            server.execute(() -> server.method_3760()
                .method_43514(class_2561.method_43470(BOT + "they didn't think much of it."), false));
        }, 19000, TimeUnit.MILLISECONDS);

        // 22s: "they should have."
        SCHED.schedule(() -> {
            server.execute(() -> server.method_3760()
                .method_43514(class_2561.method_43470(BOT + "they should have."), false));
        }, 22000, TimeUnit.MILLISECONDS);
    }
}
