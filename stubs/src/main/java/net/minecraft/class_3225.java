// Stand-in for Minecraft 1.20.1 (intermediary class_3225, the server player's interaction manager: using blocks and items).
package net.minecraft;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;

public class class_3225 {
    protected final class_3222 field_14008;

    public class_3225(class_3222 player) { this.field_14008 = player; }

    /** A player uses a block: Fabric's UseBlockCallback first, then the block's use (skipped when sneaking with
     * something in hand), then the held item's use on the block (off cooldown; creative keeps the count). */
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
        class_1269 event = UseBlockCallback.EVENT.invoker().interact(player, world, hand, hit);
        if (event != class_1269.field_5811) return event;
        if (player.method_7325()) return class_1269.field_5811;
        class_2338 pos = hit.method_17777();
        class_2680 state = world.method_8320(pos);
        boolean holding = !player.method_6047().method_7960() || !player.method_6079().method_7960();
        if (!(player.method_5715() && holding)) {
            class_1269 used = state.method_26204().method_9534(state, world, pos, player, hand, hit);
            if (used.method_23665()) return used;
        }
        if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        int count = stack.method_7947();
        class_1269 result = stack.method_7909().method_7884(new class_1838(player, hand, hit));
        if (player.method_7337()) stack.method_7939(count);
        return result;
    }

    /** A player uses the held item on air: the item's use, whose resulting stack replaces the one in hand. */
    public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
        if (player.method_7325() || stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        int count = stack.method_7947();
        class_1271<class_1799> used = stack.method_7909().method_7836(world, player, hand);
        class_1799 result = used.method_5466();
        if (result != stack) player.method_6122(hand, result);
        if (player.method_7337() && !result.method_7960()) result.method_7939(count);
        if (result.method_7960()) player.method_6122(hand, class_1799.field_8037);
        return used.method_5467();
    }
}
