// Stand-in for Minecraft 1.20.1 (intermediary class_2237, a block with a block entity).
package net.minecraft;

public abstract class class_2237 extends class_2248 implements class_2343 {
    protected class_2237(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return null;
    }

    @SuppressWarnings("unchecked")
    protected static <E extends class_2586, A extends class_2586> class_5558<A> method_31618(class_2591<A> given, class_2591<E> expected, class_5558<? super E> ticker) {
        return expected == given ? (class_5558<A>) ticker : null;
    }
}
