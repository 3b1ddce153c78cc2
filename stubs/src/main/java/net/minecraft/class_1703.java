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

    private class_1799 cursor = class_1799.field_8037;
    public class_1799 method_34255() { return cursor; }
    public void method_34254(class_1799 stack) { cursor = stack; }

    /** A click on a slot, as the client's click packet asks: button 0 is the whole stack, 1 is half (or one). */
    public void method_7593(int index, int button, class_1713 action, class_1657 player) {
        // An index outside the slot list simply returns here, while Minecraft drops the cursor
        // stack for index -999 on a plain click. Only plain and shift clicks exist in this stub;
        // Minecraft also handles hotbar swap, clone, throw, drag and pick-all clicks.
        if (index < 0 || index >= field_7761.size()) return;
        class_1735 slot = field_7761.get(index);
        if (action == class_1713.field_7794) {
            class_1799 moved = method_7601(player, index);
            while (!moved.method_7960() && class_1799.method_31577(slot.method_7677(), moved)) moved = method_7601(player, index);
            return;
        }
        class_1799 held = slot.method_7677();
        if (held.method_7960()) {
            if (!cursor.method_7960() && slot.method_7680(cursor)) {
                int n = Math.min(button == 0 ? cursor.method_7947() : 1, slot.method_7676(cursor));
                slot.method_7673(cursor.method_7971(n));
            }
        } else if (slot.method_7674(player)) {
            if (cursor.method_7960()) {
                class_1799 taken = slot.method_7671(button == 0 ? held.method_7947() : (held.method_7947() + 1) / 2);
                cursor = taken;
                slot.method_7667(player, taken);
            } else if (slot.method_7680(cursor)) {
                if (class_1799.method_31577(held, cursor)) {
                    int n = Math.min(button == 0 ? cursor.method_7947() : 1, slot.method_7676(cursor) - held.method_7947());
                    if (n > 0) { held.method_7933(n); cursor.method_7934(n); }
                } else if (cursor.method_7947() <= slot.method_7676(cursor)) {
                    class_1799 swap = cursor;
                    cursor = held;
                    slot.method_48931(swap);
                }
            } else if (class_1799.method_31577(held, cursor)) {
                int n = Math.min(held.method_7947(), cursor.method_7914() - cursor.method_7947());
                if (n > 0) { class_1799 taken = slot.method_7671(n); cursor.method_7933(taken.method_7947()); slot.method_7667(player, taken); }
            }
            slot.method_7668();
        }
        if (cursor.method_7960()) cursor = class_1799.field_8037;
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);
    public abstract boolean method_7597(class_1657 player);
    public boolean method_7604(class_1657 player, int id) { return false; }
    /**
     * Minecraft's method_7623 sends changed slots, the cursor and properties to the screen's
     * listeners, and its method_7595 gives the cursor stack back to the player or drops it; in
     * this stub both do nothing.
     */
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
