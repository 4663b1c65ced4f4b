/*
 * Sets up the client side of the mod in one onInitializeClient call: it binds a renderer to each
 * mod entity type, adds one HUD callback that draws many overlay renderers in a fixed order, and
 * registers an end-of-tick handler and the packet receivers. The tick handler opens the warning
 * and permission screens once, then drives the ambient, paranoia and FOV ticks every tick. Once a
 * player and world exist, it also checks the master volume about once per second. All screen and
 * volume state lives in instance fields of this initializer, so it is shared by every tick of the
 * session.
 */
package com.ralratra.client;

import com.ralratra.client.aprilfools.ChromaticAberrationRenderer;
import com.ralratra.client.aprilfools.FakeUpdateRenderer;
import com.ralratra.client.aprilfools.GhostInventoryHandler;
import com.ralratra.client.handler.FovHandler;
import com.ralratra.client.handler.MazeAmbientHandler;
import com.ralratra.client.model.GulperEntityModel;
import com.ralratra.client.network.HorrorClientPackets;
import com.ralratra.client.overlay.BlindOverlayRenderer;
import com.ralratra.client.overlay.DontLookBehindRenderer;
import com.ralratra.client.overlay.FakeDeathOverlayRenderer;
import com.ralratra.client.overlay.HallucinationRenderer;
import com.ralratra.client.overlay.HorrorOverlayRenderer;
import com.ralratra.client.overlay.HorrorTabListOverlay;
import com.ralratra.client.overlay.HungerChallengeOverlayRenderer;
import com.ralratra.client.overlay.LetterboxStaticRenderer;
import com.ralratra.client.overlay.NoColorOverlayRenderer;
import com.ralratra.client.overlay.PersonalParanoiaRenderer;
import com.ralratra.client.overlay.RedWorldOverlayRenderer;
import com.ralratra.client.overlay.RunKillOverlayRenderer;
import com.ralratra.client.overlay.ScaryEyesRenderer;
import com.ralratra.client.overlay.ScreenCorruptionRenderer;
import com.ralratra.client.overlay.SleepTaskOverlayRenderer;
import com.ralratra.client.overlay.StalkerEyesOverlayRenderer;
import com.ralratra.client.renderer.AlwaysWatchingEntityRenderer;
import com.ralratra.client.renderer.DoubleEntityRenderer;
import com.ralratra.client.renderer.GulperEntityRenderer;
import com.ralratra.client.renderer.MistakeEntityRenderer;
import com.ralratra.client.renderer.NightmareEntityRenderer;
import com.ralratra.client.renderer.RunEntityRenderer;
import com.ralratra.client.renderer.SleepyEntityRenderer;
import com.ralratra.client.renderer.SquatterEntityRenderer;
import com.ralratra.client.renderer.StalkerEntityRenderer;
import com.ralratra.client.renderer.UnknownRenderer;
import com.ralratra.client.renderer.WardenStalkerEntityRenderer;
import com.ralratra.client.renderer.WatcherEntityRenderer;
import com.ralratra.client.screen.HorrorPermissionScreen;
import com.ralratra.client.screen.HorrorWarningScreen;
import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.sounds.HorrorSounds;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_2960;
import net.minecraft.class_3419;
import net.minecraft.class_442;
import net.minecraft.class_5601;
import net.minecraft.class_5819;

/**
 * Client-only entry point, so none of these registrations run on a dedicated server.
 */
@Environment(EnvType.CLIENT)
public class RalraTraClient implements ClientModInitializer {
    /**
     * Layer id used both for registering the model data and by the Gulper renderer; the two must
     * match.
     */
    public static final class_5601 GULPER_LAYER =
            new class_5601(class_2960.method_60655("ralratra", "gulper"), "main");

    // ===== Volume dead-man switch =====
    private int volumeCheckTimer = 0;
    /**
     * The counter only advances on ticks that pass the player, world and options checks, so 20
     * counted ticks means 20 in-world ticks, not 20 ticks of menu time.
     */
    private static final int VOLUME_CHECK_INTERVAL = 20; // check every 20 ticks (1 second)

    // ===== VISIBLE WARNING SCREEN =====
    private boolean warningShown = false;

