/*
 * Checks that payloads sent by the server reach the client and change what the host reports:
 * "[hud]" lines, "[entity]" lines, game options and "[sound]" console lines. The send helper
 * pushes a payload to the host's player on the server thread and then waits, and hudShows scans
 * the HUD listing for a regex, so most tests send and then inspect. Options are read and set
 * through the client instance on the server thread, and the FOV test puts its option back when it
 * is done.
 */
package com.ralratra.client;

import com.ralratra.Scene;
import com.ralratra.TestHost;
import com.ralratra.client.renderer.SquatterEntityRenderer;
import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.entities.SquatterEntity;
import com.ralratra.network.*;
import host.Console;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_8710;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.regex.Pattern;

import static com.ralratra.TestHost.await;
import static com.ralratra.TestHost.awaitLine;
import static com.ralratra.TestHost.onServer;
import static com.ralratra.TestHost.run;
import static org.junit.jupiter.api.Assertions.*;

/** The server's payloads reach the client's receivers, which drive its overlays, options and sounds. */
class ClientReceiversTest {

    /**
     * Sends on the server thread, then waits 0.15 so the payload's effect can show before the
     * caller reads the HUD.
     */
    private static void send(class_8710 payload) {
        onServer(() -> ServerPlayNetworking.send(TestHost.get().player, payload));
        run("wait 0.15");
    }

    private static boolean hudShows(String regex) {
        Pattern p = Pattern.compile(regex);
        // Only lines tagged "[hud]" count, and find matches anywhere in the line, so a pattern is
        // unanchored unless it ends in $.
        return run("hud").stream().anyMatch(l -> l.startsWith("[hud]") && p.matcher(l).find());
    }

    /** Each overlay payload, once received, is drawn on the HUD (and was not before). */
    @Test
    void overlaysAreDrawnOnTheHud() {
        TestHost.get();
        Object[][] cases = {
                {new BlindPayload(1), "fill 0,0 427x240 ff000000"},
                {new ScaryEyesPayload(10, 2), "sprite ralratra:ralratra/eyes_scary"},
                {new RedWorldPayload(true), "fill 0,0 427x240 ..8b0000"},
                {new ScreenCorruptionPayload(true), "fill .* ..(050505|111111)$"},
                {new OverlayPayload("I SEE YOU", 1500), "text \"I SEE YOU\""},
                {new FakeUpdatePayload(0), "text \"Downloading update"},
                {new GhostInventoryPayload(true), "text \"\\[empty\\]\""},
                {new SleepyGrabPayload(40), "fill 0,0 427x([0-9]|[0-9][0-9]|1[0-9][0-9]) ff000000"},
        };
        // For each case the pattern must first be absent, retried up to the limit of 5 in case an
        // earlier case still shows, and then present right after the send; c[0] serves as both the
        // payload and the failure message.
        for (Object[] c : cases) {
            assertTrue(await(() -> !hudShows((String) c[1]), 5), c[0] + " drawn before it was sent");
            send((class_8710) c[0]);
            assertTrue(hudShows((String) c[1]), c[0] + " not drawn");
        }
    }

