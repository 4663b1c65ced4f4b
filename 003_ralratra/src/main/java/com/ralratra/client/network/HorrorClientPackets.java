/*
 * Connects each server-to-client payload to its client-side effect. register() installs one global
 * receiver per payload type. Each receiver unpacks the payload's fields and forwards them to a
 * static trigger or setter, a screen change, or a game option. The overlay and handler classes
 * keep their own state, so a receiver only passes values along; the few with logic are the eyes
 * mode choice, the fake-death close check, the look-at angle maths and the terminal's config gate.
 */
package com.ralratra.client.network;

import com.ralratra.RalraTra;
import com.ralratra.client.aprilfools.ChromaticAberrationRenderer;
import com.ralratra.client.aprilfools.FakeUpdateRenderer;
import com.ralratra.client.aprilfools.GhostInventoryHandler;
import com.ralratra.client.handler.BlindHandler;
import com.ralratra.client.handler.CameraShakeHandler;
import com.ralratra.client.handler.FovHandler;
import com.ralratra.client.handler.NoColorHandler;
import com.ralratra.client.handler.UpsideDownHandler;
import com.ralratra.client.overlay.*;
import com.ralratra.client.renderer.SleepyStateCache;
import com.ralratra.client.screen.FakeDeathScreen;
import com.ralratra.client.screen.HorrorDevPasswordScreen;
import com.ralratra.client.screen.HorrorMenuScreen;
import com.ralratra.config.HorrorConfig;
import com.ralratra.network.*;
import com.ralratra.sounds.HorrorSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_2561;

/**
 * The client's receivers of the server's payloads: each hands its payload to the overlay, handler
 * or screen it drives.
 */
@Environment(EnvType.CLIENT)
public class HorrorClientPackets {

