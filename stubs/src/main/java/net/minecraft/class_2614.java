// Stand-in for Minecraft 1.20.1 (intermediary class_2614, a hopper's block entity: 5 slots and the item transfer rule).
package net.minecraft;

public class class_2614 extends class_2621 {
    public static final class_2591<class_2614> TYPE = class_2378.method_10230(class_7923.field_41181, new class_2960("minecraft", "hopper"),
            class_2591.class_2592.method_20528(class_2614::new, class_2246.field_10312).method_11034(null));

    public class_2614(class_2338 pos, class_2680 state) {
        super(TYPE, pos, state, 5);
    }

    /** Moves as much of stack as fits into the inventory from the given side; answers what is left. */
    public static class_1799 method_11260(class_1263 from, class_1263 to, class_1799 stack, class_2350 side) {
        int[] slots;
        if (to instanceof class_1278 sided && side != null) {
            slots = sided.method_5494(side);
        } else {
            slots = new int[to.method_5439()];
            for (int i = 0; i < slots.length; i++) slots[i] = i;
        }
        for (int slot : slots) {
            if (stack.method_7960()) break;
            if (!to.method_5437(slot, stack) || to instanceof class_1278 sided && !sided.method_5492(slot, stack, side)) continue;
            class_1799 present = to.method_5438(slot);
            int limit = Math.min(to.method_5444(), stack.method_7914());
            if (present.method_7960()) {
                int moved = Math.min(limit, stack.method_7947());
                to.method_5447(slot, stack.method_7971(moved));
            } else if (class_1799.method_31577(present, stack) && present.method_7947() < Math.min(limit, present.method_7914())) {
                int moved = Math.min(Math.min(limit, present.method_7914()) - present.method_7947(), stack.method_7947());
                stack.method_7934(moved);
                present.method_7933(moved);
            }
        }
        // Marks the target dirty even when nothing moved; Minecraft does so only after a transfer,
        // and also starts a cooldown when the target is an empty hopper.
        to.method_5431();
        return stack;
    }
}
