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
        // No length limit is checked here, unlike Minecraft, which caps this write at 32767
        // characters.
        written.write(bytes, 0, bytes.length);
        return this;
    }

    /** Writes a string of at most maxLength characters; a longer one is refused as the game does. */
    public class_2540 method_10788(String value, int maxLength) {
        if (value.length() > maxLength) throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        return method_10814(value);
    }

    public String method_19772() {
        int length = method_10816();
        sync();
        // Minecraft's plain string read limits the string to 32767 characters; no limit is checked
        // here.
        String s = new String(readable, readIndex, length, StandardCharsets.UTF_8);
        readIndex += length;
        return s;
    }

    public boolean isReadable() { return readableBytes() > 0; }

    /** Frees the buffer (a no-op for an in-memory buffer); true as the last reference is gone. */
    public boolean release() { return true; }

    public String method_10800(int maxLength) {
        String s = method_19772();
        if (s.length() > maxLength) throw new RuntimeException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    /** Writes a compound (or the end tag for null) in the unnamed network form. */
    public class_2540 method_10794(class_2487 nbt) {
        try {
            java.io.DataOutputStream out = new java.io.DataOutputStream(written);
            if (nbt == null) {
                out.writeByte(0);
            } else {
                // Minecraft 1.20.1 also writes an empty root name after this type byte; it is left
                // out here.
                out.writeByte(10);
                nbt.method_10713(out);
            }
            out.flush();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public class_2487 method_10798() {
        sync();
        java.io.ByteArrayInputStream bytes = new java.io.ByteArrayInputStream(readable, readIndex, readable.length - readIndex);
        java.io.DataInputStream in = new java.io.DataInputStream(bytes);
        try {
            byte type = in.readByte();
            // No 2097152-byte size limit is applied here, unlike Minecraft's network NBT read.
            class_2487 nbt = type == 0 ? null : (class_2487) class_2507.read(type, in, 0);
            readIndex = readable.length - bytes.available();
            return nbt;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public class_2540 method_10812(class_2960 id) { return method_10814(id.toString()); }
    public class_2960 method_10810() { return new class_2960(method_19772()); }
}
