// Stand-in for Minecraft's MobEntity: an entity with AI goals, a navigation that walks it straight
// to its target, and a look control.
package net.minecraft;

public class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    private class_1408 navigation;
    private final class_1333 lookControl = new class_1333(this);
    private boolean aiDisabled;
    private class_1309 target;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.7)
                .method_26868(class_5134.field_23717, 16.0)
                .method_26868(class_5134.field_23718, 0.0)
                .method_26868(class_5134.field_23721, 2.0)
                .method_26868(class_5134.field_23724, 0.0);
    }

    protected void method_5959() {
    }

    protected class_1408 method_5965(class_1937 world) {
        return new class_1409(this, world);
    }

    public class_1408 method_5942() {
        if (navigation == null) navigation = method_5965(world);
        return navigation;
    }

    public class_1333 method_5988() { return lookControl; }
    public void method_5977(boolean disabled) { aiDisabled = disabled; }
    public boolean method_17326() { return false; }
    public void method_5980(class_1309 target) { this.target = target; }

    @Override
    public void method_5773() {
        if (!aiDisabled && !world.method_8608()) {
            field_6185.tick();
            field_6201.tick();
            // No move, look or jump control is ticked after navigation, unlike the game; here the
            // look control turns the mob at once when asked.
            method_5942().tick();
        }
        super.method_5773();
    }
}
