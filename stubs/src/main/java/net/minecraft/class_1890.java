// Stand-in for Minecraft 1.20.1 (intermediary class_1890, enchantment helpers over a stack's NBT).
package net.minecraft;

public final class class_1890 {
    private class_1890() {}

    public static int method_8225(class_1887 enchantment, class_1799 stack) {
        if (stack.method_7960() || stack.method_7969() == null) return 0;
        class_2960 id = class_7923.field_41176.method_10221(enchantment);
        for (class_2520 element : stack.method_7969().method_10554("Enchantments", 10)) {
            class_2487 entry = (class_2487) element;
            if (id != null && id.equals(class_2960.method_12829(entry.method_10558("id")))) return Math.max(0, Math.min(255, entry.method_10550("lvl")));
        }
        return 0;
    }
}
