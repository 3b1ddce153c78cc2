// Stand-in for Minecraft 1.20.1 (intermediary class_8567, the loot context parameter set and its builder class_8568).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8567 {
    private final class_3218 world;
    private final Map<class_169<?>, Object> parameters;
    private final class_176 type;

    public class_8567(class_3218 world, Map<class_169<?>, Object> parameters, class_176 type) {
        this.world = world; this.parameters = parameters; this.type = type;
    }

    public class_3218 method_51863() { return world; }
    public class_176 type() { return type; }
    public boolean method_51867(class_169<?> parameter) { return parameters.containsKey(parameter); }
    @SuppressWarnings("unchecked")
    public <T> T method_51868(class_169<T> parameter) { return (T) parameters.get(parameter); }

    public static class class_8568 {
        private final class_3218 world;
        private final Map<class_169<?>, Object> parameters = new HashMap<>();

        public class_8568(class_3218 world) { this.world = world; }

        public <T> class_8568 method_51874(class_169<T> parameter, T value) { parameters.put(parameter, value); return this; }
        public <T> class_8568 method_51877(class_169<T> parameter, T value) { if (value == null) parameters.remove(parameter); else parameters.put(parameter, value); return this; }
        public class_3218 method_51876() { return world; }

        public class_8567 method_51875(class_176 type) {
            for (class_169<?> p : parameters.keySet())
                if (!type.method_778().contains(p)) throw new IllegalArgumentException("Parameter " + p + " not allowed in " + type);
            for (class_169<?> p : type.method_777())
                if (!parameters.containsKey(p)) throw new IllegalArgumentException("Missing required parameter " + p + " for " + type);
            return new class_8567(world, new HashMap<>(parameters), type);
        }
    }
}
