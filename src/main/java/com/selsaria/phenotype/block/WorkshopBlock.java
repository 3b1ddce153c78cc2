/*
 * Hosts a workshop block entity in a facing block with a lit property, ticks that entity only on
 * the server, and exposes it through a screen, a status message and comparator output.
 * Right-clicking on the server opens the entity's screen and shows its progress and water amount
 * above the hotbar. When the block is replaced by a different block, the entity's stored items are
 * dropped and comparators are refreshed before the base removal runs.
 */
package com.selsaria.phenotype.block;

import com.selsaria.phenotype.block.entity.ModBlockEntities;
import com.selsaria.phenotype.block.entity.WorkshopBlockEntity;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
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

public final class WorkshopBlock extends class_2237 {
    public WorkshopBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces north with lit set to false.
        method_9590(field_10647.method_11664().method_11657(class_2741.field_12481, class_2350.field_11043).method_11657(class_2741.field_12548, false));
    }

@Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // It uses the same per-state shape lookup as the research station.
        return DeviceShapes048.get(state);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12481, class_2741.field_12548);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // The front faces the placer: a player looking east places a block facing west.
        return method_9564().method_11657(class_2741.field_12481, context.method_8042().method_10153());
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(class_2741.field_12481, rotation.method_10503(state.method_11654(class_2741.field_12481)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(class_2741.field_12481)));
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new WorkshopBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The client gets a null ticker, so workshop logic runs only on the server; there, a
        // ticker is returned only when the type is WORKSHOP.
        return world.field_9236 ? null : method_31618(type, ModBlockEntities.WORKSHOP, (level, pos, blockState, blockEntity) ->
                WorkshopBlockEntity.tick(level, pos, blockState, blockEntity));
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (world.field_9236) return class_1269.field_5812;
        if (world.method_8321(pos) instanceof WorkshopBlockEntity machine) {
            player.method_17355(machine);
            // The message arguments are, in order, the entity's progress, the constant 120 and its
            // water in millibuckets; the screen opens first and the message goes above the hotbar.
            player.method_7353(class_2561.method_43469("message.genome_phenotype.workshop_status", new Object[]{machine.progress(), 120, machine.waterMillibuckets()}), true);
        }
        // The click is consumed even when no workshop entity is present.
        return class_1269.field_21466;
    }

    @Override
    public boolean method_9498(class_2680 state) {
        return true;
    }

    @Override
    public int method_9572(class_2680 state, class_1937 world, class_2338 pos) {
        // Comparator strength comes from the entity, or 0 if it is missing.
        return world.method_8321(pos) instanceof WorkshopBlockEntity machine ? machine.comparator() : 0;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 next, boolean moved) {
        // Only a real block change drops the stored items and updates comparators. That must
        // happen before the super call, which removes the block entity holding them.
        if (!state.method_27852(next.method_26204())) {
            if (world.method_8321(pos) instanceof WorkshopBlockEntity machine) class_1264.method_5451(world, pos, machine);
            world.method_8455(pos, this);
        }
        super.method_9536(state, world, pos, next, moved);
    }
}
