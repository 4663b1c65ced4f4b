// Stand-in for Minecraft's ClientPlayNetworkHandler: sends the player's commands to the server,
// which runs them as the player (the stand-in connection is ClientPlayNetworking.connection).
package net.minecraft;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.server.MinecraftServer;

public class class_634 {
    public void method_45730(String command) {
        class_3222 player = ClientPlayNetworking.connection;
        if (player == null) return;
        host.Console.print("[command] /" + command);
        MinecraftServer server = player.method_5682();
        server.execute(() -> server.method_3734().method_44252(new class_2168(server, player), command));
    }
}
