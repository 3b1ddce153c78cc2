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
    public static final class_2378<class_3611> field_41173 = create("fluid", "minecraft:empty");
    public static final class_2378<class_1291> field_41174 = create("mob_effect", null);
    public static final class_2378<class_2591<?>> field_41181 = create("block_entity_type", null);
    public static final class_2378<class_3917<?>> field_41187 = create("menu", null);
    public static final class_2378<class_5339> field_41134 = create("loot_function_type", null);
    public static final class_2378<class_7375> field_41163 = create("cat_variant", null);
    public static final class_2378<class_1761> field_44687 = create("creative_mode_tab", null);

    static {
        // The vanilla content registers itself when its holder classes load; reading a field loads
        // the holder (a no-op when it is the class already loading, whose field may still be null).
        Object[] vanilla = {class_2246.field_10124, class_1802.field_8162, class_1847.field_8984, class_1893.field_9099, class_1865.field_9035};
    }
}
