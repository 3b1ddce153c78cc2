// Stand-in for Minecraft 1.20.1 (intermediary class_2540, a packet byte buffer held in memory).
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] readable = new byte[0];
    private int readIndex;

    private void sync() {
        if (readable.length != written.size()) readable = written.toByteArray();
    }

    public class_2540 writeByte(int value) { written.write(value); return this; }

    public byte readByte() {
        sync();
        if (readIndex >= readable.length) throw new IndexOutOfBoundsException("readerIndex(" + readIndex + ") + length(1) exceeds writerIndex(" + readable.length + ")");
        return readable[readIndex++];
    }

    public int readableBytes() { sync(); return readable.length - readIndex; }

    public class_2540 method_10804(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) return value;
        }
    }

    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        written.write(bytes, 0, bytes.length);
        return this;
    }

    public String method_19772() {
        int length = method_10816();
        sync();
        String s = new String(readable, readIndex, length, StandardCharsets.UTF_8);
        readIndex += length;
        return s;
    }

    public class_2540 method_10812(class_2960 id) { return method_10814(id.toString()); }
    public class_2960 method_10810() { return new class_2960(method_19772()); }
}
