/*
 * Keeps an NBT snapshot of a machine's first slots and compares it on each call to detect a new
 * item kind or new item data, saving the snapshot so that a reload does not count as a change.
 */
package com.selsaria.phenotype.block.entity;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

/** Remembers which items sit in the input slots so work can restart when they change. */
final class MachineWorkState {
    private class_2499 key = new class_2499();

    boolean changed(class_1263 inventory, int slots) {
        class_2499 next = new class_2499();
        for (int slot = 0; slot < slots; slot++) {
            class_1799 stack = inventory.method_5438(slot).method_7972();
            // The count is forced to 1, so using one item of five is no change.
            if (!stack.method_7960()) {
                stack.method_7939(1);
            }
            next.add(stack.method_7953(new class_2487()));
        }
        if (next.equals(key)) {
            return false;
        }
        key = next;
        return true;
    }

    void read(class_2487 nbt) {
        key = nbt.method_10554("WorkInputs", 10).method_10612();
    }

    void write(class_2487 nbt) {
        nbt.method_10566("WorkInputs", key.method_10612());
    }
}
