// Stand-in for Minecraft 1.20.1 (intermediary class_1867, a shapeless crafting recipe).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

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
    @Override public class_1865<?> method_8119() { return class_1865.field_9031; }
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

    public static class class_1868 implements class_1865<class_1867> {
        @Override
        public class_1867 method_8121(class_2960 id, JsonObject json) {
            String group = json.has("group") ? json.get("group").getAsString() : "";
            class_2371<class_1856> ingredients = class_2371.method_10211();
            for (JsonElement e : json.getAsJsonArray("ingredients")) {
                class_1856 i = class_1856.method_52177(e);
                if (!i.method_8103()) ingredients.add(i);
            }
            if (ingredients.isEmpty()) throw new JsonSyntaxException("No ingredients for shapeless recipe");
            if (ingredients.size() > 9) throw new JsonSyntaxException("Too many ingredients for shapeless recipe");
            return new class_1867(id, group, class_1865.category(json), class_1869.method_35228(json.getAsJsonObject("result")), ingredients);
        }

        @Override
        public class_1867 method_8122(class_2960 id, class_2540 buf) {
            int n = buf.method_10816();
            class_2371<class_1856> ingredients = class_2371.method_10211();
            for (int i = 0; i < n; i++) ingredients.add(class_1856.method_8086(buf));
            // Only the ingredients travel by packet here; vanilla also sends group, category and
            // result, which this reader instead fills with an empty group, misc and an empty
            // stack.
            return new class_1867(id, "", class_7710.field_40251, class_1799.field_8037, ingredients);
        }

        @Override
        public void method_8124(class_2540 buf, class_1867 recipe) {
            // Writes only the ingredient list, unlike vanilla's group, category, ingredients and
            // result.
            buf.method_10804(recipe.method_8117().size());
            for (class_1856 i : recipe.method_8117()) i.method_8088(buf);
        }
    }
}
