package com.ralratra.entities;

import com.ralratra.Scene;
import com.ralratra.config.HorrorConfig;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

import static com.ralratra.TestHost.awaitLine;
import static org.junit.jupiter.api.Assertions.*;

/** The Nightmare's catch ends the game: it has a host of its own, since it stops the server. */
class NightmareTest {

    @Test
    void nightmareReachesItsTargetKillsKicksAndStopsTheServer() {
        class_3222 p = Scene.reset();
        int mark = Scene.mark();
        Scene.spawn(HorrorEntityRegistry.NIGHTMARE, 10, n -> n.setAssignedTarget(p));
        assertTrue(awaitLine(mark, "[kicked] Player: \"eat. you're hungry. why?", 10));
        assertTrue(p.method_29504());
        assertEquals(6, HorrorConfig.getEventSpeedMultiplier());
        assertTrue(awaitLine(mark, "[server] Stopping the server", 4));
    }
}
