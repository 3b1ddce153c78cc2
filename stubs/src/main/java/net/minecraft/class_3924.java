// Stand-in for Minecraft 1.20.1 (intermediary class_3924, the campfire block entity: four spots cooking campfire recipes).
package net.minecraft;

import java.util.Optional;

public class class_3924 extends class_2586 {
    public static final class_2591<class_3924> TYPE = class_2378.method_10230(class_7923.field_41181, new class_2960("minecraft", "campfire"),
            class_2591.class_2592.method_20528((pos, state) -> new class_3924(class_3924.TYPE, pos, state), class_2246.field_17350).method_11034(null));
    private final class_2371<class_1799> items = class_2371.method_10213(4, class_1799.field_8037);
    private final int[] cookingTimes = new int[4];
    private final int[] cookingTotalTimes = new int[4];

    public class_3924(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    public class_2371<class_1799> method_17505() { return items; }

    public Optional<class_3920> method_17502(class_1799 stack) {
        if (field_11863 == null || items.stream().noneMatch(class_1799::method_7960)) return Optional.empty();
        class_1277 probe = new class_1277(stack);
        return field_11863.method_8433().method_8132(class_3956.field_17549, probe, field_11863);
    }

    /** Puts one item of the stack on a free spot to cook for the given time. */
    public boolean method_17503(class_1297 user, class_1799 stack, int cookTime) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).method_7960()) {
                cookingTotalTimes[i] = cookTime;
                cookingTimes[i] = 0;
                items.set(i, stack.method_7971(1));
                // Only marks the entity dirty, while Minecraft also emits a block-change game
                // event and updates listeners.
                method_5431();
                return true;
            }
        }
        return false;
    }

    /** One tick of a lit campfire: finished items drop as item entities above it. */
    public static void method_31666(class_1937 world, class_2338 pos, class_2680 state, class_3924 campfire) {
        boolean changed = false;
        for (int i = 0; i < campfire.items.size(); i++) {
            class_1799 stack = campfire.items.get(i);
            if (stack.method_7960()) continue;
            changed = true;
            campfire.cookingTimes[i]++;
            if (campfire.cookingTimes[i] >= campfire.cookingTotalTimes[i]) {
                class_1277 inventory = new class_1277(stack);
                class_1799 result = world.method_8433().method_8132(class_3956.field_17549, inventory, world)
                    .map(r -> r.method_8116(inventory, world.method_30349())).orElse(stack);
                // Only an empty result stays on its spot, while Minecraft checks that the item is
                // enabled and, on a drop, also updates listeners and emits a game event.
                if (result.method_7960()) continue;
                class_1264.method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, result);
                campfire.items.set(i, class_1799.field_8037);
            }
        }
        if (changed) campfire.method_5431();
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        items.clear();
        class_1262.method_5429(nbt, items);
        int[] times = nbt.method_10561("CookingTimes");
        System.arraycopy(times, 0, cookingTimes, 0, Math.min(4, times.length));
        int[] totals = nbt.method_10561("CookingTotalTimes");
        System.arraycopy(totals, 0, cookingTotalTimes, 0, Math.min(4, totals.length));
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        class_1262.method_5427(nbt, items, true);
        nbt.method_10539("CookingTimes", cookingTimes.clone());
        nbt.method_10539("CookingTotalTimes", cookingTotalTimes.clone());
    }
}
