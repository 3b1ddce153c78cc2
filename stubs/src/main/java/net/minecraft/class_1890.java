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

    public static int method_8226(class_1309 entity) { return method_8225(class_1893.field_9110, entity.method_6047()); }

    public static java.util.Map<class_1887, Integer> method_8222(class_1799 stack) {
        java.util.Map<class_1887, Integer> out = new java.util.LinkedHashMap<>();
        if (stack.method_7969() == null) return out;
        String key = stack.method_31574(class_1802.field_8598) ? "StoredEnchantments" : "Enchantments";
        for (class_2520 element : stack.method_7969().method_10554(key, 10)) {
            class_2487 entry = (class_2487) element;
            class_1887 e = class_7923.field_41176.method_10223(class_2960.method_12829(entry.method_10558("id")));
            // Levels are stored as read here, with no clamping, unlike Minecraft, which clamps
            // them to 0..255 as method_8225 does.
            if (e != null) out.put(e, entry.method_10550("lvl"));
        }
        return out;
    }

    /** Replaces the stack's enchantments (stored ones for an enchanted book). */
    public static void method_8214(java.util.Map<class_1887, Integer> enchantments, class_1799 stack) {
        class_2499 list = new class_2499();
        for (java.util.Map.Entry<class_1887, Integer> e : enchantments.entrySet()) {
            if (e.getKey() == null) continue;
            class_2487 entry = new class_2487();
            entry.method_10582("id", String.valueOf(class_7923.field_41176.method_10221(e.getKey())));
            entry.method_10575("lvl", (short) (int) e.getValue());
            list.add(entry);
        }
        String key = stack.method_31574(class_1802.field_8598) ? "StoredEnchantments" : "Enchantments";
        // For an enchanted book this replaces the stored list, unlike Minecraft, which adds each
        // entry to the book's stored enchantments.
        if (list.isEmpty()) { if (stack.method_7969() != null) stack.method_7969().method_10551(key); }
        else stack.method_7948().method_10566(key, list);
    }
}
