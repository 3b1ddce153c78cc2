// Stand-in for Minecraft 1.20.1 (intermediary class_5619, the table of entity renderer factories per entity type).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_5619 {
    private static final Map<class_1299<?>, class_5617<?>> RENDERER_FACTORIES = new LinkedHashMap<>();

    private class_5619() {}

    public static <T extends class_1297> void method_32173(class_1299<? extends T> type, class_5617<T> factory) {
        RENDERER_FACTORIES.put(type, factory);
    }

    public static class_5617<?> factory(class_1299<?> type) { return RENDERER_FACTORIES.get(type); }

    /** Builds one renderer per registered entity type, in registration order. */
    public static Map<class_1299<?>, class_897<?>> method_32176(class_5617.class_5618 context) {
        Map<class_1299<?>, class_897<?>> renderers = new LinkedHashMap<>();
        RENDERER_FACTORIES.forEach((type, factory) -> {
            try {
                renderers.put(type, factory.create(context));
            } catch (Exception e) {
                throw new IllegalStateException("Failed to create model for " + type, e);
            }
        });
        return renderers;
    }
}
