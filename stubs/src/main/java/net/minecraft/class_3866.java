// Stand-in for Minecraft 1.20.1 (intermediary class_3866, a furnace's block entity).
package net.minecraft;

public class class_3866 extends class_2609 {
    public static final class_2591<class_3866> TYPE = class_2378.method_10230(class_7923.field_41181, new class_2960("minecraft", "furnace"),
            class_2591.class_2592.method_20528(class_3866::new, class_2246.field_10181).method_11034(null));

    public class_3866(class_2338 pos, class_2680 state) {
        super(TYPE, pos, state, class_3956.field_17546);
    }
}
