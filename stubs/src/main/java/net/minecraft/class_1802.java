// Stand-in for Minecraft 1.20.1 (intermediary class_1802, the vanilla items the project names, registered by id).
package net.minecraft;

public final class class_1802 {
    private class_1802() {}

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", id), item);
    }

    private static class_1792 register(String id) {
        return register(id, new class_1792(new class_1792.class_1793()));
    }

    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8868 = register("shears", new class_1792(new class_1792.class_1793().method_7895(238)));
    public static final class_1792 field_42716 = register("brush", new class_1792(new class_1792.class_1793().method_7895(64)));
    public static final class_1792 field_8598 = register("enchanted_book", new class_1792(new class_1792.class_1793().method_7889(1)));
}
