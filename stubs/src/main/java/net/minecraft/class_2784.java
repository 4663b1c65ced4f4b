// Stand-in for Minecraft's WorldBorder: its size.
package net.minecraft;

public class class_2784 {
    private double size = 5.9999968E7;

    public double method_11965() { return size; }

    public void method_11969(double size) {
        this.size = size;
        // Prints; the game notifies listeners.
        host.Console.print(String.format("[world border] size %.1f", size));
    }
}
