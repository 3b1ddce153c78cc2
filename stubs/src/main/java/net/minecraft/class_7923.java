// Stand-in for Minecraft 1.20.1 (intermediary class_7923, the built-in registries).
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    private static <T> class_2378<T> create(String name, String defaultId) {
        return new class_2378<>(class_5321.method_29180(new class_2960(name)), defaultId);
    }

    public static final class_2378<class_3414> field_41172 = create("sound_event", null);
    public static final class_2378<class_2248> field_41175 = create("block", "minecraft:air");
    public static final class_2378<class_1887> field_41176 = create("enchantment", null);
    public static final class_2378<class_1299<?>> field_41177 = create("entity_type", "minecraft:pig");
    public static final class_2378<class_1792> field_41178 = create("item", "minecraft:air");
    public static final class_2378<class_1842> field_41179 = create("potion", "minecraft:empty");
    public static final class_2378<class_1865<?>> field_41189 = create("recipe_serializer", null);

    static {
        // The vanilla content registers itself when its holder classes load.
        class_2246.field_10124.method_9564();
    }
}
