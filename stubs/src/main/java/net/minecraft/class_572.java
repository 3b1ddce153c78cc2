// Stand-in for Minecraft 1.20.1 (intermediary class_572, the biped model: head, hat, body, arms, legs).
package net.minecraft;

import java.util.List;

public class class_572<T extends class_1309> extends class_4592<T> {
    private final class_630 head, hat, body, rightArm, leftArm, rightLeg, leftLeg;

    public class_572(class_630 root) {
        head = root.method_32086("head");
        hat = root.method_32086("hat");
        body = root.method_32086("body");
        rightArm = root.method_32086("right_arm");
        leftArm = root.method_32086("left_arm");
        rightLeg = root.method_32086("right_leg");
        leftLeg = root.method_32086("left_leg");
    }

    /** The plain biped layout on a 64x32 (or larger) texture, grown by the dilation. */
    public static class_5609 method_32011(class_5605 dilation, float pivotOffsetY) {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0).method_32098(-4, -8, -4, 8, 8, 8, dilation), class_5603.method_32090(0, pivotOffsetY, 0));
        root.method_32117("hat", class_5606.method_32108().method_32101(32, 0).method_32098(-4, -8, -4, 8, 8, 8, dilation.method_32094(0.5F)), class_5603.method_32090(0, pivotOffsetY, 0));
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16).method_32098(-4, 0, -2, 8, 12, 4, dilation), class_5603.method_32090(0, pivotOffsetY, 0));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).method_32098(-3, -2, -2, 4, 12, 4, dilation), class_5603.method_32090(-5, 2 + pivotOffsetY, 0));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(40, 16).method_32096().method_32098(-1, -2, -2, 4, 12, 4, dilation), class_5603.method_32090(5, 2 + pivotOffsetY, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16).method_32098(-2, 0, -2, 4, 12, 4, dilation), class_5603.method_32090(-1.9F, 12 + pivotOffsetY, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 16).method_32096().method_32098(-2, 0, -2, 4, 12, 4, dilation), class_5603.method_32090(1.9F, 12 + pivotOffsetY, 0));
        return data;
    }

    @Override protected Iterable<class_630> method_22946() { return List.of(head); }

    @Override protected Iterable<class_630> method_22948() { return List.of(body, rightArm, leftArm, rightLeg, leftLeg, hat); }

    /**
     * Only aims the head and copies its pose to the hat, unlike Minecraft's biped, which also
     * swings arms and legs from the limb values and handles sneaking, riding and arm poses.
     */
    @Override public void method_2819(T entity, float limbAngle, float limbDistance, float age, float headYaw, float headPitch) {
        head.field_3675 = headYaw * 0.017453292F;
        head.field_3654 = headPitch * 0.017453292F;
        hat.method_33425(head.method_32084());
    }
}
