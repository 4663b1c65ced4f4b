// Stand-in for Minecraft's Screen: a menu with its title and its widgets, sized to the window when
// the client opens it; its render draws the background, and a subclass's own text on top.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_437 implements class_4069 {
    /** The title: the only text-typed field declared here (the mod's mixins find it by its type). */
    protected class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 title() {
        return field_22785;
    }

    /** Sizes the screen to the window and builds its widgets afresh. */
    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Always this gradient; the game also blurs what lies behind.
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    public void method_25393() {
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    @Override
    public List<class_364> method_25396() {
        return Collections.unmodifiableList(children);
    }

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_37067() {
        children.clear();
        focused = null;
    }

    protected void method_48265(class_364 element) {
        focused = element;
    }

    public class_364 focused() {
        return focused;
    }

    public void focus(class_364 element) {
        focused = element;
    }

    /** Adds a button of the game's own menus; without an action it is shown but cannot be used. */
    protected class_4185 button(String label, int x, int y, int width, class_4185.PressAction action) {
        class_4185 button = class_4185.method_46430(class_2561.method_43470(label), action == null ? b -> { } : action)
                .method_46434(x, y, width, 20).method_46431();
        button.active = action != null;
        return method_37063(button);
    }
}
