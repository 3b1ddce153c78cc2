// Stand-in for Minecraft 1.20.1 (intermediary class_804, one display transformation: rotation, translation, scale).
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_804 {
    public static final class_804 IDENTITY = new class_804(new Vector3f(), new Vector3f(), new Vector3f(1, 1, 1));
    private final Vector3f rotation;
    private final Vector3f translation;
    private final Vector3f scale;

    /** Rotation in degrees, translation in blocks, scale as factors. */
    public class_804(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.rotation = new Vector3f(rotation);
        this.translation = new Vector3f(translation);
        this.scale = new Vector3f(scale);
    }

    /** Applies it to the stack; the left hand mirrors X translation and the Y and Z rotations. */
    public void method_23075(boolean leftHanded, class_4587 matrices) {
        if (this == IDENTITY) return;
        float rx = this.rotation.x, ry = this.rotation.y, rz = this.rotation.z;
        if (leftHanded) { ry = -ry; rz = -rz; }
        matrices.method_46416((leftHanded ? -1 : 1) * this.translation.x, this.translation.y, this.translation.z);
        float rad = (float) Math.PI / 180F;
        matrices.method_22907(new Quaternionf().rotationXYZ(rx * rad, ry * rad, rz * rad));
        matrices.method_22905(this.scale.x, this.scale.y, this.scale.z);
    }
}
