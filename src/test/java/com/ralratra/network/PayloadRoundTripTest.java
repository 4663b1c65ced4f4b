/*
 * Checks payloads in both directions in one test. Each client-bound payload goes to host.player
 * through ServerPlayNetworking, and each server-bound one goes through ClientPlayNetworking, all
 * inside one host.onServer task. The check reads the lines Console.since gives for a mark taken
 * just before sending. For every payload it needs an exact line holding the direction, its
 * method_56479().id() and its own toString, so a field that comes out different fails the test.
 */
package com.ralratra.network;

import com.ralratra.TestHost;
import host.Console;
import host.Host;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_8710;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class PayloadRoundTripTest {

    /** Each payload with fields arrives on the other side equal to what was sent. */
    @Test
    void everyPayloadWithFieldsCrossesThroughItsCodec() {
        Host host = TestHost.get();
        // The values include a negative float, 1e6, an empty list entry, a tab, a backslash, an
        // apostrophe and, below, a non-ASCII character, so the string and number codecs meet more
        // than plain input.
        List<class_8710> toClient = List.of(
                new AprilFools3DPayload(true), new BlindPayload(7), new CameraShakePayload(10.0F, 600),
                new FakeDeathPayload(false), new FakeUpdatePayload(2), new FogTintPayload(true), new FovChangePayload(-12.5F),
                new GhostInventoryPayload(true), new HorrorConfigPayload(true, false, true), new HungerChallengePayload("bread", 300),
                new HungerChallengeEndPayload(true), new InvertedMousePayload(true), new LookAtPayload(1.5, -64.0, 1e6),
                new NoColorPayload(9), new OverlayPayload("I SEE YOU", 4000), new PersonalParanoiaPayload(3.25, 70.0, -8.5, 120),
                new RedWorldPayload(true), new RenderDistancePayload(2), new ScaryEyesPayload(40, 5),
                ScaryEyesPayload.flashing(6, 5, 300, 200), new ScreenCorruptionPayload(false), new SleepTasksPayload(List.of("sleep", "")),
                new SleepyGrabPayload(60), new SleepyWakePayload(42, true, 0.75F), new StalkerEyesPayload(0.5F),
                new StopSoundPayload("ralratra:why", "master"), new TabListPayload(List.of("Player\t12", "mistake_")),
                new TerminalPayload(List.of("C:\\> ping", "don't close this window."), true), new UpsideDownPayload(999),
                new VillagerKillPayload(true));
        List<class_8710> toServer = List.of(new DevPasswordAttemptPayload("pässword"), new HungerPausePayload(true));
        // The mark is taken before sending so that lines logged earlier cannot satisfy the checks.
        int mark = Console.mark();
        host.onServer(() -> {
            for (class_8710 p : toClient) ServerPlayNetworking.send(host.player, p);
            for (class_8710 p : toServer) ClientPlayNetworking.send(p);
        });
        List<String> out = Console.since(mark);
        // contains needs an exact whole-line match, and the failure message prints the payload and
        // every collected line.
        for (class_8710 p : toClient)
            assertTrue(out.contains("[payload to Player] " + p.method_56479().id() + " " + p), p + " not in " + out);
        for (class_8710 p : toServer)
            assertTrue(out.contains("[payload from Player] " + p.method_56479().id() + " " + p), p + " not in " + out);
    }
}
