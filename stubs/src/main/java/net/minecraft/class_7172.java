// Stand-in for Minecraft's SimpleOption: one option's value, kept within its range.
package net.minecraft;

import java.util.function.Function;
import java.util.function.UnaryOperator;

public class class_7172<T> {
    private final String key;
    private final UnaryOperator<T> range;
    private final Function<String, T> parser;
    private T value;

    public class_7172(String key, T value, UnaryOperator<T> range, Function<String, T> parser) {
        this.key = key;
        this.range = range;
        this.parser = parser;
        this.value = value;
    }

    public T method_41753() {
        return value;
    }

    public void method_41748(T value) {
        this.value = range.apply(value);
    }

    String key() {
        return key;
    }

    /** Reads the value from the options file; a value that does not parse is left out. */
    void parse(String text) {
        try {
            method_41748(parser.apply(text.trim()));
        } catch (RuntimeException ignored) {
        }
    }
}
