/*
 * Client entry point that registers the gulper model layer, the entity renderers, a single HUD
 * callback, a client tick handler and the client packet receivers. The HUD callback draws six
 * overlays in a fixed order. On the first tick that shows the title screen, the tick handler swaps
 * it for a warning screen. On every tick it advances the maze ambience. When a player, a world and
 * the options are present, it also passes the Tab key state to the tab list overlay and checks the
 * master volume every 20 ticks. The two instance fields keep the warning flag and the tick timer
 * from one tick to the next.
 */
package com.ralratra.client;

import com.ralratra.client.handler.MazeAmbientHandler;
import com.ralratra.client.model.GulperEntityModel;
import com.ralratra.client.network.HorrorClientPackets;
import com.ralratra.client.overlay.BlindOverlayRenderer;
import com.ralratra.client.overlay.HorrorOverlayRenderer;
import com.ralratra.client.overlay.HorrorTabListOverlay;
import com.ralratra.client.overlay.RedWorldOverlayRenderer;
import com.ralratra.client.overlay.ScaryEyesRenderer;
import com.ralratra.client.overlay.ScreenCorruptionRenderer;
import com.ralratra.client.renderer.AlwaysWatchingEntityRenderer;
import com.ralratra.client.renderer.DoubleEntityRenderer;
import com.ralratra.client.renderer.GulperEntityRenderer;
import com.ralratra.client.renderer.MistakeEntityRenderer;
import com.ralratra.client.renderer.NightmareEntityRenderer;
import com.ralratra.client.renderer.RunEntityRenderer;
import com.ralratra.client.renderer.SquatterEntityRenderer;
import com.ralratra.client.renderer.StalkerEntityRenderer;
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
import net.minecraft.class_2960;
import net.minecraft.class_3419;
import net.minecraft.class_442;
import net.minecraft.class_5601;

/**
 * Fabric's environment annotation marks this class as client-only.
 */
@Environment(EnvType.CLIENT)
public class RalraTraClient implements ClientModInitializer {

    /**
     * The layer combines the id "ralratra:gulper" with the layer name "main" and is registered
     * below with the gulper model data.
     */
    public static final class_5601 GULPER_LAYER =
            new class_5601(class_2960.method_60655("ralratra", "gulper"), "main");

    // Variables pour le compteur de volume
    private static final int VOLUME_CHECK_INTERVAL = 20;
    /**
     * The counter advances only on ticks that reach the volume section and goes back to 0 after
     * each check. Ticks that return early do not count.
     */
    private int volumeCheckTimer = 0;
    /**
     * Once this flag is set, the warning screen opens only once per game session, even if the
     * title screen comes back later.
     */
    private boolean warningShown = false;
    
    @Override
    public void onInitializeClient() {
        // Modèle de l'entité Gulper
        EntityModelLayerRegistry.registerModelLayer(GULPER_LAYER, GulperEntityModel::getTexturedModelData);

        // Renderers
        EntityRendererRegistry.register(HorrorEntityRegistry.STALKER, StalkerEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.MISTAKE, MistakeEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.SQUATTER, SquatterEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.NIGHTMARE, NightmareEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.GULPER, GulperEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.ALWAYS_WATCHING, AlwaysWatchingEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.DOUBLE, DoubleEntityRenderer::new);
        EntityRendererRegistry.register(HorrorEntityRegistry.RUN, RunEntityRenderer::new);
        // Overlays
        HudRenderCallback.EVENT.register((context, tickCounter) -> {
            // Overlays are drawn in call order, so each one is painted over the ones before it,
            // and the tab list ends up on top.
            HorrorOverlayRenderer.renderOverlay(context, tickCounter);
            ScaryEyesRenderer.renderOverlay(context, tickCounter);
            BlindOverlayRenderer.renderOverlay(context, tickCounter);
            RedWorldOverlayRenderer.renderOverlay(context, tickCounter);
            ScreenCorruptionRenderer.renderOverlay(context, tickCounter);
            HorrorTabListOverlay.render(context, tickCounter);
        });

        // Tick client : avertissement, ambiance, touche Tab et surveillance du volume principal (< 0.1).
        ClientTickEvents.END_CLIENT_TICK.register(client -> {

            // Afficher l'avertissement sur l'écran titre
            if (!warningShown && client.field_1755 instanceof class_442) {
                // The flag is set before the screen switch so the check cannot pass again. The
                // current title screen is handed to the warning screen.
                warningShown = true;
                client.method_1507(new HorrorWarningScreen(client.field_1755));
                // Returning here skips the rest of the tick, including the maze ambience, on the
                // tick the warning opens.
                return;
            }

            // This call sits before the player and world checks, so it also runs at the title
            // screen and in menus with no world loaded.
            MazeAmbientHandler.tick(client);

            if (client.field_1724 == null || client.field_1687 == null) return;

            // ----------------------------------------------------------------
            // Capture de l'état de la touche Tab pour la TabListOverlay.
            // ----------------------------------------------------------------
            if (client.field_1690 == null) return;
            // The held state of the player-list key is forwarded on every eligible tick, so the
            // overlay follows the key without delay.
            HorrorTabListOverlay.setTabHeld(client.field_1690.field_1907.method_1434());

            // ----------------------------------------------------------------
            // Un volume principal < 0.1 est remis à 1.0 et déclenche le jumpscare et le clignotement.
            // ----------------------------------------------------------------
            if (++volumeCheckTimer < VOLUME_CHECK_INTERVAL) return;
            // For example, ticks 1 to 19 return at the line above, and the 20th eligible tick
            // resets the counter and checks the volume.
            volumeCheckTimer = 0;

            // This reads the current value of the master sound category option.
            double masterVolume = client.field_1690.method_45578(
                    class_3419.field_15250).method_41753();

            // A volume of exactly 0.1 or higher passes. Only values strictly below 0.1 trigger the
            // reset.
            if (masterVolume < 0.1) {
                // The option is set back to 1.0 before the sound plays, so the jumpscare is heard
                // at full master volume.
                client.field_1690.method_45578(class_3419.field_15250).method_41748(1.0);
                // The options are then saved, which keeps the restored volume after a restart.
                client.field_1690.method_1640();

                // Joue le jumpscare
                if (client.method_1483() != null) {
                    // The sound is only played if a sound manager exists. The screen flashing
                    // below runs either way.
                    client.method_1483().method_4873(class_1109.method_4757(
                            HorrorSounds.DLYV_JUMPSCARE,
                            1.0f,
                            1.0f));
                }

                // The flashing starts in the same tick as the volume reset, using the scary-eyes
                // type named after the jumpscare sound.
                ScaryEyesRenderer.showFlashing(ScaryEyesRenderer.TYPE_DLYV, 5, 300, 200);
            }
        });

        // Enregistrement des paquets côté client.
        HorrorClientPackets.register();
    }
}
