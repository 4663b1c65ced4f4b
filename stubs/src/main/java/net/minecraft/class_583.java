// Stand-in for Minecraft's EntityModel: a model built from its root part, posed from a render state.
package net.minecraft;

public abstract class class_583<S> {
    private final class_630 root;

    protected class_583(class_630 root) {
        this.root = root;
    }

    public class_630 root() {
        return root;
    }

    /** Poses the parts for the state. */
    public void method_2819(S state) {
    }
}
