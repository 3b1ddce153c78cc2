/*
 * Defines a facing, model-rendered block whose behaviour depends on an integer mode fixed at
 * construction, and hands storage, access control and ticking to a research station block entity.
 * Placing it records the placer as owner on the server. Right-clicking checks the entity's access
 * rule first, then either binds a held field analyzer (only when mode is non-zero) or opens the
 * entity's screen. The mode also picks the block entity type the ticker accepts, and comparator
 * output and item drops on removal both read from that entity.
 */
package com.selsaria.phenotype.block;

import com.selsaria.phenotype.block.entity.ResearchStationBlockEntity;
import com.selsaria.phenotype.item.ModItems;

import net.minecraft.class_1264;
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
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public final class ResearchStationBlock extends class_2237 {
    /**
     * Zero disables analyzer binding on use and any other value enables it; the value is also
     * passed to ResearchStationBlockEntity.type to choose the entity type the ticker is checked
     * against.
     */
    public final int mode;

    public ResearchStationBlock(class_4970.class_2251 settings, int mode) {
        super(settings);
        this.mode = mode;
        // The default state faces north; placement replaces the facing.
        method_9590(method_9595().method_11664().method_11657(class_2741.field_12481, class_2350.field_11043));
    }

@Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // The outline comes from DeviceShapes048 for the given state; world, position and
        // collision context are ignored.
        return DeviceShapes048.get(state);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12481);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // The player's horizontal facing is reversed, so the front turns toward the placer: a
        // player looking north places a block facing south.
        return method_9564().method_11657(class_2741.field_12481, context.method_8042().method_10153());
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(class_2741.field_12481, rotation.method_10503(state.method_11654(class_2741.field_12481)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        // The mirror is turned into the rotation it implies for the current facing, and that
        // rotation is applied to the whole state.
        return state.method_26186(mirror.method_10345(state.method_11654(class_2741.field_12481)));
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ResearchStationBlockEntity(pos, state);
    }

@Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        // Ownership is written only on the server and only when there is a placer; placing without
        // one leaves the owner unset.
        if (!world.field_9236 && placer != null && world.method_8321(pos) instanceof ResearchStationBlockEntity station) {
            station.setOwner(placer.method_5667());
        }
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The client reports success without touching the entity, and the server does the work.
        if (world.field_9236) return class_1269.field_5812;
        if (world.method_8321(pos) instanceof ResearchStationBlockEntity station) {
            // Access is checked before the analyzer bind branch, so a denied player never reaches binding.
            if (!station.mayUse(player)) {
                player.method_7353(class_2561.method_43471("message.genome_phenotype.station_denied"), true);
                return class_1269.field_21466;
            }
            // With mode 0, a held field analyzer falls through to the else branch and opens the
            // screen like any other item.
            if (mode != 0 && player.method_5998(hand).method_31574(ModItems.FIELD_ANALYZER)) {
                // The boolean from bind picks which translated message is shown above the hotbar.
                player.method_7353(class_2561.method_43471(station.bind(player, player.method_5998(hand))
                        ? "message.genome_phenotype.station_bound" : "message.genome_phenotype.station_bind_failed"), true);
            } else {
                player.method_17355(station);
            }
            return class_1269.field_21466;
        }
        // Without a matching entity the click passes, so other handling may still run.
        return class_1269.field_5811;
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The ticker is returned only when the requested type equals type(mode); no client check
        // is made, so it is offered on both sides.
        return method_31618(type, ResearchStationBlockEntity.type(mode), (level, pos, blockState, blockEntity) ->
                ResearchStationBlockEntity.tick(level, pos, blockState, blockEntity));
    }

    @Override
    public boolean method_9498(class_2680 state) {
        return true;
    }

    @Override
    public int method_9572(class_2680 state, class_1937 world, class_2338 pos) {
        // Comparator strength is the station's own signal, or 0 if the entity is missing.
        return world.method_8321(pos) instanceof ResearchStationBlockEntity station ? station.signal() : 0;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 next, boolean moved) {
        // This runs only when the block itself changes, not when just a property such as facing
        // changes. The contents are scattered and comparators updated before the super call, which
        // removes the block entity.
        if (!state.method_27852(next.method_26204())) {
            if (world.method_8321(pos) instanceof ResearchStationBlockEntity station) class_1264.method_5451(world, pos, station);
            world.method_8455(pos, this);
        }
        super.method_9536(state, world, pos, next, moved);
    }
}
