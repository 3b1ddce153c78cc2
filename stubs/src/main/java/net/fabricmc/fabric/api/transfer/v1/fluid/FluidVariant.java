// Stand-in for Fabric API transfer v1 (FluidVariant: a fluid plus optional NBT).
package net.fabricmc.fabric.api.transfer.v1.fluid;

import java.util.Objects;

import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.minecraft.class_2487;
import net.minecraft.class_3611;

public final class FluidVariant implements TransferVariant<class_3611> {
    private static final FluidVariant BLANK = new FluidVariant(null, null);
    private final class_3611 fluid;
    private final class_2487 nbt;

    private FluidVariant(class_3611 fluid, class_2487 nbt) { this.fluid = fluid; this.nbt = nbt; }

    public static FluidVariant blank() { return BLANK; }
    public static FluidVariant of(class_3611 fluid) { return of(fluid, null); }
    /**
     * Null gives the blank variant here; Fabric API throws on null, treats the empty fluid as
     * blank and rejects flowing fluids.
     */
    public static FluidVariant of(class_3611 fluid, class_2487 nbt) { return fluid == null ? BLANK : new FluidVariant(fluid, nbt); }

    @Override public boolean isBlank() { return fluid == null; }
    @Override public class_3611 getObject() { return fluid; }
    @Override public class_2487 getNbt() { return nbt; }
    public class_3611 getFluid() { return fluid; }

    @Override public boolean equals(Object o) { return o instanceof FluidVariant v && v.fluid == fluid && Objects.equals(v.nbt, nbt); }
    @Override public int hashCode() { return Objects.hash(fluid, nbt); }
    @Override public String toString() { return "FluidVariant{" + fluid + "}"; }
}
