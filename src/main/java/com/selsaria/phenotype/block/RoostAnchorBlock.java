/*
 * Provides a half-height facing anchor block that owns a roost anchor block entity and routes
 * right-clicks to it on the server. The owner is set from the placer or, if still unset, from the
 * first player to click. After the access check, the held item and sneaking choose between
 * unbinding, binding with a field analyzer, recalling with an empty hand, or showing a hint. Each
 * outcome is reported as a translated message above the hotbar. Replacing the block with a
 * different one unbinds the entity, and no items are dropped here.
 */
package com.selsaria.phenotype.block;

import com.selsaria.phenotype.block.entity.RoostAnchorBlockEntity;
import com.selsaria.phenotype.item.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/** Owned anchor block; right-clicking binds, recalls or unbinds through its block entity on the server. */
public final class RoostAnchorBlock extends class_2237 {
    public RoostAnchorBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9595().method_11664().method_11657(class_2741.field_12481, class_2350.field_11043));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(class_2741.field_12481); }
    /**
     * The front turns toward the placer by reversing the player's horizontal facing.
     */
    @Override public class_2680 method_9605(class_1750 context) { return method_9564().method_11657(class_2741.field_12481, context.method_8042().method_10153()); }
    @Override public class_2680 method_9598(class_2680 state, class_2470 rotation) { return state.method_11657(class_2741.field_12481, rotation.method_10503(state.method_11654(class_2741.field_12481))); }
    @Override public class_2680 method_9569(class_2680 state, class_2415 mirror) { return state.method_26186(mirror.method_10345(state.method_11654(class_2741.field_12481))); }
    @Override public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    /**
     * The box is in sixteenths of a block: the full width and depth, up to height 8, so half a
     * block tall whatever the facing.
     */
    @Override public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return method_9541(0.0, 0.0, 0.0, 16.0, 8.0, 16.0); }
    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new RoostAnchorBlockEntity(pos, state); }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        // The owner is recorded only on the server and only when a placer exists.
        if (!world.field_9236 && placer != null && world.method_8321(pos) instanceof RoostAnchorBlockEntity anchor) anchor.setOwner(placer.method_5667());
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (world.field_9236) return class_1269.field_5812;
        // Without the matching entity the click passes.
        if (!(world.method_8321(pos) instanceof RoostAnchorBlockEntity anchor)) return class_1269.field_5811;
        // An unowned anchor is claimed by the first player who clicks, and this happens before the
        // access check runs.
        if (anchor.owner() == null) anchor.setOwner(player.method_5667());
        if (!anchor.mayUse(player)) {
            // This reuses the research station's denial message key.
            player.method_7353(class_2561.method_43471("message.genome_phenotype.station_denied"), true);
            return class_1269.field_21466;
        }
        String key;
        // Order matters: sneaking with an empty hand is tested first, so it unbinds rather than
        // recalls. An empty hand without sneaking recalls, and any other item gets the hint.
        if (player.method_5998(hand).method_7960() && player.method_5715()) { anchor.unbind(); key = "roost_unbound"; }
        else if (player.method_5998(hand).method_31574(ModItems.FIELD_ANALYZER)) key = anchor.bind(player, player.method_5998(hand)) ? "station_bound" : "station_bind_failed";
        else if (player.method_5998(hand).method_7960()) key = anchor.recall(player) ? "roost_recalled" : "roost_blocked";
        else key = "roost_hint";
        // Each short key is prefixed, so "roost_recalled" is shown as
        // "message.genome_phenotype.roost_recalled".
        player.method_7353(class_2561.method_43471("message.genome_phenotype." + key), true);
        return class_1269.field_21466;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 next, boolean moved) {
        // Unbinding happens only when the block itself changes, and before the super call removes
        // the block entity.
        if (!state.method_27852(next.method_26204()) && world.method_8321(pos) instanceof RoostAnchorBlockEntity anchor) anchor.unbind();
        super.method_9536(state, world, pos, next, moved);
    }
}
