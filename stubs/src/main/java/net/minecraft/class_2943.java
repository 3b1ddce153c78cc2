// Stand-in for Minecraft 1.20.1 (intermediary class_2943, the tracked data handler registry).
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public final class class_2943 {
    /** The value type of a tracked data key; copies values that are mutable. */
    public static final class Handler<T> {
        private final String name;
        public Handler(String name) { this.name = name; }
        public T copy(T value) { return value instanceof class_1799 s ? (T) s.method_7972() : value; }
        @Override public String toString() { return name; }
    }

    public static final Handler<Byte> field_13319 = new Handler<>("byte");
    public static final Handler<Integer> field_13327 = new Handler<>("int");
    public static final Handler<Float> field_13320 = new Handler<>("float");
    public static final Handler<String> field_13326 = new Handler<>("string");
    public static final Handler<Boolean> field_13323 = new Handler<>("boolean");
    public static final Handler<Optional<UUID>> field_13313 = new Handler<>("optional_uuid");
    public static final Handler<class_1799> field_13322 = new Handler<>("item_stack");

    private class_2943() {}
}
