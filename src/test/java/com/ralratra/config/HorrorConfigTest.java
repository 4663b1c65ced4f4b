package com.ralratra.config;

import com.ralratra.TestHost;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class HorrorConfigTest {

    @Test
    void savedSettingsAreReadBack() {
        TestHost.get();
        HorrorConfig.setPCInteractionsAllowed(false);
        HorrorConfig.setSpeedNether(42);
        HorrorConfig.setHostileSpawn(-7);
        HorrorConfig.save();

        HorrorConfig.setPCInteractionsAllowed(true);
        HorrorConfig.setSpeedNether(8);
        HorrorConfig.setHostileSpawn(0);
        HorrorConfig.load();

        assertFalse(HorrorConfig.isPCInteractionsAllowed());
        assertEquals(42, HorrorConfig.getSpeedNether());
        assertEquals(-7, HorrorConfig.getHostileSpawn());
    }
}
