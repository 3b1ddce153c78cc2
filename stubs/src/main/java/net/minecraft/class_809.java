// Stand-in for Minecraft 1.20.1 (intermediary class_809, an item model's display transformations per mode).
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.joml.Vector3f;

public class class_809 {
    public static final class_809 NONE = new class_809(Map.of());
    private final Map<class_811, class_804> transformations;

    public class_809(Map<class_811, class_804> transformations) {
        this.transformations = transformations.isEmpty() ? Map.of() : new EnumMap<>(transformations);
    }

    /** Reads a "display" object; a left hand without its own entry takes the right hand's. */
    public static class_809 parse(JsonObject display) {
        Map<class_811, class_804> map = new EnumMap<>(class_811.class);
        for (class_811 mode : class_811.values()) {
            if (!mode.jsonKey().isEmpty() && display.has(mode.jsonKey())) map.put(mode, transformation(display.getAsJsonObject(mode.jsonKey())));
        }
        if (!map.containsKey(class_811.field_4323) && map.containsKey(class_811.field_4320)) map.put(class_811.field_4323, map.get(class_811.field_4320));
        if (!map.containsKey(class_811.field_4321) && map.containsKey(class_811.field_4322)) map.put(class_811.field_4321, map.get(class_811.field_4322));
        return new class_809(map);
    }

    /** Translation is given in pixels (clamped to +-80) and scale is clamped to +-4. */
    private static class_804 transformation(JsonObject json) {
        Vector3f rotation = vector(json, "rotation", new Vector3f());
        Vector3f translation = vector(json, "translation", new Vector3f()).mul(1 / 16F);
        translation.set(clamp(translation.x, 5), clamp(translation.y, 5), clamp(translation.z, 5));
        Vector3f scale = vector(json, "scale", new Vector3f(1, 1, 1));
        scale.set(clamp(scale.x, 4), clamp(scale.y, 4), clamp(scale.z, 4));
        return new class_804(rotation, translation, scale);
    }

    private static float clamp(float value, float limit) { return Math.max(-limit, Math.min(limit, value)); }

    private static Vector3f vector(JsonObject json, String key, Vector3f fallback) {
        if (!json.has(key)) return fallback;
        JsonArray a = json.getAsJsonArray(key);
        if (a.size() != 3) throw new IllegalArgumentException("Expected 3 " + key + " values, found: " + a.size());
        return new Vector3f(a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat());
    }

    public class_804 method_3503(class_811 mode) { return transformations.getOrDefault(mode, class_804.IDENTITY); }

    public boolean method_3501(class_811 mode) { return transformations.containsKey(mode); }
}
