// Stand-in for Minecraft 1.20.1 (intermediary class_3612, the vanilla fluids, registered by id).
package net.minecraft;

public final class class_3612 {
    private class_3612() {}

    private static class_3611 register(String id) {
        return class_2378.method_10230(class_7923.field_41173, new class_2960("minecraft", id), new class_3611());
    }

    public static final class_3611 field_15906 = register("empty");
    public static final class_3611 field_15910 = register("water");
    public static final class_3611 field_15908 = register("lava");
}
