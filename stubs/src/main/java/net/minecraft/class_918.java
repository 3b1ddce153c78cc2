// Stand-in for Minecraft 1.20.1 (intermediary class_918, the item renderer; nothing is drawn, the model drawn last is kept).
package net.minecraft;

public class class_918 {
    private class_1087 lastModel;

    /** Draws the stack with the given baked model in the given display mode; an empty stack draws nothing. */
    public void method_23179(class_1799 stack, class_811 renderMode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, class_1087 model) {
        if (stack.method_7960()) return;
        matrices.method_22903();
        lastModel = model;
        matrices.method_22909();
    }

    /** The model the last drawn stack was drawn with (null before any). */
    public class_1087 lastRenderedModel() { return lastModel; }
}
