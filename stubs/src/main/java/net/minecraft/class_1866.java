// Stand-in for Minecraft 1.20.1 (intermediary class_1866, the serializer of a special crafting recipe).
package net.minecraft;

import com.google.gson.JsonObject;

public class class_1866<T extends class_3955> implements class_1865<T> {
    private final class_7709<T> factory;

    public class_1866(class_7709<T> factory) {
        this.factory = factory;
    }

    @Override
    public T method_8121(class_2960 id, JsonObject json) {
        String name = json.has("category") ? json.get("category").getAsString() : "misc";
        class_7710 category = switch (name) {
            case "building" -> class_7710.field_40248;
            case "redstone" -> class_7710.field_40249;
            case "equipment" -> class_7710.field_40250;
            default -> class_7710.field_40251;
        };
        return factory.create(id, category);
    }

    @Override public T method_8122(class_2960 id, class_2540 buf) { return factory.create(id, class_7710.values()[buf.method_10816()]); }
    @Override public void method_8124(class_2540 buf, T recipe) { buf.method_10804(recipe.method_45441().ordinal()); }

    @FunctionalInterface
    public interface class_7709<T extends class_3955> {
        T create(class_2960 id, class_7710 category);
    }
}