    /** The paranoia ghost's body on the HUD (427x240): its left edge and bottom. */
    private static int[] ghostBody() {
        // Matches the fill whose colour ends in 050508 and returns its x together with y plus
        // height, which is its bottom edge; orElseThrow fails the test when no such fill is drawn.
        Pattern body = Pattern.compile("^\\[hud\\] fill (-?\\d+),(-?\\d+) \\d+x(\\d+) ..050508$");
        return run("hud").stream().map(body::matcher).filter(java.util.regex.Matcher::find)
                .map(m -> new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(3))}).findFirst().orElseThrow();
    }

    /** The player faces south: a ghost to the east is on the left, and its chest is below their eyes. */
    @Test
    void paranoiaGhostIsDrawnWhereItStands() {
        Scene.reset();
        send(new PersonalParanoiaPayload(6.5, 64, 10.5, 100));
        run("wait 0.5");
        int[] east = ghostBody();
        // 213 is about half of the 427-wide HUD, so x below 213 is the left half, and a bottom
        // past 120, half of 240, lies in the lower half. Moving the ghost from x 6.5 to -5.5 must
        // move it to the right half.
        assertTrue(east[0] < 213 && east[1] > 120, java.util.Arrays.toString(east));
        send(new PersonalParanoiaPayload(-5.5, 64, 10.5, 100));
        run("wait 0.5");
        assertTrue(ghostBody()[0] > 213);
    }

    @Test
    void squatterIsDrawnOnlyForItsTargetInTheirSkin() {
        class_3222 p = Scene.reset();
        Scene.spawn(HorrorEntityRegistry.SQUATTER, 20, s -> s.setAssignedTarget(p));
        Scene.spawn(HorrorEntityRegistry.SQUATTER, 30, s -> s.setAssignedTarget(new class_3222(TestHost.get().server, p.method_51469(), "Other")));
        // Keeps only the squatter entity lines and assumes they come in spawn order: first the
        // host player's squatter, drawn in the wide default skin, then the one assigned to the new
        // player "Other", which must draw nothing.
        List<String> drawn = run("hud").stream().filter(l -> l.startsWith("[entity] squatter")).toList();
        assertTrue(drawn.get(0).endsWith("draws a model with minecraft:textures/entity/player/wide/steve.png"), drawn.toString());
        assertTrue(drawn.get(1).endsWith("draws nothing"), drawn.toString());
    }

    /** The game fills the render state of every entity in view before it draws any of them. */
    @Test
    void squatterStatesAreAllFilledBeforeOneIsDrawn() {
        class_3222 p = Scene.reset();
        SquatterEntity mine = Scene.spawn(HorrorEntityRegistry.SQUATTER, 20, s -> s.setAssignedTarget(p));
        SquatterEntity other = Scene.spawn(HorrorEntityRegistry.SQUATTER, 30, s -> s.setAssignedTarget(new class_3222(TestHost.get().server, p.method_51469(), "Other")));
        // Both render states are filled before either is drawn, as the game does. Drawing only
        // mineState after otherState was filled last must submit exactly once to the queue.
        class_11659 queue = new class_11659();
        onServer(() -> {
            SquatterEntityRenderer renderer = new SquatterEntityRenderer(new class_5617.class_5618(java.util.Map.of()));
            var mineState = renderer.method_55269();
            var otherState = renderer.method_55269();
            renderer.method_62355(mine, mineState, 0);
            renderer.method_62355(other, otherState, 0);
            renderer.method_4054(mineState, new class_4587(), queue, new class_12075());
        });
        assertEquals(1, queue.submitted().size());
    }

    @Test
    void fovChangeEndsAtTheRequestedFov() {
        TestHost.get();
        net.minecraft.class_7172<Integer> option = class_310.method_1551().field_1690.method_41808();
        // fov[0] holds the starting value and fov[1] the value after the change; an array lets the
        // server-thread lambdas write them.
        int[] fov = new int[2];
        onServer(() -> fov[0] = option.method_41753());
        send(new FovChangePayload(10));
        run("wait 1.5");
        // Reads the result and restores the start value in the same server-thread step. For
        // example, starting from 70, FovChangePayload(10) must end at 80 after the 1.5 wait.
        onServer(() -> { fov[1] = option.method_41753(); option.method_41748(fov[0]); });
        assertEquals(fov[0] + 10, fov[1]);
    }

    @Test
    void volumeWatchdogRestoresAMutedMasterVolume() {
        TestHost.get();
        // Marks the console before muting, so awaitLine only sees lines printed after this point.
        int mark = Console.mark();
        // Drops this category to 0.05. The watchdog must bring it back to exactly 1.0 within the
        // limit of 3, play the jumpscare sound and show the dlyv sprite.
        onServer(() -> class_310.method_1551().field_1690.method_45578(class_3419.field_15250).method_41748(0.05));
        assertTrue(await(() -> class_310.method_1551().field_1690.method_45578(class_3419.field_15250).method_41753() == 1.0, 3));
        assertTrue(awaitLine(mark, "[sound] ralratra:dlyv_jumpscare", 1));
        assertTrue(hudShows("sprite ralratra:ralratra/dlyv"));
    }
}
