// Stand-in for Minecraft's LecternBlockEntity: the book on a lectern.
package net.minecraft;

public class class_3722 extends class_2586 {
    private class_1799 book = class_1799.field_8037;

    public class_3722(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    public void method_17513(class_1799 book) { this.book = book; }

    @Override
    public String toString() { return "lectern with " + book; }
}
