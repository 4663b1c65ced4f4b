// Stand-in for Minecraft's TeleportTarget: where a teleport goes.
package net.minecraft;

public record class_5454(class_3218 world, class_243 pos, class_243 velocity, float yaw, float pitch, class_9823 transition) {
    public static final class_9823 field_52245 = entity -> { };

    /** What happens after the entity arrived. */
    @FunctionalInterface
    public interface class_9823 {
        void onTransition(class_1297 entity);
    }
}
