// Stand-in for Fabric API: sends payloads from the client to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    /** The server-side player of this client, set by the host when the player joins. */
    public static class_3222 connection;

    public static void send(class_8710 payload) {
        net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.receive(connection, payload);
    }
}
