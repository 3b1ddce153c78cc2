// Stand-in for Minecraft 1.20.1 (intermediary class_1847, the vanilla potions, registered by id).
package net.minecraft;

public final class class_1847 {
    private class_1847() {}

    private static class_1842 register(String name, class_1842 potion) {
        return class_2378.method_10230(class_7923.field_41179, new class_2960("minecraft", name), potion);
    }

    /**
     * Only eleven potions are registered here; vanilla also registers the long and strong variants
     * and the other brewable potions.
     */
    public static final class_1842 field_8984 = register("empty", new class_1842());
    public static final class_1842 field_8991 = register("water", new class_1842());
    public static final class_1842 field_8967 = register("mundane", new class_1842());
    public static final class_1842 field_8985 = register("thick", new class_1842());
    public static final class_1842 field_8999 = register("awkward", new class_1842());
    public static final class_1842 field_8968 = register("night_vision", new class_1842(new class_1293(class_1294.field_5925, 3600)));
    public static final class_1842 field_8987 = register("fire_resistance", new class_1842(new class_1293(class_1294.field_5918, 3600)));
    public static final class_1842 field_8974 = register("slow_falling", new class_1842(new class_1293(class_1294.field_5906, 1800)));
    public static final class_1842 field_8978 = register("strength", new class_1842(new class_1293(class_1294.field_5910, 3600)));
    public static final class_1842 field_8979 = register("leaping", new class_1842(new class_1293(class_1294.field_5913, 3600)));
    public static final class_1842 field_8990 = register("water_breathing", new class_1842(new class_1293(class_1294.field_5923, 3600)));
}
