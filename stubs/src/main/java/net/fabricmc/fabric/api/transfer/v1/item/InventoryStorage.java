// Stand-in for Fabric API transfer v1 (InventoryStorage: an inventory seen as item storage from one side).
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1799;
import net.minecraft.class_2350;

public interface InventoryStorage extends Storage<ItemVariant> {
    class_1263 getInventory();

    /**
     * Each call makes a new wrapper here, whereas Fabric API caches one wrapper per inventory;
     * undo state is still shared per inventory through the journal map.
     */
    static InventoryStorage of(class_1263 inventory, class_2350 direction) { return new Impl(inventory, direction); }

    final class Impl implements InventoryStorage {
        private static final Map<class_1263, Journal> JOURNALS = new WeakHashMap<>();
        private final class_1263 inventory;
        private final class_2350 side;

        Impl(class_1263 inventory, class_2350 side) { this.inventory = inventory; this.side = side; }

        @Override public class_1263 getInventory() { return inventory; }

        private int[] slots() {
            if (side != null && inventory instanceof class_1278 sided) return sided.method_5494(side);
            int[] all = new int[inventory.method_5439()];
            for (int i = 0; i < all.length; i++) all[i] = i;
            return all;
        }

        private Journal journal() { synchronized (JOURNALS) { return JOURNALS.computeIfAbsent(inventory, Journal::new); } }

        @Override
        public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            // Blank resources and non-positive amounts give 0 here; Fabric API throws on a blank
            // resource or a negative amount.
            if (resource.isBlank() || maxAmount <= 0) return 0;
            long left = maxAmount;
            // Slots are filled in one pass in slot order, so an empty slot can take items before a
            // later matching stack; Fabric API fills matching stacks first.
            for (int slot : slots()) {
                if (left <= 0) break;
                class_1799 current = inventory.method_5438(slot);
                boolean empty = current.method_7960();
                if (!empty && !resource.matches(current)) continue;
                class_1799 probe = resource.toStack((int) Math.min(left, Integer.MAX_VALUE));
                if (!inventory.method_5437(slot, probe)) continue;
                if (side != null && inventory instanceof class_1278 sided && !sided.method_5492(slot, probe, side)) continue;
                int limit = Math.min(inventory.method_5444(), probe.method_7914());
                int room = limit - (empty ? 0 : current.method_7947());
                int moved = (int) Math.min(room, left);
                if (moved <= 0) continue;
                journal().updateSnapshots(transaction);
                class_1799 next = empty ? resource.toStack(moved) : current.method_7972();
                if (!empty) next.method_7939(current.method_7947() + moved);
                inventory.method_5447(slot, next);
                left -= moved;
            }
            return maxAmount - left;
        }

        @Override
        public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            if (resource.isBlank() || maxAmount <= 0) return 0;
            long left = maxAmount;
            for (int slot : slots()) {
                if (left <= 0) break;
                class_1799 current = inventory.method_5438(slot);
                if (!resource.matches(current)) continue;
                if (side != null && inventory instanceof class_1278 sided && !sided.method_5493(slot, current, side)) continue;
                int moved = (int) Math.min(current.method_7947(), left);
                journal().updateSnapshots(transaction);
                class_1799 next = current.method_7972();
                next.method_7939(current.method_7947() - moved);
                inventory.method_5447(slot, next.method_7960() ? class_1799.field_8037 : next);
                left -= moved;
            }
            return maxAmount - left;
        }
    }

    /** Saves copies of every stack of one inventory per transaction depth; marks it dirty after the outer commit. */
    final class Journal extends SnapshotParticipant<List<class_1799>> {
        private final class_1263 inventory;
        Journal(class_1263 inventory) { this.inventory = inventory; }

        @Override protected List<class_1799> createSnapshot() {
            List<class_1799> copy = new ArrayList<>();
            for (int i = 0; i < inventory.method_5439(); i++) copy.add(inventory.method_5438(i).method_7972());
            return copy;
        }
        @Override protected void readSnapshot(List<class_1799> snapshot) {
            for (int i = 0; i < snapshot.size(); i++) inventory.method_5447(i, snapshot.get(i));
        }
        @Override protected void onFinalCommit() { inventory.method_5431(); }
    }
}
