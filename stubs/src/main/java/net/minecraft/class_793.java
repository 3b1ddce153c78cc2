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
    private static final class_2960 BLOCK_ATLAS = new class_2960("textures/atlas/blocks.png");
    private static final class_2960 MISSING = new class_2960("missingno");
    private final List<class_785> elements;
    final Map<String, String> textures;
    private final class_809 transformations;

    class_793(List<class_785> elements, Map<String, String> textures, class_809 transformations) {
        this.elements = elements;
        this.textures = textures;
        this.transformations = transformations;
    }

    /**
     * In this stub, "parent" and other top-level keys are ignored, so nothing is inherited, and
     * bad input throws IllegalArgumentException where Minecraft throws JsonParseException.
     */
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
                    // An unknown cullface name throws here; Minecraft leaves the cull face null
                    // instead.
                    class_2350 cull = f.has("cullface") ? direction(f.get("cullface").getAsString()) : null;
                    float[] uv = null;
                    if (f.has("uv")) {
                        JsonArray a = f.getAsJsonArray("uv");
                        if (a.size() != 4) throw new IllegalArgumentException("Expected 4 uv values, found: " + a.size());
                        uv = new float[] {a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat(), a.get(3).getAsFloat()};
                    }
                    int turn = f.has("rotation") ? f.get("rotation").getAsInt() : 0;
                    if (turn < 0 || turn % 90 != 0 || turn / 90 > 3) throw new IllegalArgumentException("Invalid rotation " + turn + " found, only 0/90/180/270 allowed");
                    faces.put(direction(face.getKey()), new class_783(cull, f.has("tintindex") ? f.get("tintindex").getAsInt() : -1,
                            f.get("texture").getAsString(), new class_787(uv, turn)));
                }
                if (faces.isEmpty()) throw new IllegalArgumentException("Expected between 1 and 6 unique faces, got 0");
                // Unlike Minecraft, from and to are not checked against the -16..32 range.
                elements.add(new class_785(vector(element.getAsJsonArray("from")), vector(element.getAsJsonArray("to")), faces,
                        element.has("rotation") ? rotation(element.getAsJsonObject("rotation")) : null,
                        !element.has("shade") || element.get("shade").getAsBoolean()));
            }
        }
        class_809 display = json.has("display") ? class_809.parse(json.getAsJsonObject("display")) : class_809.NONE;
        return new class_793(elements, textures, display);
    }

    /** Angle must be 0 or a multiple of 22.5 up to 45 either way; origin is stored in blocks. */
    private static class_789 rotation(JsonObject json) {
        Vector3f origin = vector(json.getAsJsonArray("origin")).mul(1 / 16F);
        class_2350.class_2351 axis = switch (json.get("axis").getAsString()) {
            case "x" -> class_2350.class_2351.field_11048;
            case "y" -> class_2350.class_2351.field_11052;
            case "z" -> class_2350.class_2351.field_11051;
            default -> throw new IllegalArgumentException("Invalid rotation axis: " + json.get("axis").getAsString());
        };
        float angle = json.get("angle").getAsFloat();
        if (angle != 0 && Math.abs(angle) != 22.5F && Math.abs(angle) != 45) throw new IllegalArgumentException("Invalid rotation " + angle + " found, only -45/-22.5/0/22.5/45 allowed");
        return new class_789(origin, axis, angle, json.has("rescale") && json.get("rescale").getAsBoolean());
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

    /**
     * Returns only this model's own elements; Minecraft falls back to the parent's elements when
     * these are empty.
     */
    public List<class_785> method_3433() { return elements; }

    public class_809 method_3443() { return transformations; }

    /** Follows "#name" references through the texture map; an unresolved name gives the missing texture. */
    public class_4730 method_24077(String name) {
        // In this stub a name without "#" is parsed as a sprite id, whereas Minecraft looks it up
        // as a texture variable; chains stop after 32 hops rather than on a repeated name.
        String value = name;
        for (int depth = 0; value != null && value.startsWith("#") && depth < 32; depth++) value = textures.get(value.substring(1));
        if (value == null || value.startsWith("#")) return new class_4730(BLOCK_ATLAS, MISSING);
        class_2960 id = class_2960.method_12829(value);
        return new class_4730(BLOCK_ATLAS, id == null ? MISSING : id);
    }
}
