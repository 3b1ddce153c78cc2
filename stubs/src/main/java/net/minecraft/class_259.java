// Stand-in for Minecraft 1.20.1 (intermediary class_259, voxel shape factories).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
    private class_259() {}

    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));

    public static class_265 method_1073() { return EMPTY; }
    public static class_265 method_1077() { return FULL; }

    public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new class_265(List.of(new class_238(x1, y1, z1, x2, y2, z2)));
    }

    /** Whether the operator holds anywhere: for AND, whether the two shapes overlap. */
    public static boolean method_1074(class_265 a, class_265 b, class_247 op) {
        if (op.apply(true, false) && !a.boxes.isEmpty()) return true;
        if (op.apply(false, true) && !b.boxes.isEmpty()) return true;
        if (op.apply(true, true)) for (class_238 x : a.boxes) for (class_238 y : b.boxes) if (x.method_994(y)) return true;
        return false;
    }

    /**
     * Appends the second shape's boxes to the first's, so overlapping or repeated boxes stay as
     * they are; Minecraft merges the two shapes into one.
     */
    public static class_265 method_1084(class_265 first, class_265 second) {
        List<class_238> boxes = new ArrayList<>(first.boxes);
        boxes.addAll(second.boxes);
        return new class_265(boxes);
    }
}
