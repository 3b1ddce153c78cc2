// Stand-in for Minecraft 1.20.1 (intermediary class_2415, a block mirror).
package net.minecraft;

public enum class_2415 {
    field_11302, field_11300, field_11301;

    /** The rotation that mirroring applies to a block facing the given direction. */
    public class_2470 method_10345(class_2350 direction) {
        class_2350.class_2351 axis = direction.method_10166();
        if (this == field_11300 && axis == class_2350.class_2351.field_11051) return class_2470.field_11464;
        if (this == field_11301 && axis == class_2350.class_2351.field_11048) return class_2470.field_11464;
        return class_2470.field_11467;
    }

    public class_2350 method_10343(class_2350 direction) {
        return method_10345(direction) == class_2470.field_11464 ? direction.method_10153() : direction;
    }
}
