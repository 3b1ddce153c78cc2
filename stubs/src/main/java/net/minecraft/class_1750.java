// Stand-in for Minecraft 1.20.1 (intermediary class_1750, the context of placing a block item).
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 placementPos;
    protected boolean field_7904;

    public class_1750(class_1838 context) {
        this(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(), context.method_30344());
    }

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this(player.method_37908(), player, hand, stack, hit);
    }

    protected class_1750(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        class_2338 at = hit.method_17777();
        // Minecraft asks whether the clicked block can be replaced by this placement; this stub,
        // here and in method_7716, asks only whether it is air.
        this.field_7904 = world.method_8320(at).method_26215();
        this.placementPos = field_7904 ? at : at.method_10093(hit.method_17780());
    }

    @Override public class_2338 method_8037() { return placementPos; }
    public boolean method_7716() { return field_7904 || method_8045().method_8320(placementPos).method_26215(); }
    public boolean method_7717() { return field_7904; }
    public class_2350 method_7715() { return method_8042(); }
}
