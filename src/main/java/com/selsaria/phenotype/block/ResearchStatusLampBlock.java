/*
 * Keeps a facing lamp's STATUS property in step with the workshop block entity directly behind it.
 * It does this by polling on scheduled ticks instead of reacting to neighbour updates. The first
 * check runs one tick after the block is added, and every check schedules the next one 20 ticks
 * later. Comparator output is a scaled copy of the stored status.
 */
package com.selsaria.phenotype.block;

import com.selsaria.phenotype.block.entity.WorkshopBlockEntity;

import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/** Mirrors the status of the workshop behind it in its block state and comparator output, polled on the server. */
public final class ResearchStatusLampBlock extends class_2383 {
    /**
     * The status is held as an integer from 0 to 4, inclusive at both ends.
     */
    public static final class_2758 STATUS = class_2758.method_11867("status", 0, 4);

    public ResearchStatusLampBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(class_2741.field_12481, class_2350.field_11043).method_11657(STATUS, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12481, STATUS);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // The lamp's front turns toward the placer, so the workshop it reads sits on the far side
        // from the player.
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
    public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 old, boolean moved) {
        // Only the server starts the polling loop; without this first scheduled tick the lamp
        // would never read its workshop.
        if (!world.field_9236) world.method_39279(pos, this, 1);
    }

    @Override
    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Behind means the side opposite the facing: a lamp facing south reads the block to its
        // north.
        class_2338 behind = pos.method_10093(state.method_11654(class_2741.field_12481).method_10153());
        // An unloaded chunk or a missing workshop gives 0, so polling never reaches into unloaded
        // terrain.
        int target = world.method_22340(behind) && world.method_8321(behind) instanceof WorkshopBlockEntity breeder ? breeder.status() : 0;
        // The state is written only when the status differs, with flag 3 so neighbours and clients
        // are notified. Comparators are then refreshed to pick up the new output.
        if (target != state.method_11654(STATUS)) {
            world.method_8652(pos, state.method_11657(STATUS, target), 3);
            world.method_8455(pos, this);
        }
        // The next poll is scheduled every time, whether or not the state changed.
        world.method_39279(pos, this, 20);
    }

    @Override
    public boolean method_9498(class_2680 state) { return true; }

    @Override
    public int method_9572(class_2680 state, class_1937 world, class_2338 pos) {
        // Status 0 to 4 becomes a signal of 0 to 12; status 2, for example, gives 6.
        return state.method_11654(STATUS) * 3;
    }
}
