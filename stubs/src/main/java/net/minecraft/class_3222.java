// Stand-in for Minecraft's ServerPlayerEntity: the joined player; what reaches it is printed.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public MinecraftServer method_5682() {
        return server;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        host.Console.print((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}
