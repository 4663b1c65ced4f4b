/*
 * Runs, as chat commands, the strings the mod's screens send, and checks that the command system
 * accepts each one. The passcode is entered once, then the three tables are turned into full
 * commands. Client and server entries get their "horror client " or "horror server " prefix, and
 * the rest are sent as written. Each command goes through the shared test host, and its printed
 * output is scanned for rejection or integer-range messages.
 */
package com.ralratra.commands;

import com.ralratra.TestHost;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.ralratra.TestHost.run;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Every command string the menu, command-list, config and debug screens send (but messageHandler
 * and debug, which no code defines) is accepted and runs without an error.
 */
class MenuCommandStringsTest {

    /**
     * Suffixes sent after "horror client ". Some, like "visual blind 10", carry a number, so a
     * range error on that number would appear as an "Integer must" line.
     */
    private static final String[] CLIENT = {"entities mistake", "entities stalker", "player enough", "player my_diary_exe", "player why",
            "visual blind 10", "visual dontlowyourvolume.exe", "visual heartbeat", "visual inverted_mouse", "visual renderdistance",
            "visual screen_corruption", "visual screen_corruption_bw", "visual upsidedown 10", "dimensions force_overworld", "!runall"};
    /**
     * Suffixes sent after "horror server ". "dimensions force_overworld" and "!runall" also appear
     * in CLIENT, so they are sent under both prefixes.
     */
    private static final String[] SERVER = {"dimensions basement", "dimensions darkness", "dimensions library", "dimensions maze",
            "dimensions mirror", "dimensions office", "dimensions sanctuary", "dimensions static_room", "dimensions void_corridor",
            "dimensions force_overworld", "entities always_watching", "entities double", "entities gulper", "entities mistake",
            "entities run", "entities stalker", "entities watcher", "entities unknown", "player blind 10", "player enough",
            "player false_memory", "player fake_player_join", "player glitch_name", "player heartbeat", "player hunger",
            "player inverted_mouse", "player item_disap", "player my_diary_exe", "player not_yours", "player renderdistance",
            "player time_skip", "player upsidedown 10", "player whisper", "player why", "player hallucination", "world chatter",
            "world random_time", "visual dontlowyourvolume.exe", "visual screen_corruption", "visual screen_corruption_bw",
            "structures abandoned_cabin", "structures abandoned_church", "structures abandoned_house", "structures random",
            "pc terminal", "pc terminal_shutdown", "pc shutdown", "!runall", "entities nightmare"};
    /**
     * Sent exactly as written. The values include a negative hostileSpawn of -5, so the "Integer
     * must" check fails the case if that argument's lower bound rejects it.
     */
    private static final String[] OTHER = {"horror config eventsTriggerer 3", "horror config hostileSpawn -5",
            "horror config schedularSpeed overworld 6", "horror config schedularSpeed nether 9", "horror config schedularSpeed end 15",
            "horror config schedularSpeed horror_dims 4", "horror_config QuieterJumpscareSounds true", "horror_config EnableScaryImages false",
            "horror_config MinimumMasterVolume true", "horror_config CanShutDown false", "horror_config PCInteractionsAllowed true",
            "horror_config AccessPersonalInformation false", "horror_config ClassicEditionPack true", "horror client player enough repeat 2"};

    @Test
    void everyStringTheScreensSendIsAccepted() {
        // The passcode goes first and only once, so every command below runs after it in the same
        // host.
        run("/horror_dev " + PasscodeManager.CORRECT);
        List<String> sent = new ArrayList<>();
        for (String c : CLIENT) sent.add("horror client " + c);
        for (String c : SERVER) sent.add("horror server " + c);
        sent.addAll(List.of(OTHER));
        for (String command : sent) {
            List<String> out = run("/" + command);
            // A line fails the case only if it mentions "command" together with one of the three
            // rejection phrases. The message names the command and its full output.
            assertFalse(out.stream().anyMatch(l -> l.contains("command") && (l.contains("Unknown") || l.contains("Incorrect") || l.contains("unexpected error"))),
                    command + " -> " + out);
            // Catches the range message printed when a numeric argument falls outside its allowed
            // bounds.
            assertFalse(TestHost.printed(out, "Integer must"), command + " -> " + out);
        }
    }
}
