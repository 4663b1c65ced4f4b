/*
 * Shows one text field and an OK button. OK sends the field's text in a DevPasswordAttemptPayload
 * through Fabric's ClientPlayNetworking, then calls method_25419. The client does no check on the
 * text; it is sent as typed.
 */
package com.ralratra.client.screen;

import com.ralratra.network.DevPasswordAttemptPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Dev password prompt: the entered text is sent to the server, then the screen closes.
 */
@Environment(EnvType.CLIENT)
public class HorrorDevPasswordScreen extends class_437 {
    private static final int BOX_W = 200;
    private static final int BOX_H = 20;

    private class_342 passwordBox;

    public HorrorDevPasswordScreen() {
        super(class_2561.method_43470("Put the correct password"));
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;
        // The field is centred on the screen; the title is drawn 16 pixels above it, and OK sits 8
        // pixels below it.
        passwordBox = new class_342(this.field_22793, cx - BOX_W/2, cy - BOX_H/2, BOX_W, BOX_H, class_2561.method_43470("password"));
        passwordBox.method_47404(class_2561.method_43470("password..."));
        passwordBox.method_1880(64);
        this.method_37063(passwordBox);
        this.method_48265(passwordBox);
        // OK is built after passwordBox is assigned, so submit never sees it null.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("OK"), b -> submit())
            .method_46434(cx - BOX_W/2, cy + BOX_H/2 + 8, BOX_W, BOX_H).method_46431());
    }

    private void submit() {
        // An empty field is still sent, as an empty string.
        String entered = passwordBox.method_1882();
        ClientPlayNetworking.send(new DevPasswordAttemptPayload(entered));
        this.method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - BOX_H/2 - 16, 0xFFFFFF);
    }

    @Override
    public boolean method_25421() {
        return true;
    }

    @Override
    public boolean method_25422() {
        return true;
    }
}
