// Stand-in for Minecraft's FoodComponent: how much an item feeds.
package net.minecraft;

public record class_4174(int nutrition, float saturation) {
    /** Builds a food component. */
    public static class class_4175 {
        private int nutrition;
        private float saturation;

        public class_4175 method_19238(int nutrition) { this.nutrition = nutrition; return this; }
        public class_4175 method_19237(float saturation) { this.saturation = saturation; return this; }
        public class_4174 method_19242() { return new class_4174(nutrition, saturation); }
    }
}
