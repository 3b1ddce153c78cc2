// Stand-in for Minecraft 1.20.1 (intermediary class_2499, an NBT list).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    @Override public class_2520 get(int i) { return items.get(i); }
    @Override public int size() { return items.size(); }
    @Override public class_2520 set(int i, class_2520 e) { return items.set(i, e); }
    /**
     * Mixed element types are accepted here; Minecraft's list throws UnsupportedOperationException
     * when an element of another type is added or set.
     */
    @Override public void add(int i, class_2520 e) { items.add(i, e); }
    @Override public class_2520 remove(int i) { return items.remove(i); }

    public class_2520 method_10536(int i) {
        return items.remove(i);
    }

    public class_2487 method_10602(int i) {
        return i >= 0 && i < size() && get(i) instanceof class_2487 c ? c : new class_2487();
    }

    public String method_10608(int i) {
        return i >= 0 && i < size() ? get(i).method_10714() : "";
    }

    public int method_10600(int i) {
        // Any number converts here; Minecraft gives 0 unless the element is an int.
        return i >= 0 && i < size() && get(i) instanceof class_2514 n ? n.method_10702().intValue() : 0;
    }

    public byte method_10601() {
        return items.isEmpty() ? 0 : items.get(0).method_10711();
    }

    public class_2499 method_10612() {
        class_2499 copy = new class_2499();
        for (class_2520 e : items) copy.add(e.method_10707());
        return copy;
    }

    @Override public byte method_10711() { return 9; }
    @Override public class_2520 method_10707() { return method_10612(); }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        out.writeByte(method_10601());
        out.writeInt(items.size());
        for (class_2520 e : items) e.method_10713(out);
    }

    @Override public String toString() { return items.toString(); }
}
