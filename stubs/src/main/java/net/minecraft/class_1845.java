// Stand-in for Minecraft 1.20.1 (intermediary class_1845, the brewing recipe registry: potion and container recipes).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1845 {
    private static final List<class_1846<class_1842>> POTION_RECIPES = new ArrayList<>();
    private static final List<class_1846<class_1792>> ITEM_RECIPES = new ArrayList<>();
    private static final List<class_1856> POTION_TYPES = new ArrayList<>();

    private class_1845() {}

    public static boolean method_8077(class_1799 input, class_1799 ingredient) {
        if (!method_8075(input)) return false;
        return hasItemRecipe(input, ingredient) || hasPotionRecipe(input, ingredient);
    }

    public static boolean method_8075(class_1799 stack) {
        for (class_1856 type : POTION_TYPES) if (type.test(stack)) return true;
        return false;
    }

    public static boolean method_8072(class_1799 stack) {
        for (class_1846<?> r : ITEM_RECIPES) if (r.ingredient.test(stack)) return true;
        for (class_1846<?> r : POTION_RECIPES) if (r.ingredient.test(stack)) return true;
        return false;
    }

    private static boolean hasItemRecipe(class_1799 input, class_1799 ingredient) {
        for (class_1846<class_1792> r : ITEM_RECIPES) if (r.input == input.method_7909() && r.ingredient.test(ingredient)) return true;
        return false;
    }

    private static boolean hasPotionRecipe(class_1799 input, class_1799 ingredient) {
        class_1842 potion = class_1844.method_8063(input);
        for (class_1846<class_1842> r : POTION_RECIPES) if (r.input == potion && r.ingredient.test(ingredient)) return true;
        return false;
    }

    /** The brewed result of the ingredient acting on the input bottle, or the input when nothing applies. */
    public static class_1799 method_8078(class_1799 ingredient, class_1799 input) {
        if (input.method_7960()) return input;
        class_1842 potion = class_1844.method_8063(input);
        class_1792 item = input.method_7909();
        for (class_1846<class_1792> r : ITEM_RECIPES)
            if (r.input == item && r.ingredient.test(ingredient)) return class_1844.method_8061(new class_1799(r.output), potion);
        for (class_1846<class_1842> r : POTION_RECIPES)
            if (r.input == potion && r.ingredient.test(ingredient)) return class_1844.method_8061(new class_1799(item), r.output);
        return input;
    }

    public static void method_8080(class_1792 item) { POTION_TYPES.add(class_1856.method_8091(item)); }

    /**
     * Unlike Minecraft, which throws when the input or output is not a potion item, this stub
     * accepts any item.
     */
    public static void method_8071(class_1792 input, class_1792 ingredient, class_1792 output) {
        ITEM_RECIPES.add(new class_1846<>(input, class_1856.method_8091(ingredient), output));
    }

    public static void method_8074(class_1842 input, class_1792 item, class_1842 output) {
        POTION_RECIPES.add(new class_1846<>(input, class_1856.method_8091(item), output));
    }

    static {
        method_8080(class_1802.field_8574);
        method_8080(class_1802.field_8436);
        method_8080(class_1802.field_8150);
        method_8071(class_1802.field_8574, class_1802.field_8054, class_1802.field_8436);
        method_8071(class_1802.field_8436, class_1802.field_8613, class_1802.field_8150);
        // Only a few of Minecraft's potion recipes are registered in this stub, so most brewing
        // chains have no recipe here.
        method_8074(class_1847.field_8991, class_1802.field_8790, class_1847.field_8999);
        method_8074(class_1847.field_8991, class_1802.field_8601, class_1847.field_8985);
        method_8074(class_1847.field_8991, class_1802.field_8725, class_1847.field_8967);
    }

    /** One recipe: input, ingredient, output. */
    static final class class_1846<T> {
        final T input;
        final class_1856 ingredient;
        final T output;
        class_1846(T input, class_1856 ingredient, T output) { this.input = input; this.ingredient = ingredient; this.output = output; }
    }
}
