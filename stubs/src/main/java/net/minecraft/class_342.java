// Stand-in for Minecraft's TextFieldWidget: a text box with its text, length limit and listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public class_2561 placeholder() {
        return placeholder;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text);
    }

    /** Sets the text, cut to the length limit, and tells the listener. */
    public void method_1852(String text) {
        // No text predicate here; the game rejects text its predicate refuses.
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public String method_1882() {
        return text;
    }
}
