// Stand-in for Minecraft 1.20.1 (intermediary class_3518, JSON reading helpers).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class class_3518 {
    private class_3518() {}

    public static JsonObject method_15295(JsonElement element, String name) {
        if (element != null && element.isJsonObject()) return element.getAsJsonObject();
        throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + element);
    }

    public static String method_15265(JsonObject object, String key) {
        JsonElement e = object.get(key);
        if (e == null) throw new JsonSyntaxException("Missing " + key + ", expected to find a string");
        // This is stricter than the game, which takes any JSON primitive here (a number or boolean
        // reads as its text); only a JSON string passes.
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) throw new JsonSyntaxException("Expected " + key + " to be a string, was " + e);
        return e.getAsString();
    }

    public static String method_15253(JsonObject object, String key, String fallback) {
        return object.has(key) ? method_15265(object, key) : fallback;
    }

    public static JsonArray method_15261(JsonObject object, String key) {
        JsonElement e = object.get(key);
        if (e == null) throw new JsonSyntaxException("Missing " + key + ", expected to find a JsonArray");
        if (!e.isJsonArray()) throw new JsonSyntaxException("Expected " + key + " to be a JsonArray, was " + e);
        return e.getAsJsonArray();
    }

    public static int method_15260(JsonObject object, String key) {
        JsonElement e = object.get(key);
        if (e == null || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw new JsonSyntaxException("Expected " + key + " to be an int");
        return e.getAsInt();
    }

    public static int method_15282(JsonObject object, String key, int fallback) {
        return object.has(key) ? method_15260(object, key) : fallback;
    }
}
