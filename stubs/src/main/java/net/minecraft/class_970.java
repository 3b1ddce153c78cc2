// Stand-in for Minecraft 1.20.1 (intermediary class_970, the armor feature renderer; drawing does nothing).
package net.minecraft;

public class class_970<T extends class_1309, M extends class_572<T>, A extends class_572<T>> extends class_3887<T, M> {
    private final A innerModel;
    private final A outerModel;

    public class_970(class_3883<T, M> context, A innerModel, A outerModel, class_1092 bakery) {
        super(context);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float age, float headYaw, float headPitch) {}

    /** Layer texture of an armor item: layer 2 for the inner (leggings) model, with an optional overlay suffix. */
    private class_2960 method_4174(class_1738 item, boolean secondLayer, String overlay) {
        return new class_2960("textures/models/armor/" + item.method_7686().method_7694() + "_layer_" + (secondLayer ? 2 : 1)
                + (overlay == null ? "" : "_" + overlay) + ".png");
    }
}
