// Stand-in for Minecraft's PlayerEntity: a player's inventory, hunger and abilities.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    protected final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1702 hunger = new class_1702();
    private final class_1656 abilities = new class_1656();
    /** The open container (the player's own inventory when no other is open). */
    public class_1703 field_7512 = new class_1703();

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    @Override
    public float method_17682() { return 1.8F; }

    public class_1661 method_31548() { return inventory; }
    public class_1702 method_7344() { return hunger; }
    public class_1656 method_31549() { return abilities; }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.method_5438(inventory.selected) : super.method_5998(hand);
    }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) inventory.method_5447(inventory.selected, stack);
        else super.method_6122(hand, stack);
    }

    /** Puts the stack in the inventory, or drops what does not fit. */
    public boolean method_7270(class_1799 stack) {
        // Always true; Minecraft's returns whether it all fit.
        inventory.method_7398(stack);
        return true;
    }

    public abstract void method_7353(class_2561 message, boolean overlay);
}
