// Stand-in for Minecraft 1.20.1 (intermediary class_1865, a recipe serializer: JSON and packet forms; vanilla serializers registered by id).
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_1865<T extends class_1860<?>> {
    /**
     * Only seven serializers are registered here; vanilla also registers smithing and the special
     * crafting ones, so their recipe types are rejected as unsupported.
     */
    class_1865<class_1869> field_9035 = register("crafting_shaped", new class_1869.class_1870());
    class_1865<class_1867> field_9031 = register("crafting_shapeless", new class_1867.class_1868());
    class_3957<class_3861> field_9042 = register("smelting", new class_3957<>(class_3861::new, 200));
    class_3957<class_3859> field_17084 = register("blasting", new class_3957<>(class_3859::new, 100));
    class_3957<class_3862> field_17085 = register("smoking", new class_3957<>(class_3862::new, 100));
    class_3957<class_3920> field_17347 = register("campfire_cooking", new class_3957<>(class_3920::new, 100));
    class_1865<class_3975> field_17640 = register("stonecutting", new class_3972.class_3973<>(class_3975::new));

    T method_8121(class_2960 id, JsonObject json);

    T method_8122(class_2960 id, class_2540 buf);

    void method_8124(class_2540 buf, T recipe);

    static <S extends class_1865<T>, T extends class_1860<?>> S register(String id, S serializer) {
        return class_2378.method_10230(class_7923.field_41189, new class_2960("minecraft", id), serializer);
    }

    /** The crafting book category named by a recipe's "category" field (misc when absent). */
    static class_7710 category(JsonObject json) {
        String name = json.has("category") ? json.get("category").getAsString() : "misc";
        return switch (name) {
            case "building" -> class_7710.field_40248;
            case "redstone" -> class_7710.field_40249;
            case "equipment" -> class_7710.field_40250;
            default -> class_7710.field_40251;
        };
    }
}
