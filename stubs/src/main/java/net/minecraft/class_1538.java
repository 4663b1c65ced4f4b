// Stand-in for Minecraft's LightningEntity: strikes once and is gone.
package net.minecraft;

public class class_1538 extends class_1297 {
    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Ignored here; in Minecraft, cosmetic lightning starts no fire.
     */
    public void method_29498(boolean cosmetic) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (age == 1) host.Console.print(String.format("[lightning] at %.1f %.1f %.1f", x, y, z));
        if (age > 2) method_31472();
    }
}
