// Stand-in for Minecraft 1.20.1 (intermediary class_4587, a matrix stack of pose matrices).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.add(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22903() {
        class_4665 top = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(top.method_23761()), new Matrix3f(top.method_23762())));
    }

    public void method_22909() { stack.removeLast(); }
    public class_4665 method_23760() { return stack.getLast(); }
    public void method_22904(double x, double y, double z) { stack.getLast().method_23761().translate((float) x, (float) y, (float) z); }
    public void method_46416(float x, float y, float z) { stack.getLast().method_23761().translate(x, y, z); }

    /** Scales the pose; the normal matrix takes the inverse scale (sign only when uniform). */
    public void method_22905(float x, float y, float z) {
        stack.getLast().method_23761().scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) stack.getLast().method_23762().scale(-1);
        } else {
            // The normal matrix gets the plain inverse scale here; Minecraft also multiplies it by
            // the inverse cube root of the three inverses, so the normal scale's determinant stays
            // one.
            stack.getLast().method_23762().scale(1 / x, 1 / y, 1 / z);
        }
    }

    public void method_22907(Quaternionf rotation) {
        stack.getLast().method_23761().rotate(rotation);
        stack.getLast().method_23762().rotate(rotation);
    }

    public static final class class_4665 {
        private final Matrix4f position;
        private final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }

        public Matrix4f method_23761() { return position; }
        public Matrix3f method_23762() { return normal; }
    }
}
