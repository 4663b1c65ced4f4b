// Stand-in for Minecraft's MobEntityRenderer: draws an entity's model with its texture, from a
// render state the renderer makes and fills from the entity.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_927<T extends class_1297, S extends class_10042, M extends class_583<? super S>> {
    protected final M model;
    protected float field_4673;
    private final List<class_989<S>> features = new ArrayList<>();

    protected class_927(class_5617.class_5618 context, M model, float shadowRadius) {
        this.model = model;
        this.field_4673 = shadowRadius;
    }

    public abstract S method_55269();

    /** Fills the state from the entity. */
    public void method_62355(T entity, S state, float tickDelta) {
    }

    public abstract class_2960 method_3885(S state);

    /** Where the model is drawn from, relative to the entity. */
    public class_243 method_23169(S state) {
        return class_243.field_1353;
    }

    protected void method_4042(S state, class_4587 matrices) {
    }

    protected final boolean method_4046(class_989<S> feature) {
        return features.add(feature);
    }

    public void method_4054(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        // Only the scale hook shapes the pose in this stub; Minecraft's renderer also turns, flips
        // and moves the model.
        matrices.method_22903();
        method_4042(state, matrices);
        model.method_2819(state);
        queue.submit(model.root(), method_3885(state), matrices);
        for (class_989<S> feature : features) feature.render(state, matrices, queue);
        matrices.method_22909();
    }
}
