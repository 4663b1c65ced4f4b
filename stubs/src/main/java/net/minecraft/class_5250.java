// Stand-in for Minecraft's MutableText: a text with a style that can be appended to.
package net.minecraft;

import java.util.function.UnaryOperator;

/**
 * Appendable text: a string builder plus a style.
 */
public class class_5250 implements class_2561 {
    private final StringBuilder content;
    private class_2583 style = class_2583.EMPTY;

    class_5250(String content) {
        this.content = new StringBuilder(content);
    }

    public class_5250 method_10852(class_2561 text) {
        content.append(text.getString());
        return this;
    }

    public class_5250 method_27693(String text) {
        content.append(text);
        return this;
    }

    public class_5250 method_27661() {
        class_5250 copy = new class_5250(content.toString());
        copy.style = style;
        return copy;
    }

    /** Colours the text with a formatting code. */
    public class_5250 method_27692(class_124 formatting) {
        // The game sets the style instead; here the code enters the string itself.
        content.insert(0, "§" + formatting.code);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styler) {
        style = styler.apply(style);
        return this;
    }

    public class_2583 style() { return style; }

    @Override
    public String getString() {
        return content.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
