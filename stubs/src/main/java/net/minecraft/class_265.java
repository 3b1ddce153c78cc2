// Stand-in for Minecraft 1.20.1 (intermediary class_265, a voxel shape held as a list of boxes).
package net.minecraft;

import java.util.List;

public class class_265 {
    final List<class_238> boxes;

    class_265(List<class_238> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public class_265 method_1097() { return this; }
    public List<class_238> method_1090() { return boxes; }
    public boolean method_1110() { return boxes.isEmpty(); }
}
