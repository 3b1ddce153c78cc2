// Stand-in for Minecraft 1.20.1 (intermediary class_3486, the fluid tag keys the project names).
package net.minecraft;

public final class class_3486 {
    private class_3486() {}

    public static final class_6862<class_3611> field_15517 = class_6862.method_40092(class_7924.field_41270, new class_2960("minecraft", "water"));

    static {
        class_7923.field_41173.putTag(field_15517, java.util.List.of(class_3612.field_15910));
    }
}
