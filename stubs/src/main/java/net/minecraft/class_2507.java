// Stand-in for Minecraft 1.20.1 (intermediary class_2507, NBT binary input/output, gzip files).
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    private class_2507() {}

    public static class_2487 method_30613(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return method_10629(in);
        }
    }

    public static class_2487 method_10629(InputStream stream) throws IOException {
        // The stream given is left open here, while Minecraft's NbtIo closes it once the compound
        // has been read.
        DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(stream)));
        return method_10627(in);
    }

    public static void method_30614(class_2487 nbt, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            method_10634(nbt, out);
        }
    }

    public static void method_10634(class_2487 nbt, OutputStream stream) throws IOException {
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(stream)));
        out.writeByte(10);
        out.writeUTF("");
        nbt.method_10713(out);
        out.close();
    }

    public static class_2487 method_10627(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (class_2487) read(type, in, 0);
    }

    static class_2520 read(byte type, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (type) {
            case 1: return new class_2514(type, in.readByte());
            case 2: return new class_2514(type, in.readShort());
            case 3: return new class_2514(type, in.readInt());
            case 4: return new class_2514(type, in.readLong());
            case 5: return new class_2514(type, in.readFloat());
            case 6: return new class_2514(type, in.readDouble());
            case 8: return class_2519.method_23256(in.readUTF());
            case 7: case 11: case 12: {
                long[] values = new long[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = type == 7 ? in.readByte() : type == 11 ? in.readInt() : in.readLong();
                return new class_2513(type, values);
            }
            case 9: {
                byte element = in.readByte();
                int size = in.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < size; i++) list.add(read(element, in, depth + 1));
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                for (byte t; (t = in.readByte()) != 0; ) {
                    String key = in.readUTF();
                    compound.method_10566(key, read(t, in, depth + 1));
                }
                return compound;
            }
            default: throw new IOException("Invalid tag id: " + type);
        }
    }
}
