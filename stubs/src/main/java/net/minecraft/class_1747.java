// Stand-in for Minecraft 1.20.1 (intermediary class_1747, an item that places its block).
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) { super(settings); this.block = block; }

    public class_2248 method_7711() { return block; }

    @Override
    public class_1269 method_7884(class_1838 context) {
        return method_7712(new class_1750(context));
    }

    public class_1269 method_7712(class_1750 context) {
        if (!context.method_7716()) return class_1269.field_5814;
        class_2680 state = method_7707(context);
        if (state == null) return class_1269.field_5814;
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_1657 player = context.method_8036();
        class_1799 stack = context.method_8041();
        if (!world.method_8652(pos, state, 11)) return class_1269.field_5814;
        // No placement sound or game event follows here, unlike Minecraft.
        method_7710(pos, world, player, stack, state);
        block.method_9567(world, pos, state, player, stack);
        if (player == null || !player.method_7337()) stack.method_7934(1);
        return class_1269.method_29236(world.field_9236);
    }

    protected class_2680 method_7707(class_1750 context) {
        class_2680 state = block.method_9605(context);
        // Minecraft also rejects a state that would collide with an entity; this stub checks only
        // method_26184.
        return state != null && state.method_26184(context.method_8045(), context.method_8037()) ? state : null;
    }

    protected boolean method_7710(class_2338 pos, class_1937 world, class_1657 player, class_1799 stack, class_2680 state) { return false; }

}
