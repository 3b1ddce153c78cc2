// Stand-in for Minecraft 1.20.1 (intermediary class_3957, the JSON serializer of cooking recipes).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class class_3957<T extends class_1874> implements class_1865<T> {
    private final class_3958<T> factory;
    private final int cookingTime;

    public class_3957(class_3958<T> factory, int cookingTime) { this.factory = factory; this.cookingTime = cookingTime; }

    @Override
    public T method_8121(class_2960 id, JsonObject json) {
        // Reads no category and also accepts an object result, where Minecraft wants an item id
        // string.
        String group = json.has("group") ? json.get("group").getAsString() : "";
        class_1856 input = class_1856.method_52177(json.get("ingredient"));
        if (!json.has("result")) throw new JsonSyntaxException("Missing result");
        class_1799 output;
        if (json.get("result").isJsonObject()) output = class_1869.method_35228(json.getAsJsonObject("result"));
        else {
            String itemId = json.get("result").getAsString();
            output = new class_1799(class_7923.field_41178.method_17966(new class_2960(itemId)).orElseThrow(() -> new IllegalStateException("Item: " + itemId + " does not exist")));
        }
        float experience = json.has("experience") ? json.get("experience").getAsFloat() : 0F;
        int time = json.has("cookingtime") ? json.get("cookingtime").getAsInt() : cookingTime;
        return factory.create(id, group, input, output, experience, time);
    }

    /**
     * Reads only the ingredient and cook time, unlike Minecraft, which also sends group, output
     * and experience.
     */
    @Override
    public T method_8122(class_2960 id, class_2540 buf) {
        class_1856 input = class_1856.method_8086(buf);
        return factory.create(id, "", input, class_1799.field_8037, 0F, buf.method_10816());
    }

    @Override
    public void method_8124(class_2540 buf, T recipe) {
        recipe.field_9061.method_8088(buf);
        buf.method_10804(recipe.method_8167());
    }

    @FunctionalInterface
    public interface class_3958<T extends class_1874> {
        T create(class_2960 id, String group, class_1856 input, class_1799 output, float experience, int cookTime);
    }
}
