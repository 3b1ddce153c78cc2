// Stand-in for Minecraft 1.20.1 (intermediary class_181, the loot context parameters).
package net.minecraft;

public final class class_181 {
    public static final class_169<class_1297> field_1226 = create("this_entity");
    public static final class_169<class_1657> field_1233 = create("last_damage_player");
    public static final class_169<class_1282> field_1231 = create("damage_source");
    public static final class_169<class_1297> field_1230 = create("killer_entity");
    public static final class_169<class_1297> field_1227 = create("direct_killer_entity");
    public static final class_169<class_243> field_24424 = create("origin");
    public static final class_169<class_2680> field_1224 = create("block_state");
    public static final class_169<class_2586> field_1228 = create("block_entity");
    public static final class_169<class_1799> field_1229 = create("tool");
    public static final class_169<Float> field_1225 = create("explosion_radius");
    private static <T> class_169<T> create(String name) { return new class_169<>(new class_2960("minecraft", name)); }
    private class_181() {}
}
