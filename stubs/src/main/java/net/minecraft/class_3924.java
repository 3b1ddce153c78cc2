// Stand-in for Minecraft 1.20.1 (intermediary class_3924, the campfire block entity).
package net.minecraft;

import java.util.Optional;

public class class_3924 extends class_2586 {
    private final class_2371<class_1799> items = class_2371.method_10213(4, class_1799.field_8037);
    private final int[] cookingTotalTimes = new int[4];

    public class_3924(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    public Optional<class_3920> method_17502(class_1799 stack) {
        if (field_11863 == null || items.stream().noneMatch(class_1799::method_7960)) return Optional.empty();
        class_1277 probe = new class_1277(stack);
        return field_11863.method_8433().method_8132(class_3956.field_17551, probe, field_11863);
    }

    /** Puts the stack on a free spot to cook for the given time. */
    public boolean addItem(class_1297 user, class_1799 stack, int cookTime) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).method_7960()) {
                cookingTotalTimes[i] = cookTime;
                items.set(i, stack.method_7971(1));
                return true;
            }
        }
        return false;
    }

    public int cookingTotalTime(int slot) { return cookingTotalTimes[slot]; }
}