    /**
     * Must run on the client before the server sends any of these payloads, since each type needs
     * its receiver in place to be handled.
     */
    public static void register() {
        // ── Overlays and handlers ──────────────────────────────────────────
        ClientPlayNetworking.registerGlobalReceiver(BlindPayload.ID, (p, ctx) -> BlindHandler.trigger(p.seconds()));
        ClientPlayNetworking.registerGlobalReceiver(UpsideDownPayload.ID, (p, ctx) -> UpsideDownHandler.trigger(p.seconds()));
        ClientPlayNetworking.registerGlobalReceiver(ScaryEyesPayload.ID, (p, ctx) -> {
            // A positive flash count picks flashing mode, using the on and off times in
            // milliseconds. Zero or a negative count falls back to a steady show for
            // durationTicks. For example, flashes 3, on 300 and off 200 gives three blinks.
            if (p.flashes() > 0) ScaryEyesRenderer.showFlashing(p.textureType(), p.flashes(), p.onMs(), p.offMs());
            else ScaryEyesRenderer.show(p.durationTicks(), p.textureType());
        });
        ClientPlayNetworking.registerGlobalReceiver(OverlayPayload.ID, (p, ctx) -> HorrorOverlayRenderer.showMessage(p.message(), p.durationMs()));
        ClientPlayNetworking.registerGlobalReceiver(RedWorldPayload.ID, (p, ctx) -> {
            // One payload both starts and stops the red world, depending on its flag.
            if (p.active()) RedWorldOverlayRenderer.activate();
            else RedWorldOverlayRenderer.deactivate();
        });
        ClientPlayNetworking.registerGlobalReceiver(TabListPayload.ID, (p, ctx) -> HorrorTabListOverlay.setEntries(p.entries()));
        ClientPlayNetworking.registerGlobalReceiver(FogTintPayload.ID, (p, ctx) -> FogTintState.setActive(p.active()));
        ClientPlayNetworking.registerGlobalReceiver(CameraShakePayload.ID, (p, ctx) -> CameraShakeHandler.trigger());
        ClientPlayNetworking.registerGlobalReceiver(ScreenCorruptionPayload.ID, (p, ctx) -> {
            // Only a true flag starts the glitch; a false one is ignored, so this receiver never
            // cancels corruption already running.
            if (p.active()) ScreenCorruptionRenderer.trigger();
        });
        // Black-and-white corruption: the glitch, with the colour drained for as long.
        ClientPlayNetworking.registerGlobalReceiver(ScreenCorruptionBWPayload.ID, (p, ctx) -> {
            ScreenCorruptionRenderer.trigger();
            // The 4 is in seconds, the same unit the NoColorPayload receiver passes to this call.
            NoColorHandler.trigger(4);
        });
        ClientPlayNetworking.registerGlobalReceiver(HallucinationPayload.ID, (p, ctx) -> HallucinationRenderer.trigger());
        ClientPlayNetworking.registerGlobalReceiver(DontLookBehindPayload.ID, (p, ctx) -> DontLookBehindRenderer.trigger());
        // Passes a delta to FovHandler rather than an absolute value.
        ClientPlayNetworking.registerGlobalReceiver(FovChangePayload.ID, (p, ctx) -> FovHandler.requestFovChange(p.delta()));
        ClientPlayNetworking.registerGlobalReceiver(NoColorPayload.ID, (p, ctx) -> NoColorHandler.trigger(p.seconds()));
        // The server sets the stalker eyes' opacity directly, one value per payload.
        ClientPlayNetworking.registerGlobalReceiver(StalkerEyesPayload.ID, (p, ctx) -> StalkerEyesOverlayRenderer.setAlpha(p.alpha()));
        ClientPlayNetworking.registerGlobalReceiver(SleepTasksPayload.ID, (p, ctx) -> SleepTaskOverlayRenderer.setLines(p.lines()));
        ClientPlayNetworking.registerGlobalReceiver(HungerChallengePayload.ID, (p, ctx) -> HungerChallengeOverlayRenderer.start(p.foodName(), p.seconds()));
        ClientPlayNetworking.registerGlobalReceiver(HungerChallengeEndPayload.ID, (p, ctx) -> HungerChallengeOverlayRenderer.stop());
        ClientPlayNetworking.registerGlobalReceiver(VillagerKillPayload.ID, (p, ctx) -> RunKillOverlayRenderer.trigger());
        ClientPlayNetworking.registerGlobalReceiver(PersonalParanoiaPayload.ID, (p, ctx) -> PersonalParanoiaRenderer.trigger(p.ghostX(), p.ghostY(), p.ghostZ(), p.durationTicks()));
        ClientPlayNetworking.registerGlobalReceiver(SleepyGrabPayload.ID, (p, ctx) -> LetterboxStaticRenderer.trigger(p.letterboxTicks()));
        // Sleep state is cached per entity id, so several sleeping entities can be tracked at
        // once.
        ClientPlayNetworking.registerGlobalReceiver(SleepyWakePayload.ID, (p, ctx) -> SleepyStateCache.update(p.entityId(), p.sleeping(), p.wakeProgress()));
        ClientPlayNetworking.registerGlobalReceiver(FakeUpdatePayload.ID, (p, ctx) -> FakeUpdateRenderer.setPhase(p.phase()));
        ClientPlayNetworking.registerGlobalReceiver(GhostInventoryPayload.ID, (p, ctx) -> GhostInventoryHandler.setActive(p.active()));
        ClientPlayNetworking.registerGlobalReceiver(AprilFools3DPayload.ID, (p, ctx) -> ChromaticAberrationRenderer.setActive(p.active()));

        // ── Screens ────────────────────────────────────────────────────────
        ClientPlayNetworking.registerGlobalReceiver(OpenMenuPayload.ID, (p, ctx) -> ctx.client().method_1507(new HorrorMenuScreen()));
        // Opens the password screen; the attempt typed into it comes back to the server as
        // DevPasswordAttemptPayload.
        ClientPlayNetworking.registerGlobalReceiver(OpenDevPasswordPayload.ID, (p, ctx) -> ctx.client().method_1507(new HorrorDevPasswordScreen()));
        ClientPlayNetworking.registerGlobalReceiver(FakeDeathPayload.ID, (p, ctx) -> {
            // Show opens the fake death screen. Hide clears the screen only while the fake death
            // screen is still the current one, so a late hide does not close another screen the
            // player has moved on to.
            if (p.show()) ctx.client().method_1507(new FakeDeathScreen());
            else if (ctx.client().field_1755 instanceof FakeDeathScreen) ctx.client().method_1507(null);
        });

        // ── Settings and options ───────────────────────────────────────────
        ClientPlayNetworking.registerGlobalReceiver(HorrorConfigPayload.ID, (p, ctx) -> {
            // The server's three values replace the client's own settings together, in one
            // payload.
            HorrorConfig.setQuieterJumpscareSounds(p.quieterJumpscareSounds());
            HorrorConfig.setEnableScaryImages(p.enableScaryImages());
            HorrorConfig.setMinimumMasterVolume(p.minimumMasterVolume());
        });
        // Writes the server's value straight into the player's own mouse option.
        ClientPlayNetworking.registerGlobalReceiver(InvertedMousePayload.ID, (p, ctx) -> ctx.client().field_1690.method_42438().method_41748(p.inverted()));
        // Likewise sets the player's own render distance option to the chunk count sent.
        ClientPlayNetworking.registerGlobalReceiver(RenderDistancePayload.ID, (p, ctx) -> ctx.client().field_1690.method_42503().method_41748(p.chunks()));

        // ── The player ─────────────────────────────────────────────────────
        // Turns the player to face the point.
        ClientPlayNetworking.registerGlobalReceiver(LookAtPayload.ID, (p, ctx) -> {
            // The payload can arrive before a player exists on the client; in that case nothing
            // turns.
            if (ctx.player() == null) return;
            double dx = p.x() - ctx.player().method_23317();
            double dy = p.y() - ctx.player().method_23320();
            double dz = p.z() - ctx.player().method_23321();
            // Yaw uses atan2(-dx, dz), so 0 faces +z. A point 5 blocks along +x gives atan2(-5, 0)
            // = -90 degrees.
            ctx.player().method_36456((float) Math.toDegrees(Math.atan2(-dx, dz)));
            // Pitch is negative when looking up. A point 3 blocks higher and 4 away horizontally
            // gives -atan2(3, 4), about -36.9 degrees.
            ctx.player().method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        });
        // The server already drained the food; the client's own copy follows.
        ClientPlayNetworking.registerGlobalReceiver(HungerDrainPayload.ID, (p, ctx) -> {
            // Skipped while there is no player on the client; otherwise the client's own food data
            // gets the same step of 1.
            if (ctx.player() != null) ctx.player().method_7344().method_7580(1);
        });
        // The volume-check scare: the jumpscare sound with the flashing eyes.
        ClientPlayNetworking.registerGlobalReceiver(DlyvPayload.ID, (p, ctx) -> {
            // The sound starts first, so it lines up with the first flash of the eyes.
            ctx.client().method_1483().method_4873(class_1109.method_4757(HorrorSounds.DLYV_JUMPSCARE, 1.0f, 1.0f));
            // Five flashes of 300 ms on and 200 ms off, about 2.5 seconds for the whole sequence.
            ScaryEyesRenderer.showFlashing(ScaryEyesRenderer.TYPE_DLYV, 5, 300, 200);
        });

        // ── PC interactions ────────────────────────────────────────────────
        // The terminal's lines are shown in the player's chat, only while PCInteractionsAllowed is
        // on; no window is opened on the desktop.
        ClientPlayNetworking.registerGlobalReceiver(TerminalPayload.ID, (p, ctx) -> {
            // The gate reads the client's own copy of HorrorConfig, not the server's. It also
            // stops when no player exists yet.
            if (!HorrorConfig.isPCInteractionsAllowed() || ctx.player() == null) return;
            // Each line gets the §a green colour code and a prompt mark, then goes only to this
            // player's chat.
            for (String line : p.lines()) ctx.player().method_7353(class_2561.method_43470("§a> " + line), false);
        });
        // The request to put the PC to sleep is logged; the computer itself is left alone.
        ClientPlayNetworking.registerGlobalReceiver(ShutdownPayload.ID, (p, ctx) ->
                RalraTra.LOGGER.info("Shutdown requested by the server; the PC is not shut down."));
    }
}
