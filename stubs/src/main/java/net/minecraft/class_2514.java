// Stand-in for Minecraft 1.20.1 (intermediary class_2514, a numeric NBT element of any width).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2514 implements class_2520 {
    private final byte type;
    private final Number value;

    public class_2514(byte type, Number value) {
        this.type = type;
        this.value = value;
    }

    public Number method_10702() {
        return value;
    }

    @Override public byte method_10711() { return type; }
    @Override public class_2520 method_10707() { return this; }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        switch (type) {
            case 1 -> out.writeByte(value.byteValue());
            case 2 -> out.writeShort(value.shortValue());
            case 3 -> out.writeInt(value.intValue());
            case 4 -> out.writeLong(value.longValue());
            case 5 -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    @Override public boolean equals(Object o) { return o instanceof class_2514 n && n.type == type && n.value.equals(value); }
    /**
     * Hashes differ from Minecraft's, where an int tag hashes to its value alone; equal tags here
     * still hash alike.
     */
    @Override public int hashCode() { return value.hashCode() * 31 + type; }

    @Override
    public String toString() {
        return switch (type) {
            case 1 -> value + "b";
            case 2 -> value + "s";
            case 4 -> value + "L";
            case 5 -> value + "f";
            case 6 -> value + "d";
            default -> value.toString();
        };
    }
}
