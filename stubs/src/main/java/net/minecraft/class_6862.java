// Stand-in for Minecraft 1.20.1 (intermediary class_6862, a tag key: a registry and a tag id).
package net.minecraft;

import java.util.Objects;

public final class class_6862<T> {
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    /**
     * Each call builds a new key in this stub, unlike Minecraft, which interns tag keys; compare
     * keys with equals.
     */
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    public class_5321<? extends class_2378<T>> comp_326() { return registry; }
    public class_2960 comp_327() { return id; }

    @Override public boolean equals(Object o) { return o instanceof class_6862<?> t && t.registry.equals(registry) && t.id.equals(id); }
    @Override public int hashCode() { return Objects.hash(registry, id); }
    @Override public String toString() { return "TagKey[" + registry.method_29177() + " / " + id + "]"; }
}
