// Stand-in for Minecraft 1.20.1 (intermediary class_2487, an NBT compound).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    /**
     * This keeps insertion order, so method_10713 and toString list entries in the order they were
     * put; Minecraft's NbtCompound holds its entries in a HashMap, whose order does not follow
     * insertion.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    private Number num(String key) {
        return entries.get(key) instanceof class_2514 n ? n.method_10702() : 0;
    }

    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }
    public void method_10567(String key, byte v) { entries.put(key, new class_2514((byte) 1, v)); }
    public void method_10575(String key, short v) { entries.put(key, new class_2514((byte) 2, v)); }
    public void method_10569(String key, int v) { entries.put(key, new class_2514((byte) 3, v)); }
    public void method_10544(String key, long v) { entries.put(key, new class_2514((byte) 4, v)); }
    public void method_10548(String key, float v) { entries.put(key, new class_2514((byte) 5, v)); }
    public void method_10549(String key, double v) { entries.put(key, new class_2514((byte) 6, v)); }
    public void method_10556(String key, boolean v) { method_10567(key, (byte) (v ? 1 : 0)); }
    public void method_10582(String key, String v) { entries.put(key, class_2519.method_23256(v)); }

    public void method_10539(String key, int[] v) {
        long[] l = new long[v.length];
        for (int i = 0; i < v.length; i++) l[i] = v[i];
        entries.put(key, new class_2513((byte) 11, l));
    }

    public void method_10564(String key, long[] v) { entries.put(key, new class_2513((byte) 12, v.clone())); }

    public void method_25927(String key, UUID id) {
        method_10539(key, new int[] {(int) (id.getMostSignificantBits() >> 32), (int) id.getMostSignificantBits(),
                (int) (id.getLeastSignificantBits() >> 32), (int) id.getLeastSignificantBits()});
    }

    public byte method_10571(String key) { return num(key).byteValue(); }
    public short method_10568(String key) { return num(key).shortValue(); }
    public int method_10550(String key) { return num(key).intValue(); }
    public long method_10537(String key) { return num(key).longValue(); }
    public float method_10583(String key) { return num(key).floatValue(); }
    public double method_10574(String key) { return num(key).doubleValue(); }
    public boolean method_10577(String key) { return method_10571(key) != 0; }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.method_10714() : "";
    }

    public int[] method_10561(String key) {
        if (!(entries.get(key) instanceof class_2513 a) || a.method_10711() != 11) return new int[0];
        int[] out = new int[a.values.length];
        for (int i = 0; i < out.length; i++) out[i] = (int) a.values[i];
        return out;
    }

    public long[] method_10565(String key) {
        return entries.get(key) instanceof class_2513 a && a.method_10711() == 12 ? a.values.clone() : new long[0];
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof class_2513 a && a.method_10711() == 11 && a.values.length == 4;
    }

    public UUID method_25926(String key) {
        int[] v = method_10561(key);
        if (v.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + v.length);
        return new UUID((long) v[0] << 32 | (v[1] & 0xFFFFFFFFL), (long) v[2] << 32 | (v[3] & 0xFFFFFFFFL));
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == type)) return l;
        return new class_2499();
    }

    public class_2520 method_10580(String key) { return entries.get(key); }

    public byte method_10540(String key) {
        class_2520 e = entries.get(key);
        return e == null ? 0 : e.method_10711();
    }

    public boolean method_10545(String key) { return entries.containsKey(key); }

    public boolean method_10573(String key, int type) {
        byte actual = method_10540(key);
        return actual == type || type == 99 && actual >= 1 && actual <= 6;
    }

    public void method_10551(String key) { entries.remove(key); }
    public Set<String> method_10541() { return entries.keySet(); }
    public int method_10546() { return entries.size(); }
    public boolean method_33133() { return entries.isEmpty(); }

    public class_2487 method_10543(class_2487 other) {
        for (Map.Entry<String, class_2520> e : other.entries.entrySet()) {
            if (e.getValue() instanceof class_2487 c && entries.get(e.getKey()) instanceof class_2487 mine) mine.method_10543(c);
            else entries.put(e.getKey(), e.getValue().method_10707());
        }
        return this;
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }

    @Override public byte method_10711() { return 10; }
    @Override public class_2520 method_10707() { return method_10553(); }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            out.writeByte(e.getValue().method_10711());
            out.writeUTF(e.getKey());
            e.getValue().method_10713(out);
        }
        out.writeByte(0);
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        entries.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k.matches("[A-Za-z0-9._+-]+") ? k : class_2519.method_23256(k).toString()).append(':').append(v));
        return b.append('}').toString();
    }
}
