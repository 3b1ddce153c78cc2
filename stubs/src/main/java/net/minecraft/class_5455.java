// Stand-in for Minecraft 1.20.1 (intermediary class_5455, the registry manager: built-in and world-generation registries by key).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_5455 {
    class_5455 field_40585 = new class_5455.Simple();
    class_5455 EMPTY = field_40585;

    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key);

    /** Built-in registries answer from class_7923; any other key gets its own (initially empty) registry. */
    final class Simple implements class_5455 {
        private final Map<class_5321<?>, class_2378<?>> registries = new LinkedHashMap<>();

        public Simple() {
            put(class_7924.field_41254, class_7923.field_41175);
            put(class_7924.field_41197, class_7923.field_41178);
            put(class_7924.field_41270, class_7923.field_41173);
        }

        private void put(class_5321<?> key, class_2378<?> registry) { registries.put(key, registry); }

        @Override
        @SuppressWarnings("unchecked")
        public synchronized <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
            return (class_2378<E>) registries.computeIfAbsent(key, k -> new class_2378<>((class_5321<? extends class_2378<Object>>) k, null));
        }
    }
}
