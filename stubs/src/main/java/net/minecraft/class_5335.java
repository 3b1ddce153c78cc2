// Stand-in for Minecraft 1.20.1 (intermediary class_5335, a JSON serializer of loot objects).
package net.minecraft;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

public interface class_5335<T> {
    void method_529(JsonObject json, T object, JsonSerializationContext context);
    T method_517(JsonObject json, JsonDeserializationContext context);
}
