// Stand-in for Minecraft 1.20.1 (intermediary class_2510, a stairs block).
package net.minecraft;

public class class_2510 extends class_2248 {
    private final class_2680 baseState;

    public class_2510(class_2680 baseState, class_4970.class_2251 settings) {
        super(settings);
        this.baseState = baseState;
        // Only facing exists here; Minecraft's stairs also have half, shape and waterlogged
        // properties.
        method_9590(method_9564().method_11657(class_2741.field_12481, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12481);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        return method_9564().method_11657(class_2741.field_12481, context.method_8042());
    }
}
