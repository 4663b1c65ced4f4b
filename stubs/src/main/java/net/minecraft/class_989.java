// Stand-in for one of Minecraft's feature renderers: a layer a renderer draws over its model;
// the stand-in keeps it on the renderer and draws nothing of its own.
package net.minecraft;

public class class_989<S extends class_10042> {
    public class_989(class_927<?, S, ?> context) {
    }

    public void render(S state, class_4587 matrices, class_11659 queue) {
    }
}
