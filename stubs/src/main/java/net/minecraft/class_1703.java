// Stand-in for Minecraft 1.20.1 (intermediary class_1703, a screen handler: slots, properties, quick move).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private final List<class_3913> properties = new ArrayList<>();
    private final class_3917<?> field_17493;
    public final int field_7763;

    protected class_1703(class_3917<?> type, int syncId) { this.field_17493 = type; this.field_7763 = syncId; }

    public class_3917<?> method_17358() {
        if (field_17493 == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return field_17493;
    }

    protected static void method_17359(class_1263 inventory, int expectedSize) {
        if (inventory.method_5439() < expectedSize)
            throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + expectedSize);
    }

    protected static void method_17361(class_3913 data, int expectedCount) {
        if (data.method_17389() < expectedCount)
            throw new IllegalArgumentException("Container data count " + data.method_17389() + " is smaller than expected " + expectedCount);
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    protected void method_17360(class_3913 data) { properties.add(data); }

    public class_1735 method_7611(int index) { return field_7761.get(index); }

    public abstract class_1799 method_7601(class_1657 player, int slot);
    public abstract boolean method_7597(class_1657 player);
    public boolean method_7604(class_1657 player, int id) { return false; }
    public void method_7623() {}
    public void method_7595(class_1657 player) {}

    public void method_7606(int id, int value) {
        int i = id;
        for (class_3913 p : properties) {
            if (i < p.method_17389()) { p.method_17391(i, value); return; }
            i -= p.method_17389();
        }
    }

    /** Moves the stack into slots [start, end), first merging with equal stacks, then into empty slots. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        if (stack.method_7946()) {
            int i = fromLast ? end - 1 : start;
            while (!stack.method_7960() && (fromLast ? i >= start : i < end)) {
                class_1735 slot = field_7761.get(i);
                class_1799 target = slot.method_7677();
                if (!target.method_7960() && class_1799.method_31577(stack, target)) {
                    int max = slot.method_7676(target);
                    int total = target.method_7947() + stack.method_7947();
                    if (total <= max) {
                        stack.method_7939(0); target.method_7939(total); slot.method_7668(); moved = true;
                    } else if (target.method_7947() < max) {
                        stack.method_7934(max - target.method_7947()); target.method_7939(max); slot.method_7668(); moved = true;
                    }
                }
                i += fromLast ? -1 : 1;
            }
        }
        if (!stack.method_7960()) {
            int i = fromLast ? end - 1 : start;
            while (fromLast ? i >= start : i < end) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    int max = slot.method_7676(stack);
                    slot.method_7673(stack.method_7971(Math.min(stack.method_7947(), max)));
                    moved = true;
                    break;
                }
                i += fromLast ? -1 : 1;
            }
        }
        return moved;
    }

    public static int method_7608(class_2586 blockEntity) { return blockEntity instanceof class_1263 inventory ? method_7618(inventory) : 0; }

    public static int method_7618(class_1263 inventory) {
        if (inventory == null) return 0;
        int nonEmpty = 0;
        float fill = 0F;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) continue;
            fill += stack.method_7947() / (float) Math.min(inventory.method_5444(), stack.method_7914());
            nonEmpty++;
        }
        if (inventory.method_5439() == 0) return 0;
        fill /= inventory.method_5439();
        return (int) Math.floor(fill * 14F) + (nonEmpty > 0 ? 1 : 0);
    }
}
