// Stand-in for Minecraft 1.20.1 (intermediary class_265, a voxel shape held as a list of boxes).
package net.minecraft;

import java.util.List;

public class class_265 {
    final List<class_238> boxes;

    class_265(List<class_238> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    /**
     * Returns this same shape with its boxes unmerged; Minecraft's simplify builds a new shape
     * from merged boxes.
     */
    public class_265 method_1097() { return this; }
    public List<class_238> method_1090() { return boxes; }
    public boolean method_1110() { return boxes.isEmpty(); }

    public double method_1105(class_2350.class_2351 axis) {
        double max = Double.NEGATIVE_INFINITY;
        for (class_238 b : boxes) max = Math.max(max, axis == class_2350.class_2351.field_11048 ? b.field_1320 : axis == class_2350.class_2351.field_11052 ? b.field_1325 : b.field_1324);
        return boxes.isEmpty() ? Double.NEGATIVE_INFINITY : max;
    }

    public double method_1091(class_2350.class_2351 axis) {
        double min = Double.POSITIVE_INFINITY;
        for (class_238 b : boxes) min = Math.min(min, axis == class_2350.class_2351.field_11048 ? b.field_1323 : axis == class_2350.class_2351.field_11052 ? b.field_1322 : b.field_1321);
        return boxes.isEmpty() ? Double.POSITIVE_INFINITY : min;
    }

    public class_238 method_1107() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        class_238 out = boxes.get(0);
        for (class_238 b : boxes) out = out.method_991(b);
        return out;
    }
}
