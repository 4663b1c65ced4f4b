// Stand-in for Minecraft's Random.
package net.minecraft;

import java.util.Random;

/**
 * Wraps java.util.Random behind the game's random interface.
 */
public interface class_5819 {
    static class_5819 method_43047() {
        Random random = new Random();
        return new class_5819() {
            public int method_43048(int bound) { return random.nextInt(bound); }
            public float method_43057() { return random.nextFloat(); }
            public double method_43058() { return random.nextDouble(); }
            public boolean method_43056() { return random.nextBoolean(); }
        };
    }

    int method_43048(int bound);

    float method_43057();

    double method_43058();

    boolean method_43056();
}
