// Stand-in for Minecraft 1.20.1 (intermediary class_630, a model part: cuboids, children, pose; drawing does nothing).
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class class_630 {
    public float field_3657, field_3656, field_3655;
    public float field_3654, field_3675, field_3674;
    public float field_37938 = 1, field_37939 = 1, field_37940 = 1;
    /**
     * Hides this part and its children together; Minecraft's part also has a separate flag that
     * hides only its own cuboids while its children still render, which this class lacks.
     */
    public boolean field_3665 = true;
    private final List<class_628> field_3663;
    private final Map<String, class_630> field_3661;
    private class_5603 defaultTransform = class_5603.field_27701;

    public class_630(List<class_628> cuboids, Map<String, class_630> children) {
        this.field_3663 = cuboids;
        this.field_3661 = children;
    }

    public class_630 method_32086(String name) {
        class_630 child = field_3661.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public boolean method_41919(String name) { return field_3661.containsKey(name); }

    /** This part followed by all its descendants, depth first. */
    public Stream<class_630> method_32088() {
        return Stream.concat(Stream.of(this), field_3661.values().stream().flatMap(class_630::method_32088));
    }

    public class_5603 method_32084() { return class_5603.method_32091(field_3657, field_3656, field_3655, field_3654, field_3675, field_3674); }

    public void method_33425(class_5603 transform) {
        field_3657 = transform.field_27702; field_3656 = transform.field_27703; field_3655 = transform.field_27704;
        field_3654 = transform.field_27705; field_3675 = transform.field_27706; field_3674 = transform.field_27707;
    }

    public class_5603 method_41921() { return defaultTransform; }
    public void method_41924(class_5603 transform) { defaultTransform = transform; }

    /** Back to the default transform with unit scale. */
    public void method_41923() {
        method_33425(defaultTransform);
        field_37938 = field_37939 = field_37940 = 1;
    }

    /** Applies this part's pivot (in 1/16 block), rotation (Z, Y, X order) and scale to the stack. */
    public void method_22703(class_4587 matrices) {
        matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0) matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        if (field_37938 != 1 || field_37939 != 1 || field_37940 != 1) matrices.method_22905(field_37938, field_37939, field_37940);
    }

    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        method_22699(matrices, vertices, light, overlay, 1, 1, 1, 1);
    }

    /** Walks the visible tree with its transforms; nothing is drawn. */
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        if (!field_3665 || field_3663.isEmpty() && field_3661.isEmpty()) return;
        matrices.method_22903();
        method_22703(matrices);
        for (class_630 child : field_3661.values()) child.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
        matrices.method_22909();
    }

    /** A box with its six textured faces, in the part's pixel units. */
    public static final class class_628 {
        /**
         * Keeps only the six faces; Minecraft's cuboid also keeps its corner bounds as fields.
         */
        private final class_593[] field_3649;

        public class_628(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                         float extraX, float extraY, float extraZ, boolean mirror, float textureWidth, float textureHeight) {
            float x1 = x - extraX, y1 = y - extraY, z1 = z - extraZ, x2 = x + sizeX + extraX, y2 = y + sizeY + extraY, z2 = z + sizeZ + extraZ;
            if (mirror) { float t = x2; x2 = x1; x1 = t; }
            float u0 = u, u1 = u + sizeZ, u2 = u1 + sizeX, u3 = u2 + sizeX, u4 = u2 + sizeZ, u5 = u4 + sizeX;
            float v0 = v, v1 = v + sizeZ, v2 = v1 + sizeY;
            float[][] box = {{x1, y1, z1}, {x2, y1, z1}, {x2, y2, z1}, {x1, y2, z1}, {x1, y1, z2}, {x2, y1, z2}, {x2, y2, z2}, {x1, y2, z2}};
            field_3649 = new class_593[] {
                new class_593(box, new int[] {4, 5, 1, 0}, u1, v0, u2, v1, textureWidth, textureHeight, mirror),
                new class_593(box, new int[] {3, 2, 6, 7}, u2, v0, u3, v1, textureWidth, textureHeight, mirror),
                new class_593(box, new int[] {0, 1, 2, 3}, u1, v1, u2, v2, textureWidth, textureHeight, mirror),
                new class_593(box, new int[] {5, 4, 7, 6}, u4, v1, u5, v2, textureWidth, textureHeight, mirror),
                new class_593(box, new int[] {1, 5, 6, 2}, u0, v1, u1, v2, textureWidth, textureHeight, mirror),
                new class_593(box, new int[] {4, 0, 3, 7}, u2, v1, u4, v2, textureWidth, textureHeight, mirror)
            };
        }
    }

    /** One face: four corners with texture coordinates in 0..1. */
    public static final class class_593 {
        public final class_618[] field_3502;

        /**
         * Stores no facing direction; Minecraft's face also keeps its normal for lighting and
         * flips it on X when the box is mirrored.
         */
        class_593(float[][] box, int[] corners, float uMin, float vMin, float uMax, float vMax, float textureWidth, float textureHeight, boolean mirror) {
            float[][] uv = {{uMax, vMin}, {uMin, vMin}, {uMin, vMax}, {uMax, vMax}};
            field_3502 = new class_618[4];
            for (int i = 0; i < 4; i++) {
                float[] p = box[corners[mirror ? 3 - i : i]];
                float[] t = uv[mirror ? 3 - i : i];
                field_3502[i] = new class_618(new Vector3f(p[0], p[1], p[2]), t[0] / textureWidth, t[1] / textureHeight);
            }
        }
    }

    /** One corner: position in pixels and texture coordinates. */
    public static final class class_618 {
        public final Vector3f field_3605;
        public final float field_3604, field_3603;

        public class_618(Vector3f position, float u, float v) { field_3605 = position; field_3604 = u; field_3603 = v; }
    }
}
