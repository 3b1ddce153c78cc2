// Stand-in for Minecraft 1.20.1 (intermediary class_2945, the entity data tracker).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class class_2945 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final class_1297 entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public class_2945(class_1297 entity) { this.entity = entity; }

    /** Keys get ids unique over the whole game, so keys of a class and its subclasses never clash. */
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2943.Handler<T> handler) {
        return new class_2940<>(NEXT_ID.getAndIncrement(), handler);
    }

    /** Starts tracking a key with its default value. */
    public <T> void method_12784(class_2940<T> key, T value) {
        if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id() + "!");
        values.put(key.id(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unregistered tracked data " + key);
        return (T) values.get(key.id());
    }

    public <T> void method_12778(class_2940<T> key, T value) { set(key, value, false); }

    public <T> void set(class_2940<T> key, T value, boolean force) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unregistered tracked data " + key);
        if (force || !Objects.equals(values.get(key.id()), value)) {
            values.put(key.id(), key.handler().copy(value));
            if (entity != null) entity.method_5674(key);
        }
    }

    public boolean has(class_2940<?> key) { return values.containsKey(key.id()); }
}