    /**
     * Renderers and the model layer are registered before anything can render, and the Gulper
     * layer must be registered here because GulperEntityRenderer looks it up by GULPER_LAYER.
     */
    @Override
    public void onInitializeClient() {
        // Register model layer
        EntityModelLayerRegistry.registerModelLayer(GULPER_LAYER, GulperEntityModel::getTexturedModelData);

        // Register entity renderers
        EntityRendererRegistry.register(HorrorEntityRegistry.STALKER, StalkerEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.MISTAKE, MistakeEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.SQUATTER, SquatterEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.NIGHTMARE, NightmareEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.GULPER, GulperEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.ALWAYS_WATCHING, AlwaysWatchingEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.DOUBLE, DoubleEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.RUN, RunEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.SLEEPY, SleepyEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.UNKNOWN, UnknownRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.WATCHER, WatcherEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.WARDEN_STALKER, WardenStalkerEntityRenderer::new);

        // Register HUD overlays
        HudRenderCallback.EVENT.register((context, tickCounter) -> {
            // Overlays draw in call order within one callback, so each later renderer paints over
            // the earlier ones; RunKillOverlayRenderer and SleepTaskOverlayRenderer are drawn last
            // and topmost.
            HorrorOverlayRenderer.renderOverlay(context, tickCounter);
            ScaryEyesRenderer.renderOverlay(context, tickCounter);
            BlindOverlayRenderer.renderOverlay(context, tickCounter);
            RedWorldOverlayRenderer.renderOverlay(context, tickCounter);
            ScreenCorruptionRenderer.renderOverlay(context, tickCounter);
            HorrorTabListOverlay.render(context, tickCounter);
            LetterboxStaticRenderer.renderOverlay(context, tickCounter);
            PersonalParanoiaRenderer.renderOverlay(context, tickCounter);
            ChromaticAberrationRenderer.renderOverlay(context, tickCounter); // ===== APRIL FOOLS =====
            FakeUpdateRenderer.renderOverlay(context, tickCounter); // ===== APRIL FOOLS =====
            GhostInventoryHandler.renderOverlay(context, tickCounter); // ===== APRIL FOOLS =====
            DontLookBehindRenderer.render(context, tickCounter);
            FakeDeathOverlayRenderer.renderOverlay(context, tickCounter);
            HallucinationRenderer.renderOverlay(context, tickCounter);
            HungerChallengeOverlayRenderer.renderOverlay(context, tickCounter);
            NoColorOverlayRenderer.renderOverlay(context, tickCounter);
            StalkerEyesOverlayRenderer.renderOverlay(context, tickCounter);
            // These two renderers take only the draw context, unlike the others, which also
            // receive the tick counter.
            RunKillOverlayRenderer.render(context);
            SleepTaskOverlayRenderer.render(context);
        });

        // ===== Volume switch + visible warning — tick handler =====
        ClientTickEvents.END_CLIENT_TICK.register(client -> {

            // The flag is set before the screen opens so the warning appears once per session; the
            // permission screen comes next, and it returns to the wrapped title screen.
            if (!warningShown && client.field_1755 instanceof class_442) {
                // The flag is an instance field, so a second class_442 screen later in the session
                // does not trigger the chain again.
                warningShown = true;
                // The current field_1755 screen is captured as the screen the permission screen
                // wraps, before method_1507 replaces it.
                client.method_1507(new HorrorWarningScreen(new HorrorPermissionScreen(client.field_1755)));
                // Returning here skips the rest of the tick, including the ambient and paranoia
                // ticks, for the tick on which the warning opens.
                return;
            }

            // These three ticks run before the player and world checks, so they also run while no
            // world is loaded.
            MazeAmbientHandler.tick(client);

            PersonalParanoiaRenderer.tick();
            FovHandler.tick();

            // Everything below reads the player, the world or the options, so it runs only
            // in-game.
            if (client.field_1724 == null || client.field_1687 == null) return;
            if (client.field_1690 == null) return;

            // The held state is pushed every tick so HorrorTabListOverlay can decide whether to
            // draw without polling input during rendering.
            HorrorTabListOverlay.setTabHeld(client.field_1690.field_1907.method_1434());

            // Only check in-game, not in menus
            volumeCheckTimer++;
            // Example: on the 20th counted tick the counter resets to 0 and the volume is read
            // once, so the check costs one read per 20 ticks.
            if (volumeCheckTimer >= VOLUME_CHECK_INTERVAL) {
                volumeCheckTimer = 0;
                double volume = client.field_1690.method_45578(class_3419.field_15250).method_41753();
                // Example: a master volume of 0.05 is below 0.1, so it is set back to 1.0, the
                // jumpscare plays and the eyes flash; a volume of exactly 0.1 is left alone.
                if (volume < 0.1) {
                    // Restore volume
                    client.field_1690.method_45578(class_3419.field_15250).method_41748(1.0D);
                    // method_1640 is called on the same options object right after the value
                    // changes, so the restored volume is applied to that object before the sound
                    // plays.
                    client.field_1690.method_1640();
                    // Play terrifying sound
                    if (client.method_1483() != null) {
                        // The sound is only queued when method_1483 returns a non-null manager,
                        // but the eyes flash either way.
                        client.method_1483().method_4873(
                                new class_1109(
                                        HorrorSounds.DLYV_JUMPSCARE.comp_3319(),
                                        class_3419.field_15250,
                                        1.0f, 1.0f,
                                        class_5819.method_43047(),
                                        false, 0,
                                        class_1113.class_1114.field_5478,
                                        0.0, 0.0, 0.0, true));
                    }
                    // Also show eyes
                    ScaryEyesRenderer.showFlashing(ScaryEyesRenderer.TYPE_DLYV, 5, 300, 200);
                }
            }
        });

        // Register packet receivers
        HorrorClientPackets.register();
    }
}
