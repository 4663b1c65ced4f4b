// Stand-in for Minecraft's HungerManager: food level and saturation.
package net.minecraft;

/**
 * Food never drains here, whereas Minecraft's hunger falls with exhaustion.
 */
public class class_1702 {
    private int foodLevel = 20;
    private float saturation = 5.0F;

    public void method_7580(int foodLevel) { this.foodLevel = foodLevel; }

    public void method_7585(int food, float saturationModifier) {
        foodLevel = Math.min(20, foodLevel + food);
        saturation = Math.min(foodLevel, saturation + food * saturationModifier * 2.0F);
    }

    public int method_7586() { return foodLevel; }
}
