/*
 * Defines a small nest block whose block entity holds an egg and counts down toward hatching.
 * Placing the nest passes the item stack used for placement to the block entity. Using the nest
 * reports the countdown in whole seconds. Removing the block, including when its support below is
 * lost, drops whatever egg the block entity gives up. Ticking runs only on the server.
 */
package com.selsaria.phenotype.block;

import com.selsaria.phenotype.block.entity.DodoNestBlockEntity042;
import com.selsaria.phenotype.block.entity.ModBlockEntities;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public final class DodoNestBlock042 extends class_2237 {
    /**
     * Integer state property limited to 0 through 2. The constructor makes 0 the default, and
     * method_9515 must list it or states cannot carry it.
     */
    public static final class_2758 HATCH = class_2758.method_11867("hatch", 0, 2);

    public DodoNestBlock042(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(this.method_9564().method_11657(HATCH, 0));
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{HATCH});
    }

    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Outline box in sixteenths of a block: 2 to 14 on both horizontal axes and 0 to 9 high,
        // which gives a 12 by 12 footprint just over half a block tall.
        return method_9541(2.0, 0.0, 2.0, 14.0, 9.0, 14.0);
    }

    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // The collision shape is empty, so entities pass through the nest while the outline above
        // still lets players target it.
        return class_259.method_1073();
    }

    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        // Placement needs the block directly below to present a full solid top face. method_9559
        // reuses this check to remove the nest later.
        return world.method_8320(pos.method_10074()).method_26206(world, pos.method_10074(), class_2350.field_11036);
    }

    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new DodoNestBlockEntity042(pos, state);
    }

    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The client gets no ticker. On the server, method_31618 returns the tick only when the
        // given type is the nest's block entity type, and null otherwise.
        return world.field_9236
                ? null
                : method_31618(
                type,
                ModBlockEntities.DODO_NEST,
                (given0, given1, given2, given3) -> DodoNestBlockEntity042.tick(given0, given1, given2, given3)
        );
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        // Only the server passes the placing stack to the block entity, and only when one is
        // present at the position.
        if (!world.field_9236 && world.method_8321(pos) instanceof DodoNestBlockEntity042 nest) {
            nest.accept(stack);
        }
    }

    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 other, class_1936 world, class_2338 pos, class_2338 otherPos) {
        // When the neighbor below changes and support is gone, the nest becomes air. That
        // replacement goes through method_9536, which drops any held egg.
        return direction == class_2350.field_11033 && !this.method_9558(state, world, pos)
                ? class_2246.field_10124.method_9564()
                : super.method_9559(state, direction, other, world, pos, otherPos);
    }

    public class_1269 method_9534(
            class_2680 state,
            class_1937 world,
            class_2338 pos,
            class_1657 player,
            class_1268 hand,
            class_3965 hit
    ) {
        if (!world.field_9236 && world.method_8321(pos) instanceof DodoNestBlockEntity042 nest) {
            player.method_7353(class_2561.method_43469(
                    nest.remaining() == 0 ? "message.genome_phenotype.nest_blocked" : "message.genome_phenotype.nest_time",
                    new Object[]{Math.max(1, (nest.remaining() + 19) / 20)}
            ), true);
        }
        // Returns success on the client and consume on the server, so both sides treat the use as
        // handled.
        return class_1269.method_29236(world.field_9236);
    }

    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 next, boolean moved) {
        // Same-block state changes, such as a new HATCH value, are skipped. The egg is released
        // only when the nest is replaced by another block, and only on the server.
        if (!state.method_27852(next.method_26204())
                && !world.field_9236
                && world.method_8321(pos) instanceof DodoNestBlockEntity042 nest) {
            class_1799 egg = nest.releaseEgg();
            // An empty stack means there was no egg, so nothing is dropped.
            if (!egg.method_7960()) {
                method_9577(world, pos, egg);
            }
        }

        // The superclass call comes last so the block entity can still be read while the egg is
        // taken out.
        super.method_9536(state, world, pos, next, moved);
    }
}
