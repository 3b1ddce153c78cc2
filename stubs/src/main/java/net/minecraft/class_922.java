// Stand-in for Minecraft 1.20.1 (intermediary class_922, the living entity renderer: model plus feature layers).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M model;
    protected final List<class_3887<T, M>> features = new ArrayList<>();

    public class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        field_4673 = shadowRadius;
    }

    public final boolean method_4046(class_3887<T, M> feature) { return features.add(feature); }

    @Override public M method_4038() { return model; }

    protected void method_4042(T entity, class_4587 matrices, float tickDelta) {}

    /** Poses the model and runs the feature layers; no vertices are drawn. */
    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        method_4042(entity, matrices, tickDelta);
        float age = entity.field_6012 + tickDelta;
        model.method_2816(entity, 0, 0, tickDelta);
        model.method_2819(entity, 0, 0, age, 0, 0);
        model.method_2828(matrices, vertexConsumers.getBuffer(model.method_23500(method_3931(entity))), light, class_4608.field_21444, 1, 1, 1, 1);
        for (class_3887<T, M> feature : features) feature.method_4199(matrices, vertexConsumers, light, entity, 0, 0, tickDelta, age, 0, 0);
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** Non-generic so subclasses may widen it; no labels are drawn. */
    protected boolean method_4055(class_1309 entity) { return false; }
}
