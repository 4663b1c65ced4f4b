package com.ralratra;

import com.ralratra.commands.HorrorConfigCommand;
import com.ralratra.network.HorrorConfigPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's main entrypoint: registers the commands and payload types.
 */
public class RalraTra implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("ralratra");

    @Override
    public void onInitialize() {
        // Payload types, server to client. Fabric needs them registered before any send.
        PayloadTypeRegistry.playS2C().register(HorrorConfigPayload.ID, HorrorConfigPayload.CODEC);

        // Commands
        HorrorConfigCommand.register();

        LOGGER.info("RalraTra initialized.");
    }
}
