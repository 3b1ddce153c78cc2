// Stand-in for Minecraft 1.20.1 (intermediary class_5606, the builder collecting a model part's cuboids).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_5606 {
    /** One box as written: texture origin, corner, size, growth and mirroring. */
    record Box(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation, boolean mirror) {
        /**
         * Uses the texture size as given, while Minecraft's cuboid data also multiplies it by a
         * per-cuboid texture scale that this builder does not have.
         */
        class_630.class_628 build(int textureWidth, int textureHeight) {
            return new class_630.class_628(u, v, x, y, z, sizeX, sizeY, sizeZ, dilation.radiusX, dilation.radiusY, dilation.radiusZ, mirror, textureWidth, textureHeight);
        }
    }

    final List<Box> boxes = new ArrayList<>();
    private int u, v;
    private boolean mirror;

    public static class_5606 method_32108() { return new class_5606(); }

    public class_5606 method_32101(int u, int v) { this.u = u; this.v = v; return this; }

    public class_5606 method_32096() { return method_32106(true); }
    public class_5606 method_32106(boolean mirror) { this.mirror = mirror; return this; }

    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        return method_32098(x, y, z, sizeX, sizeY, sizeZ, class_5605.field_27715);
    }

    public class_5606 method_32098(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        boxes.add(new Box(u, v, x, y, z, sizeX, sizeY, sizeZ, dilation, mirror));
        return this;
    }
}
