// Stand-in for Fabric API transfer v1 (TransferVariant: an immutable resource, item or fluid, with NBT).
package net.fabricmc.fabric.api.transfer.v1.storage;

import net.minecraft.class_2487;

public interface TransferVariant<O> {
    boolean isBlank();
    O getObject();
    class_2487 getNbt();
    default boolean hasNbt() { return getNbt() != null; }
    default boolean isOf(O object) { return getObject() == object; }
}
