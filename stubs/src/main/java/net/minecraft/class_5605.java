// Stand-in for Minecraft 1.20.1 (intermediary class_5605, the dilation that grows a cuboid on each side).
package net.minecraft;

public final class class_5605 {
    public static final class_5605 field_27715 = new class_5605(0);
    final float radiusX, radiusY, radiusZ;

    public class_5605(float radius) { this(radius, radius, radius); }
    public class_5605(float radiusX, float radiusY, float radiusZ) { this.radiusX = radiusX; this.radiusY = radiusY; this.radiusZ = radiusZ; }

    public class_5605 method_32094(float amount) { return new class_5605(radiusX + amount, radiusY + amount, radiusZ + amount); }
}
