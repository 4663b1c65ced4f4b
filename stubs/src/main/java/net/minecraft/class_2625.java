// Stand-in for Minecraft's SignBlockEntity: a sign's front and back text.
package net.minecraft;

public class class_2625 extends class_2586 {
    private class_8242 front = new class_8242();
    private class_8242 back = new class_8242();

    public class_2625(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    public class_8242 method_49853() { return front; }

    /**
     * Always true; the game returns false for identical text.
     */
    public boolean method_49840(class_8242 text, boolean isFront) {
        if (isFront) front = text;
        else back = text;
        return true;
    }

    @Override
    public String toString() { return "sign " + front; }
}
