// Stand-in for Minecraft 1.20.1 (intermediary class_1702, a player's hunger manager).
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustion;

    public int method_7586() { return foodLevel; }
    public void method_7580(int level) { foodLevel = level; }
    public float method_7589() { return saturationLevel; }
    public void method_7581(float level) { saturationLevel = level; }

    /** Adds food points and saturation (food * modifier * 2, capped by the food level). */
    public void method_7585(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }

    /** Eats an item's food component, if it has one. */
    public void method_7579(class_1792 item, class_1799 stack) {
        if (item.method_19263()) method_7585(item.method_19264().method_19230(), item.method_19264().method_19231());
    }

}
