// Stand-in for Minecraft 1.20.1 (intermediary class_2689, the state manager: an owner's properties and states).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class class_2689<O, S> {
    private final O owner;
    private final Map<String, class_2769<?>> properties;
    private final BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory;
    private final S defaultState;

    private class_2689(O owner, Map<String, class_2769<?>> properties, BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        this.owner = owner;
        this.properties = Collections.unmodifiableMap(properties);
        this.factory = factory;
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> p : properties.values()) values.put(p, p.method_11898().iterator().next());
        this.defaultState = factory.apply(owner, values);
    }

    public O method_11660() { return owner; }
    public S method_11664() { return defaultState; }
    public class_2769<?> method_11663(String name) { return properties.get(name); }
    public Collection<class_2769<?>> method_11659() { return properties.values(); }

    /** Every combination of property values, default values first. */
    public List<S> method_11662() {
        // Creates new state objects on every call; Minecraft builds all states once in its
        // constructor and returns that same list.
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> p : properties.values()) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> c : combos) for (Comparable<?> v : p.method_11898()) {
                Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                m.put(p, v);
                next.add(m);
            }
            combos = next;
        }
        List<S> out = new ArrayList<>();
        for (Map<class_2769<?>, Comparable<?>> c : combos) out.add(factory.apply(owner, c));
        return out;
    }

    public static class class_2690<O, S> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2769<?>... props) {
            for (class_2769<?> p : props) {
                // Only duplicate names are rejected; Minecraft's builder also rejects invalid
                // names and properties with fewer than two values.
                if (properties.containsKey(p.method_11899())) throw new IllegalArgumentException(owner + " has duplicate property " + p.method_11899());
                properties.put(p.method_11899(), p);
            }
            return this;
        }

        public class_2689<O, S> build(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(owner, new LinkedHashMap<>(properties), factory);
        }
    }
}
