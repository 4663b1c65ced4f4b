// Stand-in for Minecraft's StatusEffectInstance: an effect with its time left and level.
package net.minecraft;

public class class_1293 {
    private final class_1291 effect;
    private int duration;
    private final int amplifier;

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        // Unlike the game, -1 does not mean endless here.
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1291 method_5579() { return effect; }

    /** Counts down a tick; false once the effect is over. */
    boolean tick() { return --duration > 0; }

    @Override
    public String toString() {
        return effect.name() + " " + (amplifier + 1) + " (" + duration / 20 + "s)";
    }
}
