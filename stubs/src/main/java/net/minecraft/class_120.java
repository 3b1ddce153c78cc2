// Stand-in for Minecraft 1.20.1 (intermediary class_120, a loot function that runs only when its conditions pass).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

public abstract class class_120 implements class_117 {
    protected final class_5341[] field_1047;

    protected class_120(class_5341[] conditions) { this.field_1047 = conditions == null ? new class_5341[0] : conditions; }

    protected abstract class_1799 method_522(class_1799 stack, class_47 context);

    @Override
    public final class_1799 apply(class_1799 stack, class_47 context) {
        for (class_5341 condition : field_1047) if (!condition.test(context)) return stack;
        return method_522(stack, context);
    }

    public abstract static class class_123<T extends class_120> implements class_5335<T> {
        @Override
        public void method_529(JsonObject json, T function, JsonSerializationContext context) {
            if (function.field_1047.length > 0) {
                JsonArray array = new JsonArray();
                // Only conditions of type class_52.JsonCondition are written back, and any other
                // kind is left out of the array; Minecraft serializes every condition through the
                // context.
                for (class_5341 c : function.field_1047) if (c instanceof class_52.JsonCondition jc) array.add(jc.json());
                json.add("conditions", array);
            }
        }

        @Override
        public final T method_517(JsonObject json, JsonDeserializationContext context) {
            JsonArray array = json.has("conditions") ? json.getAsJsonArray("conditions") : new JsonArray();
            class_5341[] conditions = new class_5341[array.size()];
            int i = 0;
            for (JsonElement e : array) conditions[i++] = class_52.condition(e.getAsJsonObject());
            return method_530(json, context, conditions);
        }

        public abstract T method_530(JsonObject json, JsonDeserializationContext context, class_5341[] conditions);
    }
}
