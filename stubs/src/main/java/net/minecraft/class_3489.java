// Stand-in for Minecraft 1.20.1 (intermediary class_3489, the item tag keys the project names).
package net.minecraft;

public final class class_3489 {
    private class_3489() {}

    public static final class_6862<class_1792> field_28041 = class_6862.method_40092(class_7924.field_41197, new class_2960("minecraft", "freeze_immune_wearables"));
}
