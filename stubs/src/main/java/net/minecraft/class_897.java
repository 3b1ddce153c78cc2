// Stand-in for Minecraft 1.20.1 (intermediary class_897, the entity renderer base; drawing does nothing).
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected float field_4673;
    protected float field_4672 = 1.0F;

    protected class_897(class_5617.class_5618 context) {}

    public abstract class_2960 method_3931(T entity);

    /** Base pass: a name label would go here; the stand-in draws nothing. */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {}

    /** No labels are drawn in the stand-in. Non-generic so subclasses may widen it. */
    protected boolean method_3921(class_1297 entity) { return false; }
}
