// Stand-in for Minecraft 1.20.1 (intermediary class_1869, a shaped crafting recipe and its JSON serializer class_1870).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class class_1869 implements class_3955 {
    private final int width;
    private final int height;
    private final class_2371<class_1856> ingredients;
    private final class_1799 output;
    private final class_2960 id;
    private final String group;
    private final class_7710 category;
    private final boolean showNotification;

    public class_1869(class_2960 id, String group, class_7710 category, int width, int height, class_2371<class_1856> ingredients, class_1799 output, boolean showNotification) {
        this.id = id; this.group = group; this.category = category; this.width = width; this.height = height;
        this.ingredients = ingredients; this.output = output; this.showNotification = showNotification;
    }

    public class_1869(class_2960 id, String group, class_7710 category, int width, int height, class_2371<class_1856> ingredients, class_1799 output) {
        this(id, group, category, width, height, ingredients, output, true);
    }

    public int method_8150() { return width; }
    public int method_8158() { return height; }
    public String method_8112() { return group; }
    public boolean method_49188() { return showNotification; }
    @Override public class_2960 method_8114() { return id; }
    @Override public class_7710 method_45441() { return category; }
    @Override public class_1865<?> method_8119() { return class_1865.field_9035; }
    @Override public class_1799 method_8110(class_5455 registries) { return output; }
    @Override public class_2371<class_1856> method_8117() { return ingredients; }
    @Override public boolean method_8113(int w, int h) { return w >= width && h >= height; }
    @Override public class_1799 method_8116(class_8566 inventory, class_5455 registries) { return output.method_7972(); }

    @Override
    public boolean method_8115(class_8566 inventory, class_1937 world) {
        int gw = inventory.method_17398(), gh = inventory.method_17397();
        for (int x = 0; x <= gw - width; x++)
            for (int y = 0; y <= gh - height; y++)
                if (matchesAt(inventory, gw, gh, x, y, true) || matchesAt(inventory, gw, gh, x, y, false)) return true;
        return false;
    }

    private boolean matchesAt(class_8566 inventory, int gw, int gh, int ox, int oy, boolean mirrored) {
        for (int x = 0; x < gw; x++)
            for (int y = 0; y < gh; y++) {
                int i = x - ox, j = y - oy;
                class_1856 ingredient = class_1856.field_9017;
                if (i >= 0 && j >= 0 && i < width && j < height)
                    ingredient = ingredients.get(mirrored ? width - i - 1 + j * width : i + j * width);
                if (!ingredient.test(inventory.method_5438(x + y * gw))) return false;
            }
        return true;
    }

    /** Reads {"item": id, "count": n, "nbt": …} into a stack. */
    public static class_1799 method_35228(JsonObject json) {
        String id = json.get("item").getAsString();
        class_1792 item = class_7923.field_41178.method_17966(new class_2960(id)).orElseThrow(() -> new JsonSyntaxException("Unknown item '" + id + "'"));
        // Unlike vanilla, a count below one or an air result is accepted here rather than
        // rejected.
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        return new class_1799(item, count);
    }

    public static class class_1870 implements class_1865<class_1869> {
        @Override
        public class_1869 method_8121(class_2960 id, JsonObject json) {
            String group = json.has("group") ? json.get("group").getAsString() : "";
            class_7710 category = class_1865.category(json);
            Map<Character, class_1856> key = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("key").entrySet()) {
                if (e.getKey().length() != 1 || e.getKey().equals(" ")) throw new JsonSyntaxException("Invalid key entry: '" + e.getKey() + "'");
                key.put(e.getKey().charAt(0), class_1856.method_52177(e.getValue()));
            }
            // Unlike vanilla, the pattern is not trimmed of blank edge rows and columns, is not
            // limited to three by three, may have rows of unequal length (short rows are padded
            // with empty cells) and may leave key symbols unused.
            JsonArray pattern = json.getAsJsonArray("pattern");
            int height = pattern.size(), width = 0;
            for (JsonElement row : pattern) width = Math.max(width, row.getAsString().length());
            class_2371<class_1856> ingredients = class_2371.method_10213(width * height, class_1856.field_9017);
            for (int y = 0; y < height; y++) {
                String row = pattern.get(y).getAsString();
                for (int x = 0; x < row.length(); x++) {
                    char c = row.charAt(x);
                    if (c == ' ') continue;
                    class_1856 ingredient = key.get(c);
                    if (ingredient == null) throw new JsonSyntaxException("Pattern references symbol '" + c + "' but it's not defined in the key");
                    ingredients.set(x + y * width, ingredient);
                }
            }
            boolean notify = !json.has("show_notification") || json.get("show_notification").getAsBoolean();
            return new class_1869(id, group, category, width, height, ingredients, method_35228(json.getAsJsonObject("result")), notify);
        }

        @Override
        public class_1869 method_8122(class_2960 id, class_2540 buf) {
            int width = buf.method_10816(), height = buf.method_10816();
            class_2371<class_1856> ingredients = class_2371.method_10213(width * height, class_1856.field_9017);
            for (int i = 0; i < ingredients.size(); i++) ingredients.set(i, class_1856.method_8086(buf));
            // Only size and ingredients travel by packet here; vanilla also sends group, category,
            // result and the notification flag, which this reader sets to an empty group, misc, an
            // empty stack and true.
            return new class_1869(id, "", class_7710.field_40251, width, height, ingredients, class_1799.field_8037);
        }

        @Override
        public void method_8124(class_2540 buf, class_1869 recipe) {
            buf.method_10804(recipe.width); buf.method_10804(recipe.height);
            for (class_1856 i : recipe.ingredients) i.method_8088(buf);
        }
    }
}
