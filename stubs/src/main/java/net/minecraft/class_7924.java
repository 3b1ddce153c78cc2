// Stand-in for Minecraft 1.20.1 (intermediary class_7924, the keys of the registries).
package net.minecraft;

/**
 * Only eight registry keys are defined here, while Minecraft's class defines a key for every
 * registry.
 */
public final class class_7924 {
    private class_7924() {}

    private static <T> class_5321<class_2378<T>> of(String id) {
        return class_5321.method_29180(new class_2960("minecraft", id));
    }

    public static final class_5321<class_2378<class_2248>> field_41254 = of("block");
    public static final class_5321<class_2378<class_1792>> field_41197 = of("item");
    public static final class_5321<class_2378<class_3611>> field_41270 = of("fluid");
    public static final class_5321<class_2378<class_1959>> field_41236 = of("worldgen/biome");
    public static final class_5321<class_2378<class_2975<?, ?>>> field_41239 = of("worldgen/configured_feature");
    public static final class_5321<class_2378<class_6796>> field_41245 = of("worldgen/placed_feature");
    public static final class_5321<class_2378<class_3195>> field_41246 = of("worldgen/structure");
    public static final class_5321<class_2378<class_7059>> field_41248 = of("worldgen/structure_set");
}
