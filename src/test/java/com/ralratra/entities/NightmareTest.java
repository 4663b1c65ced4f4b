/*
 * Checks the Nightmare's catch in a fixed order, because the second case ends with the server
 * stopping and no case could run after it. The first case kills the player before spawning a
 * Nightmare and expects no kick within 3 s. The second expects the kick message, the player's
 * state, an event speed multiplier of 6 and then the server stop.
 */
package com.ralratra.entities;

import com.ralratra.Scene;
import com.ralratra.config.HorrorConfig;
import net.minecraft.class_3222;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static com.ralratra.TestHost.awaitLine;
import static com.ralratra.TestHost.onServer;
import static org.junit.jupiter.api.Assertions.*;

/** The Nightmare's catch ends the game: it has a host of its own, since it stops the server. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NightmareTest {

    @Test
    @Order(1)
    void nightmareLeavesItsTargetAloneWhileDead() {
        class_3222 p = Scene.reset();
        // The 100 damage is dealt before the spawn, so the Nightmare's target is already dead when
        // it appears.
        onServer(() -> p.method_64397(p.method_51469(), p.method_51469().method_48963().method_48830(), 100f));
        int mark = Scene.mark();
        Scene.spawn(HorrorEntityRegistry.NIGHTMARE, 4, n -> n.setAssignedTarget(p));
        assertFalse(awaitLine(mark, "[kicked]", 3));
    }

    @Test
    @Order(2)
    void nightmareReachesItsTargetKillsKicksAndStopsTheServer() {
        class_3222 p = Scene.reset();
        int mark = Scene.mark();
        Scene.spawn(HorrorEntityRegistry.NIGHTMARE, 10, n -> n.setAssignedTarget(p));
        assertTrue(awaitLine(mark, "[kicked] Player: \"eat. you're hungry. why?", 10));
        assertTrue(p.method_29504());
        // The catch sets the event speed multiplier to 6.
        assertEquals(6, HorrorConfig.getEventSpeedMultiplier());
        assertTrue(awaitLine(mark, "[server] Stopping the server", 4));
    }
}
