// Stand-in for Minecraft 1.20.1 (intermediary class_1893, the vanilla enchantments the project names, registered by id).
package net.minecraft;

public final class class_1893 {
    private class_1893() {}

    private static class_1887 register(String name, class_1887.class_1888 rarity, class_1886 target, int maxLevel) {
        // Every enchantment gets only the main-hand slot here, while Minecraft gives unbreaking
        // every equipment slot.
        class_1887 enchantment = new class_1887(rarity, target, new class_1304[]{class_1304.field_6173}) {
            @Override public int method_8183() { return maxLevel; }
        };
        return class_2378.method_10230(class_7923.field_41176, new class_2960("minecraft", name), enchantment);
    }

    public static final class_1887 field_9099 = register("silk_touch", class_1887.class_1888.field_9091, class_1886.field_9069, 1);
    public static final class_1887 field_9119 = register("unbreaking", class_1887.class_1888.field_9088, class_1886.field_9082, 3);
    public static final class_1887 field_9110 = register("looting", class_1887.class_1888.field_9090, class_1886.field_9074, 3);
}
