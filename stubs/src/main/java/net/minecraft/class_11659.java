// Stand-in for Minecraft's render command queue: keeps what renderers hand in to be drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11659 {
    /** A model handed in: its root part, texture and transform. */
    public record Submitted(class_630 model, class_2960 texture, org.joml.Matrix4f pose) {
    }

    private final List<Submitted> submitted = new ArrayList<>();

    public void submit(class_630 model, class_2960 texture, class_4587 matrices) {
        submitted.add(new Submitted(model, texture, new org.joml.Matrix4f(matrices.peek())));
    }

    public List<Submitted> submitted() {
        return List.copyOf(submitted);
    }
}
