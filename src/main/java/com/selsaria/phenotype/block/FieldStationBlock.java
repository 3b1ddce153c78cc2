/*
 * Defines a facing, owned workstation block whose block entity holds an owner, an inventory and a
 * screen. One class serves two blocks, and the care flag chooses between them. Placement records
 * the placer as owner, and the first user claims a station that has no owner. Using the station
 * checks the owner rule, then either binds a held field analyzer on care stations or opens the
 * station screen. The comparator reads the inventory, and replacing the block scatters its
 * contents.
 */
package com.selsaria.phenotype.block;

import com.selsaria.phenotype.block.entity.FieldStationBlockEntity;
import com.selsaria.phenotype.block.entity.ModBlockEntities;
import com.selsaria.phenotype.item.ModItems;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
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
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public final class FieldStationBlock extends class_2237 {
    /**
     * Chooses the block entity type used for ticking and whether analyzer binding is offered.
     * ModBlocks passes true for the care station and false for the specimen separator.
     */
    private final boolean care;

    public class_265 method_9530(
            class_2680 state,
            class_1922 world,
            class_2338 pos,
            class_3726 context
    ) {
        return DeviceShapes048.get(state);
    }

    public FieldStationBlock(class_4970.class_2251 settings, boolean care) {
        super(settings);
        this.care = care;
        this.method_9590(
                this.method_9595().method_11664().method_11657(
                        class_2741.field_12481,
                        class_2350.field_11043
                )
        );
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{class_2741.field_12481});
    }

    public class_2680 method_9605(class_1750 context) {
        // The station faces opposite the player's horizontal facing, pointing toward whoever
        // placed it.
        return this.method_9564()
                .method_11657(class_2741.field_12481, context.method_8042().method_10153());
    }

    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(
                class_2741.field_12481,
                rotation.method_10503(state.method_11654(class_2741.field_12481))
        );
    }

    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(class_2741.field_12481)));
    }

    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new FieldStationBlockEntity(pos, state);
    }

    @Override
    public void method_9567(
            class_1937 world,
            class_2338 pos,
            class_2680 state,
            class_1309 placer,
            class_1799 stack
    ) {
        super.method_9567(world, pos, state, placer, stack);
        // A null placer leaves the station without an owner, and method_9534 then gives it to the
        // first user.
        if (!world.field_9236 && placer != null
                && world.method_8321(pos) instanceof FieldStationBlockEntity station) {
            station.setOwner(placer.method_5667());
        }
    }

    @Override
    public class_1269 method_9534(
            class_2680 state,
            class_1937 world,
            class_2338 pos,
            class_1657 player,
            class_1268 hand,
            class_3965 hit
    ) {
        // The client answers success at once. Ownership, binding and the screen are handled only
        // on the server.
        if (world.field_9236) return class_1269.field_5812;
        if (world.method_8321(pos) instanceof FieldStationBlockEntity station) {
            // Claiming happens before the permission check, so mayUse runs against the owner just
            // set.
            if (station.owner() == null) station.setOwner(player.method_5667());
            if (!station.mayUse(player)) {
                player.method_7353(
                        class_2561.method_43471("message.genome_phenotype.station_denied"),
                        true
                );
                return class_1269.field_21466;
            }
            // Binding applies only on care stations when the hand used holds a field analyzer. On
            // a separator, the analyzer opens the screen like any other item.
            if (care && player.method_5998(hand).method_31574(ModItems.FIELD_ANALYZER)) {
                boolean ok = station.bind(player, player.method_5998(hand));
                player.method_7353(
                        class_2561.method_43471(ok ? "message.genome_phenotype.station_bound" : "message.genome_phenotype.station_bind_failed"),
                        true
                );
                return class_1269.field_21466;
            }
            // The block entity itself serves as the screen factory.
            player.method_17355(station);
            return class_1269.field_21466;
        }
        // Passes when no station block entity is at the position.
        return class_1269.field_5811;
    }

    @Override
    public boolean method_9498(class_2680 state) {
        return true;
    }

    @Override
    public int method_9572(class_2680 state, class_1937 world, class_2338 pos) {
        // Signal strength comes from the block entity's inventory through the standard
        // screen-handler calculation, which gives 0 when there is no inventory.
        return class_1703.method_7608(world.method_8321(pos));
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(
            class_1937 world,
            class_2680 state,
            class_2591<T> type
    ) {
        // There is no side check here, unlike the nest. The ticker is returned on client and
        // server whenever the given type matches the one chosen by care, and null for any other
        // type.
        return method_31618(
                type,
                care ? ModBlockEntities.CARE_STATION : ModBlockEntities.SPECIMEN_SEPARATOR,
                (given0, given1, given2, given3) -> FieldStationBlockEntity.tick(
                        given0,
                        given1,
                        given2,
                        given3
                )
        );
    }

    @Override
    public void method_9536(
            class_2680 state,
            class_1937 world,
            class_2338 pos,
            class_2680 next,
            boolean moved
    ) {
        // Only a change to a different block drops the inventory, so facing changes keep the
        // contents.
        if (!state.method_27852(next.method_26204())) {
            if (world.method_8321(pos) instanceof FieldStationBlockEntity station) {
                class_1264.method_5451(world, pos, station);
            }
            // Nearby comparators are updated so they re-read the emptied position.
            world.method_8455(pos, this);
        }
        // The superclass call comes last so the block entity still exists while its items are
        // scattered.
        super.method_9536(state, world, pos, next, moved);
    }
}
