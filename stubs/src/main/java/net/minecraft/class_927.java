// Stand-in for Minecraft 1.20.1 (intermediary class_927, the mob entity renderer).
package net.minecraft;

public abstract class class_927<T extends class_1308, M extends class_583<T>> extends class_922<T, M> {
    public class_927(class_5617.class_5618 context, M model, float shadowRadius) { super(context, model, shadowRadius); }

    /** Non-generic so subclasses may widen it; no labels are drawn. */
    protected boolean method_4071(class_1308 entity) { return super.method_4055(entity); }
}
