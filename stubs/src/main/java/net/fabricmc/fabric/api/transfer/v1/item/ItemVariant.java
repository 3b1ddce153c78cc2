// Stand-in for Fabric API transfer v1 (ItemVariant: an item plus optional NBT, without a count).
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.Objects;

import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2487;

public final class ItemVariant implements TransferVariant<class_1792> {
    private final class_1792 item;
    private final class_2487 nbt;

    private ItemVariant(class_1792 item, class_2487 nbt) { this.item = item; this.nbt = nbt; }

    public static ItemVariant blank() { return new ItemVariant(class_1802.field_8162, null); }
    public static ItemVariant of(class_1935 item) { return of(item, null); }
    public static ItemVariant of(class_1935 item, class_2487 nbt) {
        // A null item becomes air in this stub, unlike Fabric API, where of with a null item
        // throws a NullPointerException.
        class_1792 it = item == null ? class_1802.field_8162 : item.method_8389();
        return new ItemVariant(it, nbt == null ? null : nbt.method_10553());
    }
    public static ItemVariant of(class_1799 stack) { return stack.method_7960() ? blank() : of(stack.method_7909(), stack.method_7969()); }

    @Override public boolean isBlank() { return item == null || item == class_1802.field_8162; }
    @Override public class_1792 getObject() { return item; }
    @Override public class_2487 getNbt() { return nbt == null ? null : nbt.method_10553(); }
    public class_1792 getItem() { return item; }
    public boolean matches(class_1799 stack) {
        return !stack.method_7960() && stack.method_7909() == item && Objects.equals(stack.method_7969(), nbt);
    }
    public class_1799 toStack(int count) {
        if (isBlank()) return class_1799.field_8037;
        class_1799 stack = new class_1799(item, count);
        if (nbt != null) stack.method_7980(nbt.method_10553());
        return stack;
    }
    public class_1799 toStack() { return toStack(1); }

    @Override public boolean equals(Object o) { return o instanceof ItemVariant v && v.item == item && Objects.equals(v.nbt, nbt); }
    @Override public int hashCode() { return Objects.hash(item, nbt); }
    @Override public String toString() { return "ItemVariant{" + item + (nbt == null ? "" : nbt) + "}"; }
}
