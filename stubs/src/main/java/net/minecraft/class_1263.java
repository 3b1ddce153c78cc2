// Stand-in for Minecraft 1.20.1 (intermediary class_1263, an inventory of item stacks).
package net.minecraft;

public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    class_1799 method_5434(int slot, int amount);

    class_1799 method_5441(int slot);

    void method_5447(int slot, class_1799 stack);

    default boolean method_5442() {
        for (int i = 0; i < method_5439(); i++) if (!method_5438(i).method_7960()) return false;
        return true;
    }

    /**
     * Does nothing by default here, while Minecraft declares this abstract so every inventory must
     * implement it.
     */
    default void method_5431() {
    }

    default boolean method_5443(class_1657 player) { return true; }

    default int method_5444() { return 64; }

    default boolean method_5437(int slot, class_1799 stack) { return true; }

    default void method_5448() {
        for (int i = 0; i < method_5439(); i++) method_5447(i, class_1799.field_8037);
    }

    default int method_18861(class_1792 item) {
        int total = 0;
        for (int i = 0; i < method_5439(); i++) {
            class_1799 stack = method_5438(i);
            if (stack.method_7909() == item) total += stack.method_7947();
        }
        return total;
    }
}
