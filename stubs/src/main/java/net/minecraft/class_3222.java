// Stand-in for Minecraft's ServerPlayerEntity: the joined player; what reaches it is printed.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    public class_3244 field_13987 = new class_3244(this);
    public final class_3225 field_13974 = new class_3225(this);
    private class_1934 gameMode = class_1934.field_9215;
    private final class_2985 advancements = new class_2985(this);

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public MinecraftServer method_5682() { return server; }
    public class_3218 method_51469() { return (class_3218) world; }
    public class_1934 gameMode() { return gameMode; }
    public boolean method_7325() { return gameMode == class_1934.field_9219; }
    public boolean method_7337() { return gameMode == class_1934.field_9220; }
    public class_2985 method_14236() { return advancements; }
    public boolean method_14239() { return field_13987.isDisconnected(); }
    /** The address the player connects from: the host's client is on this machine. */
    public String method_14209() { return java.net.InetAddress.getLoopbackAddress().getHostAddress(); }

    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        host.Console.print("[game mode] " + name + ": " + mode);
        return true;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        host.Console.print((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    public void method_7328(class_1799 stack, boolean retainOwnership) {
        // Spawns the item without the throw velocity, pickup delay and thrower the game gives it.
        world.method_8649(new class_1542(world, x, y + 1.3, z, stack));
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        boolean hurt = super.method_64397(world, source, amount);
        if (hurt) host.Console.print(String.format("[damage] %s took %.1f (%s), health %.1f", name, amount, source.name(), health));
        return hurt;
    }

    @Override
    protected void onDeath(class_3218 world, class_1282 source) {
        // Always announces "<name> died"; the game broadcasts the damage tracker's death message,
        // subject to the showDeathMessages gamerule.
        server.method_3760().method_43514(class_2561.method_43470(name + " died"), false);
        if (source.attacker() != null)
            net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(world, source.attacker(), this, source);
    }

    /** Back alive at the spawn point, with full health and food. */
    public void respawn(class_3218 spawnWorld, double x, double y, double z) {
        // Revives this same object, whereas the game replaces the player with a new entity on
        // respawn.
        revive();
        method_7344().method_7580(20);
        method_61275(new class_5454(spawnWorld, new class_243(x, y, z), class_243.field_1353, 0f, 0f, class_5454.field_52245));
    }

    @Override
    public class_1297 method_61275(class_5454 target) {
        super.method_61275(target);
        host.Console.print(String.format("[teleport] %s to %s %.1f %.1f %.1f", name, world.method_27983().method_29177(), x, y, z));
        return this;
    }
}
