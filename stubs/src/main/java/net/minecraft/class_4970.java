// Stand-in for Minecraft's AbstractBlock: a block's settings.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.ToIntFunction;

/**
 * Holds a block's settings, set through chained methods that each return the same object.
 */
public abstract class class_4970 {
    /** The settings a block is made with. */
    public static class class_2251 {
        boolean collidable = true;
        boolean randomTicks;
        boolean air;
        float hardness = 1.0F;
        class_2498 sounds = class_2498.field_17580;
        ToIntFunction<class_2680> luminance = state -> 0;
        BiFunction<class_2338, class_2680, class_2586> blockEntity;

        public static class_2251 method_9637() { return new class_2251(); }

        public class_2251 method_63500(class_5321<class_2248> key) { return this; }
        public class_2251 method_31710(class_3620 color) { return this; }
        public class_2251 method_51368(class_2766 instrument) { return this; }
        public class_2251 method_9634() { collidable = false; return this; }
        public class_2251 method_9640() { randomTicks = true; return this; }
        public class_2251 method_9618() { hardness = 0.0F; return this; }
        public class_2251 method_9626(class_2498 sounds) { this.sounds = sounds; return this; }
        /**
         * The resistance argument is ignored here, unlike the game, which keeps it as blast
         * resistance.
         */
        public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; return this; }
        public class_2251 method_45477() { return this; }
        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }
        class_2251 air() { air = true; return this; }
        class_2251 blockEntity(BiFunction<class_2338, class_2680, class_2586> factory) { blockEntity = factory; return this; }
    }
}
