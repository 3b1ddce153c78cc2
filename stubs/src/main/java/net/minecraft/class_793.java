// Stand-in for Minecraft 1.20.1 (intermediary class_793, a block model read from its JSON).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.joml.Vector3f;

public class class_793 {
    private final List<class_785> elements;
    final Map<String, String> textures;

    class_793(List<class_785> elements, Map<String, String> textures) {
        this.elements = elements;
        this.textures = textures;
    }

    public static class_793 method_3437(Reader reader) {
        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
        Map<String, String> textures = new LinkedHashMap<>();
        if (json.has("textures")) json.getAsJsonObject("textures").entrySet().forEach(e -> textures.put(e.getKey(), e.getValue().getAsString()));
        List<class_785> elements = new ArrayList<>();
        if (json.has("elements")) {
            for (JsonElement e : json.getAsJsonArray("elements")) {
                JsonObject element = e.getAsJsonObject();
                Map<class_2350, class_783> faces = new EnumMap<>(class_2350.class);
                for (Map.Entry<String, JsonElement> face : element.getAsJsonObject("faces").entrySet()) {
                    JsonObject f = face.getValue().getAsJsonObject();
                    class_2350 cull = f.has("cullface") ? direction(f.get("cullface").getAsString()) : null;
                    faces.put(direction(face.getKey()), new class_783(cull, f.has("tintindex") ? f.get("tintindex").getAsInt() : -1, f.get("texture").getAsString()));
                }
                elements.add(new class_785(vector(element.getAsJsonArray("from")), vector(element.getAsJsonArray("to")), faces,
                        !element.has("shade") || element.get("shade").getAsBoolean()));
            }
        }
        return new class_793(elements, textures);
    }

    private static Vector3f vector(JsonArray a) {
        if (a.size() != 3) throw new IllegalArgumentException("Expected 3 values, found: " + a.size());
        return new Vector3f(a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat());
    }

    private static class_2350 direction(String name) {
        return switch (name) {
            case "down" -> class_2350.field_11033;
            case "up" -> class_2350.field_11036;
            case "north" -> class_2350.field_11043;
            case "south" -> class_2350.field_11035;
            case "west" -> class_2350.field_11039;
            case "east" -> class_2350.field_11034;
            default -> throw new IllegalArgumentException("Unknown face: " + name);
        };
    }

    public List<class_785> method_3433() { return elements; }
}
