// Stand-in for Minecraft 1.20.1 (intermediary class_1863, the recipe manager: recipes by id and type).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_1863 {
    private final Map<class_2960, class_1860<?>> recipes = new LinkedHashMap<>();

    public void add(class_1860<?> recipe) {
        recipes.put(recipe.method_8114(), recipe);
    }

    public Optional<? extends class_1860<?>> method_8130(class_2960 id) {
        return Optional.ofNullable(recipes.get(id));
    }

    @SuppressWarnings("unchecked")
    public <C extends class_1263, T extends class_1860<C>> Optional<T> method_8132(class_3956<T> type, C inventory, class_1937 world) {
        for (class_1860<?> recipe : recipes.values()) {
            if (recipe.method_17716() == type && ((T) recipe).method_8115(inventory, world)) return Optional.of((T) recipe);
        }
        return Optional.empty();
    }

    public static <C extends class_1263, T extends class_1860<C>> class_7266<C, T> method_42302(class_3956<T> type) {
        return (inventory, world) -> world.method_8433().method_8132(type, inventory, world);
    }

    @FunctionalInterface
    public interface class_7266<C extends class_1263, T extends class_1860<C>> {
        Optional<T> method_42303(C inventory, class_1937 world);
    }
}
