// Stand-in for Minecraft 1.20.1 (intermediary class_2378, a registry: ids to values, in order).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final List<T> byRawId = new ArrayList<>();

    public class_2378(class_5321<? extends class_2378<T>> key, String defaultId) {
        this.key = key;
        this.defaultId = defaultId == null ? null : new class_2960(defaultId);
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        // Minecraft also refuses to register into a frozen registry; this stub has no frozen state
        // and accepts values at any time.
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.method_29177());
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        registry.byRawId.add(value);
        return value;
    }

    public static <T> T method_39197(class_2378<? super T> registry, class_5321<? super T> key, T value) {
        @SuppressWarnings("unchecked") class_2378<Object> raw = (class_2378<Object>) registry;
        return method_10230(raw, key.method_29177(), value);
    }

    public class_5321<? extends class_2378<T>> method_30517() { return key; }

    /** The id of a value; for a defaulted registry an unknown value gives the default id. */
    public class_2960 method_10221(T value) {
        class_2960 id = ids.get(value);
        return id != null ? id : defaultId;
    }

    /** The value of an id; a defaulted registry answers its default value for an unknown id. */
    public T method_10223(class_2960 id) {
        T value = id == null ? null : byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(id == null ? null : byId.get(id)); }
    public boolean method_10250(class_2960 id) { return byId.containsKey(id); }
    public Set<class_2960> method_10235() { return Collections.unmodifiableSet(byId.keySet()); }
    /**
     * For a defaulted registry, an unknown value still gives -1 here, and method_10200 below gives
     * null for an out-of-range id. Minecraft's defaulted registry answers the default value's raw
     * id and the default value instead.
     */
    public int method_10206(T value) { return byRawId.indexOf(value); }
    public T method_10200(int rawId) { return rawId >= 0 && rawId < byRawId.size() ? byRawId.get(rawId) : null; }
    public Stream<T> method_10220() { return byRawId.stream(); }
    public Optional<class_5321<T>> method_29113(T value) {
        class_2960 id = ids.get(value);
        return id == null ? Optional.empty() : Optional.of(class_5321.method_29179(key, id));
    }

    // Tag contents (filled by whoever loads data/<ns>/tags; ITEM's class_1799.method_31573 reads them).
    private final Map<class_2960, Set<T>> tags = new LinkedHashMap<>();
    public boolean isInTag(class_6862<T> tag, T value) { Set<T> s = tags.get(tag.comp_327()); return s != null && s.contains(value); }
    public void putTag(class_6862<T> tag, java.util.Collection<? extends T> values) { tags.computeIfAbsent(tag.comp_327(), k -> Collections.newSetFromMap(new IdentityHashMap<>())).addAll(values); }

    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) {
        T value = key == null ? null : byId.get(key.method_29177());
        return value == null ? Optional.empty() : Optional.of(new class_6880.class_6883<>(key, value));
    }

    @Override public Iterator<T> iterator() { return Collections.unmodifiableList(byRawId).iterator(); }
}
