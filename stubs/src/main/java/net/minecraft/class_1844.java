// Stand-in for Minecraft 1.20.1 (intermediary class_1844, potion helpers over a stack's NBT).
package net.minecraft;

public final class class_1844 {
    private class_1844() {}

    public static class_1842 method_8063(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        return class_7923.field_41179.method_10223(nbt == null ? null : class_2960.method_12829(nbt.method_10558("Potion")));
    }
}
