// Stand-in for Minecraft 1.20.1 (intermediary class_2470, a block rotation).
package net.minecraft;

public enum class_2470 {
    field_11467, field_11463, field_11464, field_11465;

    /** Turns a horizontal direction by this rotation (clockwise seen from above); up and down stay. */
    public class_2350 method_10503(class_2350 direction) {
        if (direction.method_10166() == class_2350.class_2351.field_11052) return direction;
        class_2350[] order = {class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039};
        int i = 0;
        while (order[i] != direction) i++;
        return order[(i + ordinal()) % 4];
    }
}
