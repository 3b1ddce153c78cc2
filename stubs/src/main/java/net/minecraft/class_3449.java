// Stand-in for Minecraft 1.20.1 (intermediary class_3449, a placed structure's start).
package net.minecraft;

public class class_3449 {
    private final class_3195 structure;
    private final class_3341 box;
    private final int pieces;

    public class_3449(class_3195 structure, class_3341 box, int pieces) {
        this.structure = structure;
        this.box = box;
        this.pieces = pieces;
    }

    public class_3195 method_16656() { return structure; }
    public boolean method_16657() { return pieces > 0; }
    public class_3341 method_14969() { return box; }
}
