// Stand-in for Minecraft's MessageType.
package net.minecraft;

public final class class_2556 {
    /** How a chat message is shown. */
    public record class_7602(class_2561 name) {
    }
}
