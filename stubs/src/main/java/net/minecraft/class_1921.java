// Stand-in for Minecraft 1.20.1 (intermediary class_1921, a render layer; nothing draws here).
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class class_1921 extends class_4668 {
    private static final Map<String, class_1921> LAYERS = new ConcurrentHashMap<>();

    public class_1921(String name, class_293 format, class_293.class_5596 mode, int bufferSize, boolean crumbling, boolean translucent, Runnable begin, Runnable end) {
        super(name, begin, end);
    }

    private static class_1921 named(String name) {
        // Every layer shares one vertex format, draw mode and buffer size, with empty setup,
        // unlike Minecraft, where each layer has its own.
        return LAYERS.computeIfAbsent(name, n -> new class_1921(n, class_290.field_1580, class_293.class_5596.field_27382, 256, false, false, () -> {}, () -> {}) {});
    }

    public static class_1921 method_23026(class_2960 texture) { return named("eyes:" + texture); }
    public static class_1921 method_23577() { return named("solid"); }
    public static class_1921 method_23581() { return named("cutout"); }
    public static class_1921 method_23576(class_2960 texture) { return named("entity_cutout:" + texture); }
    public static class_1921 method_23578(class_2960 texture) { return named("entity_cutout_no_cull:" + texture); }
}
