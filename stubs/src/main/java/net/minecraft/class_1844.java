// Stand-in for Minecraft 1.20.1 (intermediary class_1844, potion helpers over a stack's NBT).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1844 {
    private class_1844() {}

    public static class_1842 method_8063(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        class_1842 potion = class_7923.field_41179.method_10223(nbt == null || !nbt.method_10545("Potion") ? null : class_2960.method_12829(nbt.method_10558("Potion")));
        return potion == null ? class_1847.field_8984 : potion;
    }

    public static class_1799 method_8061(class_1799 stack, class_1842 potion) {
        class_2960 id = class_7923.field_41179.method_10221(potion);
        if (potion == class_1847.field_8984 || id == null) {
            if (stack.method_7969() != null) stack.method_7969().method_10551("Potion");
        } else {
            stack.method_7948().method_10582("Potion", id.toString());
        }
        return stack;
    }

    public static List<class_1293> method_8067(class_1799 stack) {
        List<class_1293> out = new ArrayList<>();
        // Unlike Minecraft, custom potion effects stored on the stack are not added, only the
        // potion's own effects.
        for (class_1293 e : method_8063(stack).method_8049()) out.add(new class_1293(e));
        return out;
    }
}
