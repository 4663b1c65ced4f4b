// Stand-in for Minecraft's PositionedSoundInstance: a sound at a place, or with the listener; the
// stand-in plays no audio, so it keeps what the sound manager uses: id, category, repeat.
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_2960 id;
    private final class_3419 category;
    private final boolean repeat;

    public class_1109(class_2960 id, class_3419 category, float volume, float pitch, class_5819 random, boolean repeat,
                      int repeatDelay, class_1113.class_1114 attenuation, double x, double y, double z, boolean relative) {
        this.id = id;
        this.category = category;
        this.repeat = repeat;
    }

    /** A sound of the master category that plays with the listener, as menus do. */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound.comp_3319(), class_3419.field_15250, volume, pitch, class_5819.method_43047(), false, 0,
                class_1113.class_1114.field_5478, 0.0, 0.0, 0.0, true);
    }

    @Override
    public class_2960 id() {
        return id;
    }

    @Override
    public class_3419 category() {
        return category;
    }

    @Override
    public boolean repeats() {
        return repeat;
    }
}
