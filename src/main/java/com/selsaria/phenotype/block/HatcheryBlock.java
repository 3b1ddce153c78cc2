/*
 * Defines the hatchery block, which creates a hatchery block entity, ticks it through a shared
 * static method and opens its screen on use. The screen handler receives the block entity as its
 * inventory plus its property delegate for synced values. Replacing the hatchery with another
 * block scatters its contents and updates comparators.
 */
package com.selsaria.phenotype.block;

import com.selsaria.phenotype.block.entity.HatcheryBlockEntity;
import com.selsaria.phenotype.block.entity.ModBlockEntities;
import com.selsaria.phenotype.screen.HatcheryScreenHandler;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_747;

public class HatcheryBlock extends class_2237 {

    public HatcheryBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new HatcheryBlockEntity(pos, state);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Same-block state changes keep the inventory, and only a different block scatters it.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof HatcheryBlockEntity hatchery) {
                class_1264.method_5451(world, pos, hatchery);
            }
            world.method_8455(pos, this);
        }
        // The superclass call comes last so the block entity still exists while its items drop.
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(
            class_1937 world, class_2680 state, class_2591<T> type) {
        // The ticker is returned on both sides whenever the type matches the hatchery type, and
        // null otherwise.
        return method_31618(type, ModBlockEntities.HATCHERY,
                (given0, given1, given2, given3) -> HatcheryBlockEntity.tick(given0, given1, given2, given3));
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos,
                                  class_1657 player, class_1268 hand, class_3965 hit) {
        // The screen opens only on the server, while the client simply reports success.
        if (!world.field_9236) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof HatcheryBlockEntity hatchery) {
                // The factory builds a new handler each time the screen opens, passing the
                // hatchery and its property delegate. The title comes from the block's translation
                // key.
                player.method_17355(new class_747(
                    (syncId, inv, playerEntity) -> new HatcheryScreenHandler(syncId, inv, hatchery, hatchery.getPropertyDelegate()),
                    class_2561.method_43471("block.genome_phenotype.hatchery")));
            }
        }
        return class_1269.field_5812;
    }
}
