/*
 * Shows a "You died!" screen with a score of 0 and two buttons whose press handlers are empty
 * lambdas, so clicking them has no effect. method_25393 raises fadeAlpha by 26 per call up to 255.
 * method_25394 reads fadeAlpha every frame to fade in a black backdrop, the doubled-size title and
 * the score line. It then calls super so the buttons added in method_25426 are drawn last.
 * method_25422 always returns false.
 */
package com.ralratra.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Fake "You died!" screen with a Respawn and a Title Screen button that do nothing.
 */
@Environment(EnvType.CLIENT)
public class FakeDeathScreen extends class_437 {

    /**
     * These ARGB constants carry an FF alpha byte, but applyAlpha replaces that byte, so only
     * their low 24 bits reach the screen.
     */
    private static final int COLOR_TITLE    = 0xFFFF2222;
    private static final int COLOR_SUBTITLE = 0xFFAAAAAA;
    private static final int COLOR_SCORE    = 0xFF55FFFF;
    private static final int COLOR_SCORE_TEXT = 0xFFAAAAAA;

    private int ticks     = 0;
    /**
     * Climbs 0, 26, 52, … 234 and then clamps to 255 on the tenth call to method_25393; render
     * uses it for every fade.
     */
    private int fadeAlpha = 0;

    /** Score shown on the screen. */
    private static final int FAKE_SCORE = 0;

    public FakeDeathScreen() {
        super(class_2561.method_43470("You died!"));
    }

    protected void method_25426() {
        // Both buttons are 200 by 20 and share the x offset cx - 100. The second sits 24 below the
        // first, which leaves a 4-pixel gap.
        int btnW = 200;
        int btnH = 20;
        int cx   = this.field_22789 / 2;
        int btnY = this.field_22790 / 2 + 24;

        // Respawn button — does nothing
        method_37063(class_4185.method_46430(
                class_2561.method_43471("deathScreen.respawn"),
                b -> {})
            .method_46434(cx - btnW / 2, btnY, btnW, btnH)
            .method_46431());

        // Title screen button — does nothing
        method_37063(class_4185.method_46430(
                class_2561.method_43471("deathScreen.titleScreen"),
                b -> {})
            .method_46434(cx - btnW / 2, btnY + 24, btnW, btnH)
            .method_46431());
    }

    // -----------------------------------------------------------------------
    // Tick
    // -----------------------------------------------------------------------
    public void method_25393() {
        ticks++;

        if (fadeAlpha < 255) {
            // The clamp matters only on the last step: 234 + 26 = 260 becomes 255.
            fadeAlpha = Math.min(255, fadeAlpha + 26);
        }
    }

    // -----------------------------------------------------------------------
    // Render — darkened background, scaled title and score, then the widgets.
    // -----------------------------------------------------------------------
    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Recomputed each frame so the layout follows the current field_22789 and field_22790.
        int cx = this.field_22789  / 2;
        int cy = this.field_22790 / 2;

        // Capping at 200 keeps the backdrop translucent. For example, fadeAlpha 130 gives
        // 0x82000000, which is alpha 130 over black.
        int bgAlpha = Math.min(200, fadeAlpha);
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, bgAlpha << 24 | 0x000000);

        // Title
        int titleAlpha = fadeAlpha;
        float titleScale = 2.0F;
        String titleStr  = "You died!";
        int titleX = cx - this.field_22793.method_1727(titleStr) * 2;
        int titleY = cy - 50;

        // The push/pop pair limits the translate and scale to the title; without the pop, the
        // score and the buttons would also be doubled.
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(cx, titleY);
        // Translating first and then scaling means the draw at (0, 0) lands at (cx, titleY), with
        // the glyphs twice their normal size.
        ctx.method_51448().scale(titleScale, titleScale);
        int tCol = applyAlpha(COLOR_TITLE, titleAlpha);
        ctx.method_27534(this.field_22793, class_2561.method_43470(titleStr), 0, 0, tCol);
        ctx.method_51448().popMatrix();

        // Score — shown in cyan, label in grey
        int scoreY = cy - 24;
        // The score lags the title by 30 alpha units. At fadeAlpha 26 it is 0, at 52 it is 22, and
        // at the end it tops out at 225.
        int sAlpha = Math.max(0, fadeAlpha - 30);
        // The two styled parts set their own colours, so the white colour argument mainly supplies
        // the sAlpha byte.
        ctx.method_27534(this.field_22793,
            class_2561.method_43470("Score: ")
                .method_27694(s -> s.method_36139(COLOR_SCORE_TEXT))
                .method_10852(class_2561.method_43470(String.valueOf(FAKE_SCORE))
                    .method_27694(s -> s.method_36139(COLOR_SCORE))),
            cx, scoreY,
            applyAlpha(0xFFFFFF, sAlpha));

        // Called last so the buttons draw over the backdrop and text.
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    public boolean method_25422() { return false; }

    // -----------------------------------------------------------------------
    // Utility
    // -----------------------------------------------------------------------

    private static int applyAlpha(int rgb, int alpha) {
        // Masks off the old alpha byte and puts alpha in its place. alpha must stay within 0–255,
        // or the shift spills past the top byte. Example: applyAlpha(0xFFFF2222, 128) gives
        // 0x80FF2222.
        return (alpha << 24) | (rgb & 0x00FFFFFF);
    }
}
