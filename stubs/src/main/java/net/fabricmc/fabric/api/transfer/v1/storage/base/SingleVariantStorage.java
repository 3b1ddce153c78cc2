// Stand-in for Fabric API transfer v1 (SingleVariantStorage: one slot holding one variant and an amount).
package net.fabricmc.fabric.api.transfer.v1.storage.base;

import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;

public abstract class SingleVariantStorage<T extends TransferVariant<?>> extends SnapshotParticipant<ResourceAmount<T>> implements Storage<T> {
    public T variant = getBlankVariant();
    public long amount = 0;

    protected abstract T getBlankVariant();
    protected abstract long getCapacity(T variant);
    protected boolean canInsert(T variant) { return true; }
    protected boolean canExtract(T variant) { return true; }

    public boolean isResourceBlank() { return variant.isBlank(); }
    public T getResource() { return variant; }
    public long getAmount() { return amount; }
    public long getCapacity() { return getCapacity(variant); }

    @Override
    public long insert(T insertedVariant, long maxAmount, TransactionContext transaction) {
        // A blank variant or a negative amount gives 0 in this stub, unlike Fabric API, which
        // throws IllegalArgumentException through its storage preconditions.
        if (insertedVariant.isBlank() || maxAmount < 0) return 0;
        if ((insertedVariant.equals(variant) || variant.isBlank()) && canInsert(insertedVariant)) {
            long inserted = Math.min(maxAmount, getCapacity(insertedVariant) - amount);
            if (inserted > 0) {
                updateSnapshots(transaction);
                if (variant.isBlank()) { variant = insertedVariant; amount = inserted; }
                else amount += inserted;
                return inserted;
            }
        }
        return 0;
    }

    @Override
    public long extract(T extractedVariant, long maxAmount, TransactionContext transaction) {
        // As in insert, this gives 0 where Fabric API throws.
        if (extractedVariant.isBlank() || maxAmount < 0) return 0;
        if (extractedVariant.equals(variant) && canExtract(extractedVariant)) {
            long extracted = Math.min(maxAmount, amount);
            if (extracted > 0) {
                updateSnapshots(transaction);
                amount -= extracted;
                if (amount == 0) variant = getBlankVariant();
                return extracted;
            }
        }
        return 0;
    }

    @Override protected ResourceAmount<T> createSnapshot() { return new ResourceAmount<>(variant, amount); }
    @Override protected void readSnapshot(ResourceAmount<T> snapshot) { variant = snapshot.resource(); amount = snapshot.amount(); }
}
