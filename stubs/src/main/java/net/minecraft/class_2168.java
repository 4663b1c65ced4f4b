// Stand-in for Minecraft's ServerCommandSource: who runs a command, and where feedback goes.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;

import java.util.function.Supplier;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    /** A player's source, or the server console's when player is null. */
    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here", null, -1);
        return player;
    }

    /**
     * Whether the source has this permission level. The console has 4, and so has the world's owner,
     * the player of the host's own client, as in a single-player world with commands allowed; any
     * other player has 0.
     */
    public boolean method_9259(int level) {
        return level <= (player == null || player == net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.connection ? 4 : 0);
    }

    /**
     * broadcastToOps is ignored here; Minecraft also sends the feedback to operators when it is
     * true.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        if (player != null) player.method_7353(feedback.get(), false);
        else host.Console.print("[server] " + feedback.get().getString());
    }

    public void method_9213(class_2561 error) {
        if (player != null) player.method_7353(class_2561.method_43470("§c" + error.getString()), false);
        else host.Console.print("[server] " + error.getString());
    }
}
