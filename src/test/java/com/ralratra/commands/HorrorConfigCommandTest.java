/*
 * Checks /horror_config: with no arguments it lists the seven flags, and with a name and value it
 * sets a flag and reports ON or OFF. Client flags are sent to players as a HorrorConfigPayload,
 * and a command from a player without operator rights leaves the flag unchanged.
 */
package com.ralratra.commands;

import com.ralratra.TestHost;
import com.ralratra.config.HorrorConfig;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.ralratra.TestHost.printed;
import static com.ralratra.TestHost.run;
import static org.junit.jupiter.api.Assertions.*;

class HorrorConfigCommandTest {

    @Test
    void barePrintsEveryFlag() {
        List<String> out = run("/horror_config");
        for (String flag : new String[]{"QuieterJumpscareSounds", "EnableScaryImages", "MinimumMasterVolume", "CanShutDown",
                "PCInteractionsAllowed", "AccessPersonalInformation", "ClassicEditionPack"})
            assertTrue(printed(out, flag), flag + " missing from " + out);
    }

    @Test
    void setsAFlag() {
        // Sets true first, so the false call is a real change and the OFF report comes from it.
        run("/horror_config CanShutDown true");
        List<String> out = run("/horror_config CanShutDown false");
        assertFalse(HorrorConfig.isCanShutDown());
        assertTrue(printed(out, "CanShutDown set to OFF"), out.toString());
    }

    @Test
    void clientFlagsAreSentToPlayersThroughTheCodec() {
        // Fixes the other two client flags so the whole printed payload, all three fields, can be
        // matched exactly.
        HorrorConfig.setEnableScaryImages(true);
        HorrorConfig.setMinimumMasterVolume(false);
        List<String> out = run("/horror_config QuieterJumpscareSounds true");
        assertTrue(printed(out, "ralratra:horror_config HorrorConfigPayload[quieterJumpscareSounds=true, enableScaryImages=true, minimumMasterVolume=false]"), out.toString());
    }

    @Test
    void anotherPlayerWithoutOperatorRightsCannotSetAFlag() {
        // Starts from false, so the final check passes only if the guest's command changed
        // nothing.
        HorrorConfig.setCanShutDown(false);
        TestHost.onServer(() -> {
            MinecraftServer server = TestHost.get().server;
            class_3222 guest = new class_3222(server, server.method_30002(), "Guest");
            server.method_3760().add(guest);
            // Runs the command with a source built from the guest, who is added just before and
            // removed right after, all on the server thread.
            server.method_3734().method_44252(new class_2168(server, guest), "horror_config CanShutDown true");
            server.method_3760().remove(guest);
        });
        assertFalse(HorrorConfig.isCanShutDown());
    }
}
