// Stand-in for Minecraft 1.20.1 (intermediary class_2513, an NBT array of bytes, ints or longs).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class class_2513 implements class_2520 {
    private final byte type;
    final long[] values;

    public class_2513(byte type, long[] values) {
        this.type = type;
        this.values = values;
    }

    @Override public byte method_10711() { return type; }
    @Override public class_2520 method_10707() { return new class_2513(type, values.clone()); }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        out.writeInt(values.length);
        for (long v : values) {
            if (type == 7) out.writeByte((int) v); else if (type == 11) out.writeInt((int) v); else out.writeLong(v);
        }
    }

    @Override public boolean equals(Object o) { return o instanceof class_2513 a && a.type == type && Arrays.equals(a.values, values); }
    @Override public int hashCode() { return Arrays.hashCode(values) * 31 + type; }
    /**
     * Minecraft prints byte and long elements with B and L suffixes and no spaces, unlike this
     * form.
     */
    @Override public String toString() { return "[" + (type == 7 ? "B;" : type == 11 ? "I;" : "L;") + Arrays.toString(values).replaceAll("[\\[\\]]", "") + "]"; }
}
