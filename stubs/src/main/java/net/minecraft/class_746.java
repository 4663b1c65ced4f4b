// Stand-in for Minecraft's ClientPlayerEntity: the client's own player, a copy of the joined
// server player, with the connection it sends commands through.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_742 {
    public final class_634 field_3944;

    public class_746(class_638 world, class_634 networkHandler, String name, UUID uuid) {
        super(world, name, uuid);
        this.field_3944 = networkHandler;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        host.Console.print((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}
