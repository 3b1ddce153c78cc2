// Stand-in for Minecraft 1.20.1 (intermediary class_1867, a shapeless crafting recipe).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1867 implements class_3955 {
    private final class_2960 id;
    private final String group;
    private final class_7710 category;
    private final class_1799 output;
    private final class_2371<class_1856> ingredients;

    public class_1867(class_2960 id, String group, class_7710 category, class_1799 output, class_2371<class_1856> ingredients) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.output = output;
        this.ingredients = ingredients;
    }

    @Override public class_2960 method_8114() { return id; }
    @Override public class_7710 method_45441() { return category; }
    @Override public class_1865<?> method_8119() { return null; }
    @Override public class_1799 method_8110(class_5455 registries) { return output; }
    @Override public class_2371<class_1856> method_8117() { return ingredients; }
    @Override public boolean method_8113(int width, int height) { return width * height >= ingredients.size(); }
    @Override public class_1799 method_8116(class_8566 inventory, class_5455 registries) { return output.method_7972(); }
    public String method_8112() { return group; }

    /** Matches when the grid's non-empty stacks pair one to one with the ingredients. */
    @Override
    public boolean method_8115(class_8566 inventory, class_1937 world) {
        List<class_1799> stacks = new ArrayList<>();
        for (int i = 0; i < inventory.method_5439(); i++) if (!inventory.method_5438(i).method_7960()) stacks.add(inventory.method_5438(i));
        if (stacks.size() != ingredients.size()) return false;
        return assign(stacks, new boolean[stacks.size()], 0);
    }

    private boolean assign(List<class_1799> stacks, boolean[] used, int index) {
        if (index == ingredients.size()) return true;
        for (int i = 0; i < stacks.size(); i++) {
            if (!used[i] && ingredients.get(index).test(stacks.get(i))) {
                used[i] = true;
                if (assign(stacks, used, index + 1)) return true;
                used[i] = false;
            }
        }
        return false;
    }
}
