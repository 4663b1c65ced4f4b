// Stand-in for Minecraft's ServerPlayNetworkHandler: the player's connection.
package net.minecraft;

public class class_3244 {
    public final class_3222 field_14140;
    private boolean disconnected;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    /** Kicks the player with the reason. */
    public void method_52396(class_2561 reason) {
        if (disconnected) return;
        disconnected = true;
        host.Console.print("[kicked] " + field_14140.method_5477().getString() + ": \"" + reason.getString() + "\"");
        field_14140.method_5682().disconnect(field_14140);
    }

    public boolean isDisconnected() { return disconnected; }

    /** The ping in milliseconds; the host's client is in the same process. */
    public int method_52405() { return 0; }
}
