// Stand-in for Minecraft 1.20.1 (intermediary class_4588, a vertex consumer; the stand-in draws nothing).
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface class_4588 {
    class_4588 DISCARD = new class_4588() {};

    // Every call accepts its values and hands back the consumer; nothing is drawn.
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) { return this; }
    default class_4588 method_1336(int red, int green, int blue, int alpha) { return this; }
    default class_4588 method_22913(float u, float v) { return this; }
    default class_4588 method_22922(int overlay) { return this; }
    default class_4588 method_22916(int light) { return this; }
    default class_4588 method_23763(Matrix3f matrix, float x, float y, float z) { return this; }
    default void method_1344() {}
}
