// Stand-in for Minecraft 1.20.1 (intermediary class_3972, a cutting recipe: one ingredient to a counted result, with its serializer class_3973).
package net.minecraft;

import com.google.gson.JsonObject;

public abstract class class_3972 implements class_1860<class_1263> {
    protected final class_1856 field_17642;
    protected final class_1799 field_17643;
    private final class_3956<?> type;
    private final class_1865<?> serializer;
    protected final class_2960 field_17644;
    protected final String field_17645;

    public class_3972(class_3956<?> type, class_1865<?> serializer, class_2960 id, String group, class_1856 input, class_1799 output) {
        this.type = type; this.serializer = serializer; this.field_17644 = id; this.field_17645 = group;
        this.field_17642 = input; this.field_17643 = output;
    }

    @Override public class_3956<?> method_17716() { return type; }
    @Override public class_1865<?> method_8119() { return serializer; }
    @Override public class_2960 method_8114() { return field_17644; }
    @Override public class_1799 method_8110(class_5455 registries) { return field_17643; }
    @Override public class_2371<class_1856> method_8117() { class_2371<class_1856> l = class_2371.method_10211(); l.add(field_17642); return l; }
    @Override public boolean method_8113(int width, int height) { return true; }
    @Override public boolean method_8115(class_1263 inventory, class_1937 world) { return field_17642.test(inventory.method_5438(0)); }
    @Override public class_1799 method_8116(class_1263 inventory, class_5455 registries) { return field_17643.method_7972(); }

    public static class class_3973<T extends class_3972> implements class_1865<T> {
        private final class_3974<T> factory;

        public class_3973(class_3974<T> factory) { this.factory = factory; }

        @Override
        public T method_8121(class_2960 id, JsonObject json) {
            String group = json.has("group") ? json.get("group").getAsString() : "";
            class_1856 input = class_1856.method_52177(json.get("ingredient"));
            String result = json.get("result").getAsString();
            // A missing count gives 1 here, while Minecraft throws.
            int count = json.has("count") ? json.get("count").getAsInt() : 1;
            class_1792 item = class_7923.field_41178.method_17966(new class_2960(result)).orElseThrow(() -> new IllegalStateException("Item: " + result + " does not exist"));
            return factory.create(id, group, input, new class_1799(item, count));
        }

        /**
         * The packet holds only the ingredient, so the output is empty and the group blank, while
         * Minecraft also sends group and output.
         */
        @Override
        public T method_8122(class_2960 id, class_2540 buf) { return factory.create(id, "", class_1856.method_8086(buf), class_1799.field_8037); }

        @Override
        public void method_8124(class_2540 buf, T recipe) { recipe.field_17642.method_8088(buf); }

        @FunctionalInterface
        public interface class_3974<T extends class_3972> {
            T create(class_2960 id, String group, class_1856 input, class_1799 output);
        }
    }
}
