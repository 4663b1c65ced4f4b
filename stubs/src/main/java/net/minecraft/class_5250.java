// Stand-in for Minecraft's MutableText: a text that can be appended to.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final StringBuilder content;

    class_5250(String content) {
        this.content = new StringBuilder(content);
    }

    public class_5250 method_10852(class_2561 text) {
        content.append(text.getString());
        return this;
    }

    @Override
    public String getString() {
        return content.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
