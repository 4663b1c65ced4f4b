// Stand-in for Minecraft's SoundInstance: a sound to play, by id and category.
package net.minecraft;

public interface class_1113 {
    class_2960 id();

    class_3419 category();

    /** Whether it starts again when it ends, until stopped. */
    boolean repeats();

    /** How the sound fades with distance. */
    enum class_1114 {
        /** Not at all: heard at full volume wherever the listener is. */
        field_5478
    }
}
