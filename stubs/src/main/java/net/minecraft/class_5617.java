// Stand-in for Minecraft's EntityRendererFactory: makes an entity type's renderer from a context
// that gives the model parts of the model layers.
package net.minecraft;

import java.util.Map;
import java.util.function.Supplier;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_927<T, ?, ?> create(class_5618 context);

    class class_5618 {
        private final Map<class_5601, Supplier<class_5607>> layers;

        /** The model data of each layer registered by mods; the game's own layers come on top. */
        public class_5618(Map<class_5601, Supplier<class_5607>> layers) {
            this.layers = layers;
        }

        /** Builds the layer's model; a layer that nobody registered is an error, as in the game. */
        public class_630 method_32167(class_5601 layer) {
            Supplier<class_5607> data = layers.get(layer);
            class_5607 model = data != null ? data.get() : class_5602.builtIn(layer);
            if (model == null) throw new IllegalArgumentException("No model for layer " + layer);
            return model.createModel();
        }
    }
}
