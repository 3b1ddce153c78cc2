// Stand-in for Minecraft 1.20.1 (intermediary class_1277, a simple fixed-size inventory).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1277 implements class_1263 {
    private final int size;
    public final class_2371<class_1799> field_5828;
    private final List<Runnable> listeners = new ArrayList<>();

    public class_1277(int size) { this.size = size; this.field_5828 = class_2371.method_10213(size, class_1799.field_8037); }
    public class_1277(class_1799... items) { this.size = items.length; this.field_5828 = class_2371.method_10212(class_1799.field_8037, items); }

    @Override public int method_5439() { return size; }
    @Override public boolean method_5442() { for (class_1799 s : field_5828) if (!s.method_7960()) return false; return true; }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < field_5828.size() ? field_5828.get(slot) : class_1799.field_8037; }
    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 out = class_1262.method_5430(field_5828, slot, amount);
        if (!out.method_7960()) method_5431();
        return out;
    }
    @Override public class_1799 method_5441(int slot) {
        class_1799 stack = field_5828.get(slot);
        if (stack.method_7960()) return class_1799.field_8037;
        field_5828.set(slot, class_1799.field_8037);
        return stack;
    }
    @Override public void method_5447(int slot, class_1799 stack) {
        field_5828.set(slot, stack);
        if (!stack.method_7960() && stack.method_7947() > method_5444()) stack.method_7939(method_5444());
        method_5431();
    }
    @Override public void method_5431() { for (Runnable r : listeners) r.run(); }
    @Override public boolean method_5443(class_1657 player) { return true; }
    @Override public void method_5448() { field_5828.clear(); method_5431(); }

    public void addListener(Runnable listener) { listeners.add(listener); }

    /** Adds as much of the stack as fits; returns what is left. */
    public class_1799 method_5491(class_1799 stack) {
        class_1799 left = stack.method_7972();
        for (int i = 0; i < size && !left.method_7960(); i++) {
            class_1799 here = field_5828.get(i);
            if (!here.method_7960() && class_1799.method_31577(here, left)) {
                int room = Math.min(method_5444(), here.method_7914()) - here.method_7947();
                int n = Math.min(room, left.method_7947());
                if (n > 0) { here.method_7933(n); left.method_7934(n); }
            }
        }
        for (int i = 0; i < size && !left.method_7960(); i++) {
            if (field_5828.get(i).method_7960()) { field_5828.set(i, left.method_7972()); left.method_7939(0); }
        }
        // Listeners run even when nothing moved, including for an empty input; Minecraft notifies
        // only when a stack actually changes.
        method_5431();
        return left.method_7960() ? class_1799.field_8037 : left;
    }

    public List<class_1799> method_24514() {
        List<class_1799> out = new ArrayList<>();
        for (class_1799 s : field_5828) if (!s.method_7960()) out.add(s);
        // Clears the list without calling method_5431, so listeners are not told; Minecraft clears
        // through its clear method, which notifies them.
        field_5828.clear();
        return out;
    }
}
