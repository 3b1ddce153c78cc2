// Stand-in for Minecraft 1.20.1 (intermediary class_796, the baked quad factory: one element face -> four packed vertices).
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_796 {
    private static final int VERTEX_SIZE = 8;

    /** Vertex layout per corner: x, y, z (float bits), color, u, v (float bits), light, packed normal. */
    public class_777 method_3468(Vector3f from, Vector3f to, class_783 face, class_1058 sprite, class_2350 side, class_3665 settings,
                                 class_789 rotation, boolean shade, class_2960 modelId) {
        // UVs are not UV-locked here, and they are not pulled toward their center the way
        // Minecraft does using the sprite's animation frame delta.
        float[] uv = face.field_4227 != null && face.field_4227.uvs != null ? face.field_4227.uvs : defaultUv(from, to, side);
        int turn = face.field_4227 == null ? 0 : face.field_4227.rotation / 90;
        float[][] corners = corners(side, from.x / 16, from.y / 16, from.z / 16, to.x / 16, to.y / 16, to.z / 16);
        float[][] uvs = {{uv[0], uv[1]}, {uv[0], uv[3]}, {uv[2], uv[3]}, {uv[2], uv[1]}};
        int normal = (side.method_10148() * 127 & 0xFF) | (side.method_10164() * 127 & 0xFF) << 8 | (side.method_10165() * 127 & 0xFF) << 16;
        int[] data = new int[4 * VERTEX_SIZE];
        for (int i = 0; i < 4; i++) {
            Vector3f p = new Vector3f(corners[i][0], corners[i][1], corners[i][2]);
            if (rotation != null) rotateElement(p, rotation);
            // Only X and Y turns are applied here; Minecraft transforms by the settings' full
            // affine rotation.
            if (settings.rotationX() != 0 || settings.rotationY() != 0) {
                float rad = (float) Math.PI / 180F;
                p.sub(0.5F, 0.5F, 0.5F).rotate(new Quaternionf().rotationYXZ(-settings.rotationY() * rad, -settings.rotationX() * rad, 0)).add(0.5F, 0.5F, 0.5F);
            }
            float[] t = uvs[(i + turn) % 4];
            int o = i * VERTEX_SIZE;
            data[o] = Float.floatToRawIntBits(p.x);
            data[o + 1] = Float.floatToRawIntBits(p.y);
            data[o + 2] = Float.floatToRawIntBits(p.z);
            data[o + 3] = -1;
            data[o + 4] = Float.floatToRawIntBits(sprite.method_4580(t[0]));
            data[o + 5] = Float.floatToRawIntBits(sprite.method_4570(t[1]));
            data[o + 6] = 0;
            data[o + 7] = normal;
        }
        // The quad keeps the unrotated side in this stub; Minecraft derives the face from the
        // transformed vertices.
        return new class_777(data, face.field_4226, side, sprite, shade);
    }

    /** Turns a corner about the element's origin; rescaling stretches the other two axes by 1/|cos|. */
    private static void rotateElement(Vector3f p, class_789 rotation) {
        float radians = (float) Math.toRadians(rotation.comp_1120());
        float factor = rotation.comp_1121() ? 1F / (float) Math.abs(Math.cos(radians)) : 1F;
        p.sub(rotation.comp_1118());
        switch (rotation.comp_1119()) {
            case field_11048 -> p.rotateX(radians).mul(1, factor, factor);
            case field_11052 -> p.rotateY(radians).mul(factor, 1, factor);
            case field_11051 -> p.rotateZ(radians).mul(factor, factor, 1);
        }
        p.add(rotation.comp_1118());
    }

    /** Texture area taken from the element's extent when the face names none (0..16 units). */
    private static float[] defaultUv(Vector3f from, Vector3f to, class_2350 side) {
        return switch (side) {
            case field_11033 -> new float[] {from.x, 16 - to.z, to.x, 16 - from.z};
            case field_11036 -> new float[] {from.x, from.z, to.x, to.z};
            case field_11043 -> new float[] {16 - to.x, 16 - to.y, 16 - from.x, 16 - from.y};
            case field_11035 -> new float[] {from.x, 16 - to.y, to.x, 16 - from.y};
            case field_11039 -> new float[] {from.z, 16 - to.y, to.z, 16 - from.y};
            case field_11034 -> new float[] {16 - to.z, 16 - to.y, 16 - from.z, 16 - from.y};
        };
    }

    /** The face's corners seen from outside: top-left, bottom-left, bottom-right, top-right. */
    private static float[][] corners(class_2350 side, float x1, float y1, float z1, float x2, float y2, float z2) {
        return switch (side) {
            case field_11033 -> new float[][] {{x1, y1, z2}, {x1, y1, z1}, {x2, y1, z1}, {x2, y1, z2}};
            case field_11036 -> new float[][] {{x1, y2, z1}, {x1, y2, z2}, {x2, y2, z2}, {x2, y2, z1}};
            case field_11043 -> new float[][] {{x2, y2, z1}, {x2, y1, z1}, {x1, y1, z1}, {x1, y2, z1}};
            case field_11035 -> new float[][] {{x1, y2, z2}, {x1, y1, z2}, {x2, y1, z2}, {x2, y2, z2}};
            case field_11039 -> new float[][] {{x1, y2, z1}, {x1, y1, z1}, {x1, y1, z2}, {x1, y2, z2}};
            case field_11034 -> new float[][] {{x2, y2, z2}, {x2, y1, z2}, {x2, y1, z1}, {x2, y2, z1}};
        };
    }
}
