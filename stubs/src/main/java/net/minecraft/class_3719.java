// Stand-in for Minecraft 1.20.1 (intermediary class_3719, a barrel's block entity: 27 slots).
package net.minecraft;

public class class_3719 extends class_2621 {
    public static final class_2591<class_3719> TYPE = class_2378.method_10230(class_7923.field_41181, new class_2960("minecraft", "barrel"),
            class_2591.class_2592.method_20528(class_3719::new, class_2246.field_16328).method_11034(null));

    public class_3719(class_2338 pos, class_2680 state) {
        super(TYPE, pos, state, 27);
    }
}
