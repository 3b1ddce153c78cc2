// Stand-in for Minecraft 1.20.1 (intermediary class_26, the persistent state manager; kept in memory).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> reader, Supplier<T> factory, String id) {
        return (T) states.computeIfAbsent(id, key -> factory.get());
    }

    public void method_123(String id, class_18 state) { states.put(id, state); }
}
