// Stand-in for Minecraft 1.20.1 (intermediary class_3922, the campfire block: food used on it cooks by its campfire recipe).
package net.minecraft;

import java.util.Optional;

public class class_3922 extends class_2237 {
    public class_3922(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_3924(class_3924.TYPE, pos, state); }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return world.field_9236 ? null : method_31618(type, class_3924.TYPE, class_3924::method_31666);
    }

    /** Puts the held food on a free spot when it has a campfire recipe, to cook for the recipe's time. */
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (!(world.method_8321(pos) instanceof class_3924 campfire)) return class_1269.field_5811;
        class_1799 stack = player.method_5998(hand);
        Optional<class_3920> recipe = campfire.method_17502(stack);
        if (recipe.isEmpty()) return class_1269.field_5811;
        if (!world.field_9236 && campfire.method_17503(player, player.method_31549().field_7477 ? stack.method_7972() : stack, recipe.get().method_8167())) return class_1269.field_5812;
        return class_1269.field_21466;
    }
}
