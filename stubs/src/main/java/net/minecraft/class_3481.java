// Stand-in for Minecraft 1.20.1 (intermediary class_3481, the block tag keys the project names).
package net.minecraft;

public final class class_3481 {
    private class_3481() {}

    private static class_6862<class_2248> of(String id) {
        return class_6862.method_40092(class_7924.field_41254, new class_2960("minecraft", id));
    }

    public static final class_6862<class_2248> field_29822 = of("dirt");
    public static final class_6862<class_2248> field_15466 = of("sand");
    public static final class_6862<class_2248> field_25806 = of("base_stone_overworld");
}
