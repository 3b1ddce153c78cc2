// Stand-in for Minecraft 1.20.1 (intermediary class_1661, a player's inventory: 36 main, 4 armor, 1 off-hand slot).
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    private final List<class_2371<class_1799>> combined = List.of(field_7547, field_7548, field_7544);
    public int field_7545;
    public final class_1657 field_7546;
    private int changes;

    public class_1661(class_1657 player) { this.field_7546 = player; }

    public static boolean method_7380(int slot) { return slot >= 0 && slot < 9; }

    public class_1799 method_7391() { return method_7380(field_7545) ? field_7547.get(field_7545) : class_1799.field_8037; }

    @Override public int method_5439() { return field_7547.size() + field_7548.size() + field_7544.size(); }

    private class_2371<class_1799> listFor(int[] slot) {
        for (class_2371<class_1799> list : combined) {
            if (slot[0] < list.size()) return list;
            slot[0] -= list.size();
        }
        return null;
    }

    @Override public class_1799 method_5438(int slot) {
        int[] s = {slot};
        class_2371<class_1799> list = listFor(s);
        return list == null ? class_1799.field_8037 : list.get(s[0]);
    }

    @Override public void method_5447(int slot, class_1799 stack) {
        int[] s = {slot};
        class_2371<class_1799> list = listFor(s);
        if (list != null) list.set(s[0], stack);
    }

    @Override public class_1799 method_5434(int slot, int amount) {
        int[] s = {slot};
        class_2371<class_1799> list = listFor(s);
        if (list == null || list.get(s[0]).method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 taken = list.get(s[0]).method_7971(amount);
        if (list.get(s[0]).method_7960()) list.set(s[0], class_1799.field_8037);
        return taken;
    }

    @Override public class_1799 method_5441(int slot) {
        int[] s = {slot};
        class_2371<class_1799> list = listFor(s);
        if (list == null) return class_1799.field_8037;
        class_1799 old = list.get(s[0]);
        list.set(s[0], class_1799.field_8037);
        return old;
    }

    @Override public boolean method_5442() {
        for (class_2371<class_1799> list : combined) for (class_1799 s : list) if (!s.method_7960()) return false;
        return true;
    }

    public int method_7376() {
        for (int i = 0; i < field_7547.size(); i++) if (field_7547.get(i).method_7960()) return i;
        return -1;
    }

    /** Merges into matching stacks (selected slot and off-hand first), then fills empty main slots; true when anything went in. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        if (stack.method_7914() > 1) {
            mergeInto(field_7547, field_7545, stack);
            mergeInto(field_7544, 0, stack);
            for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) mergeInto(field_7547, i, stack);
        }
        while (!stack.method_7960()) {
            int empty = method_7376();
            if (empty < 0) break;
            int moved = Math.min(stack.method_7947(), stack.method_7914());
            field_7547.set(empty, stack.method_7971(moved));
        }
        if (!stack.method_7960() && field_7546 != null && field_7546.method_31549().field_7477) { stack.method_7939(0); return true; }
        boolean changed = stack.method_7947() < before;
        if (changed) method_5431();
        return changed;
    }

    private static void mergeInto(class_2371<class_1799> list, int i, class_1799 stack) {
        if (i < 0 || i >= list.size() || stack.method_7960()) return;
        class_1799 there = list.get(i);
        if (there.method_7960() || !class_1799.method_31577(there, stack)) return;
        int room = Math.min(there.method_7914(), 64) - there.method_7947();
        if (room <= 0) return;
        int moved = Math.min(room, stack.method_7947());
        there.method_7933(moved);
        stack.method_7934(moved);
    }

    /** Inserts the stack; what does not fit is dropped at the player's feet. */
    public void method_7398(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960() && field_7546 != null) field_7546.method_7328(stack, false);
    }

    public int method_18861(class_1792 item) {
        int n = 0;
        for (class_2371<class_1799> list : combined) for (class_1799 s : list) if (s.method_31574(item)) n += s.method_7947();
        return n;
    }

    public boolean method_7379(class_1799 stack) {
        for (class_2371<class_1799> list : combined) for (class_1799 s : list) if (!s.method_7960() && class_1799.method_31577(s, stack)) return true;
        return false;
    }


    @Override public void method_5431() { changes++; }

    /**
     * The stub also answers false while its owner is dead but not yet removed, and true when there
     * is no owner; Minecraft's inventory checks only whether its owner has been removed, then
     * applies the same 64 squared-distance limit.
     */
    @Override public boolean method_5443(class_1657 player) { return field_7546 == null || field_7546.method_5805() && player.method_5858(field_7546) <= 64.0; }

    @Override public void method_5448() { for (class_2371<class_1799> list : combined) list.clear(); }

    public class_2499 method_7384(class_2499 out) {
        for (int i = 0; i < field_7547.size(); i++) write(out, field_7547.get(i), i);
        for (int i = 0; i < field_7548.size(); i++) write(out, field_7548.get(i), 100 + i);
        for (int i = 0; i < field_7544.size(); i++) write(out, field_7544.get(i), 150 + i);
        return out;
    }

    private static void write(class_2499 out, class_1799 stack, int slot) {
        if (stack.method_7960()) return;
        class_2487 tag = new class_2487();
        tag.method_10567("Slot", (byte) slot);
        stack.method_7953(tag);
        out.add(tag);
    }

    public void method_7397(class_2499 list) {
        method_5448();
        for (int i = 0; i < list.size(); i++) {
            class_2487 tag = list.method_10602(i);
            int slot = tag.method_10571("Slot") & 255;
            class_1799 stack = class_1799.method_7915(tag);
            if (stack.method_7960()) continue;
            if (slot < field_7547.size()) field_7547.set(slot, stack);
            else if (slot >= 100 && slot < 100 + field_7548.size()) field_7548.set(slot - 100, stack);
            else if (slot >= 150 && slot < 150 + field_7544.size()) field_7544.set(slot - 150, stack);
        }
    }
}
