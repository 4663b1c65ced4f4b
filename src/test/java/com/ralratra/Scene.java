package com.ralratra;

import host.Console;
import host.Host;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

/** Helpers to put the host's player and world in a known state before a job runs. */
public final class Scene {
    /** The player back (rejoined, respawned) at the overworld spawn facing south; other entities removed. */
    public static class_3222 reset() {
        Host host = TestHost.get();
        TestHost.run("status");
        // Everything below runs on the server thread, after the typed status line.
        TestHost.onServer(() -> {
            class_3222 p = host.player;
            // This clears only the world the player is in at this point, before the move below, so
            // the overworld is not cleared when the player starts elsewhere.
            for (class_1297 e : p.method_51469().entities()) if (e != p) e.method_31472();
            if (p.method_51469() != host.server.method_30002())
                p.method_61275(new net.minecraft.class_5454(host.server.method_30002(), new net.minecraft.class_243(0.5, 64, 0.5),
                        net.minecraft.class_243.field_1353, 0, 0, net.minecraft.class_5454.field_52245));
            // This runs whether or not the world changed, and it always sets yaw 0 and pitch 0.
            p.method_5808(0.5, 64, 0.5, 0, 0);
            p.method_7336(net.minecraft.class_1934.field_9215);
            p.method_5684(false);
            p.method_6033(p.method_6063());
        });
        return host.player;
    }

    /** Spawns an entity of the type dz blocks in front of the player (south), facing them. */
    public static <T extends class_1297> T spawn(class_1299<T> type, double dz) {
        return spawn(type, dz, e -> { });
    }

    /** The same, with the setup the program does before it adds the entity to the world. */
    public static <T extends class_1297> T spawn(class_1299<T> type, double dz, java.util.function.Consumer<T> setup) {
        // A one-element array carries the entity out of the lambda. It is read once onServer has
        // returned.
        Object[] made = new Object[1];
        TestHost.onServer(() -> {
            class_3218 world = TestHost.get().player.method_51469();
            T e = type.method_5883(world, class_3730.field_16471);
            // Yaw 180 faces north, back toward the player at z 0.5 when dz is positive.
            e.method_5808(0.5, 64, 0.5 + dz, 180, 0);
            // Setup runs before method_8649 adds the entity to the world.
            setup.accept(e);
            world.method_8649(e);
            made[0] = e;
        });
        @SuppressWarnings("unchecked") T e = (T) made[0];
        return e;
    }

    public static int mark() {
        return Console.mark();
    }
}
