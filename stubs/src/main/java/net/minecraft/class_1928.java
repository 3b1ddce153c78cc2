// Stand-in for Minecraft 1.20.1 (intermediary class_1928, game rules kept in memory).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_1928 {
    private static final Map<class_4313<?>, class_4314<?>> TYPES = new LinkedHashMap<>();
    private final Map<class_4313<?>, class_4315<?>> rules = new LinkedHashMap<>();

    public static <T extends class_4315<T>> class_4313<T> method_8359(String name, class_5198 category, class_4314<T> type) {
        class_4313<T> key = new class_4313<>(name, category);
        if (TYPES.putIfAbsent(key, type) != null) throw new IllegalStateException("Duplicate game rule registration for " + name);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        class_4314<?> type = TYPES.get(key);
        if (type == null) throw new IllegalArgumentException("Unknown game rule " + key);
        // Rules are made here on first read, so a new instance holds defaults until it is read;
        // Minecraft builds every registered rule when the instance is made.
        return (T) rules.computeIfAbsent(key, k -> type.factory.get());
    }

    public int method_8356(class_4313<class_4312> key) { return method_20746(key).method_20763(); }
    public boolean method_8355(class_4313<class_4310> key) { return method_20746(key).method_20753(); }

    public static final class_4313<class_4310> field_19390 = method_8359("doMobSpawning", class_5198.field_24096, new class_4314<>(() -> new class_4310(true)));
    public static final class_4313<class_4310> field_19391 = method_8359("doMobLoot", class_5198.field_24097, new class_4314<>(() -> new class_4310(true)));

    public static final class class_4313<T extends class_4315<T>> {
        private final String name;
        private final class_5198 category;

        public class_4313(String name, class_5198 category) {
            this.name = name;
            this.category = category;
        }

        public String method_20771() { return name; }
        public class_5198 method_27334() { return category; }
        @Override public boolean equals(Object o) { return o instanceof class_4313<?> k && k.name.equals(name); }
        @Override public int hashCode() { return name.hashCode(); }
        @Override public String toString() { return name; }
    }

    public static class class_4314<T extends class_4315<T>> {
        final Supplier<T> factory;

        public class_4314(Supplier<T> factory) {
            this.factory = factory;
        }
    }

    public abstract static class class_4315<T extends class_4315<T>> {
        public abstract String method_20779();
    }

    public static class class_4312 extends class_4315<class_4312> {
        private final int min;
        private final int max;
        private int value;

        public class_4312(int value, int min, int max) {
            this.value = value;
            this.min = min;
            this.max = max;
        }

        public int method_20763() { return value; }

        public void method_35236(int value, net.minecraft.server.MinecraftServer server) {
            if (value < min || value > max) throw new IllegalArgumentException("Value " + value + " outside " + min + ".." + max);
            // No change callback runs here, unlike Minecraft, whose setter also notifies the
            // rule's listener when a server is given.
            this.value = value;
        }

        @Override public String method_20779() { return Integer.toString(value); }
    }

    public static class class_4310 extends class_4315<class_4310> {
        private boolean value;

        public class_4310(boolean value) {
            this.value = value;
        }

        public boolean method_20753() { return value; }
        /**
         * The same holds here: Minecraft would also notify the rule's listener.
         */
        public void method_20758(boolean value, net.minecraft.server.MinecraftServer server) { this.value = value; }

        @Override public String method_20779() { return Boolean.toString(value); }
    }

    public enum class_5198 {
        field_24093, field_24094, field_24095, field_24096, field_24097, field_24098, field_24099, field_24100, field_24101
    }
}
