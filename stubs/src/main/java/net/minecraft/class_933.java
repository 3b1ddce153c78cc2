// Stand-in for Minecraft 1.20.1 (intermediary class_933, the phantom renderer).
package net.minecraft;

/** Extends its mob renderer raw, so subclasses may override the erased texture lookup. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class class_933 extends class_927 {
    private static final class_2960 TEXTURE = new class_2960("textures/entity/phantom.png");

    public class_933(class_5617.class_5618 context) {
        super(context, new class_583<class_1593>() {
            @Override public void method_2819(class_1593 entity, float limbAngle, float limbDistance, float age, float headYaw, float headPitch) {}
            @Override public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {}
        }, 0.75F);
    }

    public class_2960 method_4090(class_1593 entity) { return TEXTURE; }

    @Override public class_2960 method_3931(class_1297 entity) { return method_4090((class_1593) entity); }
}
