// Stand-in for Fabric API: sends payloads from the server to a player's client.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 copy = PayloadTypeRegistry.playS2C().transfer(payload);
        host.Console.print("[payload to " + player.method_5477().getString() + "] " + copy.method_56479().id() + " " + copy);
    }
}
