// Stand-in for Minecraft 1.20.1 (intermediary class_2248, a block).
package net.minecraft;

import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;
    private class_1792 cachedItem;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.build(class_2680::new);
        this.defaultState = field_10647.method_11664();
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {}

    public class_2689<class_2248, class_2680> method_9595() { return field_10647; }

    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return class_259.method_1081(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    public class_2680 method_9605(class_1750 context) { return method_9564(); }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {}

    /** The item that places this block: the registered block item naming it, or air. */
    @Override
    public class_1792 method_8389() {
        if (cachedItem == null) {
            for (class_1792 item : class_7923.field_41178)
                if (item instanceof class_1747 blockItem && blockItem.method_7711() == this) { cachedItem = item; break; }
            if (cachedItem == null) return class_1802.field_8162;
        }
        return cachedItem;
    }

    /** How many of its item a broken state drops (a double slab drops two). */
    protected int dropCount(class_2680 state) { return 1; }

    /** What breaking the state drops: its block item (the stand-in has no loot table data). */
    public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 tool) {
        class_2248 block = state.method_26204();
        class_1792 item = block.method_8389();
        if (item == class_1802.field_8162) return List.of();
        return List.of(new class_1799(item, block.dropCount(state)));
    }

    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        if (world.field_9236 || stack.method_7960()) return;
        class_1542 item = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
        world.method_8649(item);
    }

    public static boolean method_9614(class_265 shape) {
        for (class_238 b : shape.method_1090())
            if (b.field_1323 <= 0 && b.field_1322 <= 0 && b.field_1321 <= 0 && b.field_1320 >= 1 && b.field_1325 >= 1 && b.field_1324 >= 1) return true;
        return false;
    }

    /** Whether the face of state toward side shows: not when the neighbour there is an opaque full block. */
    public static boolean method_9607(class_2680 state, class_1922 world, class_2338 pos, class_2350 side, class_2338 otherPos) {
        class_2680 other = world.method_8320(otherPos);
        return !(other.method_26225() && other.method_26216(world, otherPos));
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
