// Stand-in for Minecraft 1.20.1 (intermediary class_2595, a chest's block entity: 27 slots).
package net.minecraft;

public class class_2595 extends class_2621 {
    public static final class_2591<class_2595> TYPE = class_2378.method_10230(class_7923.field_41181, new class_2960("minecraft", "chest"),
            class_2591.class_2592.method_20528(class_2595::new, class_2246.field_10034).method_11034(null));

    public class_2595(class_2338 pos, class_2680 state) {
        super(TYPE, pos, state, 27);
    }
}
