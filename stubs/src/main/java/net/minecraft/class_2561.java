// Stand-in for Minecraft's Text: a chat or screen text.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String literal) {
        return new class_5250(literal);
    }

    /** A translated text; the stand-in shows its key. */
    static class_5250 method_43471(String key) {
        return new class_5250(key);
    }
}
