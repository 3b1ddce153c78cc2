/*
 * Defines a block that keeps items in an attached block entity and turns to face the player who
 * places it. Placement, rotation and mirroring all act on one horizontal facing property, which
 * the builder registers and the constructor gives a default. On the server, using the block opens
 * the entity's screen. Removing it scatters the stored items and refreshes nearby comparators,
 * whose signal comes from how full the entity is.
 */
package com.selsaria.phenotype.block;

import com.selsaria.phenotype.block.entity.SampleArchiveBlockEntity;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/** Sample archive: an opaque full-cube device facing its placer, holding a 27-slot filtered store. */
public final class SampleArchiveBlock extends class_2237 {
    public SampleArchiveBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9595().method_11664().method_11657(class_2741.field_12481, class_2350.field_11043));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(class_2741.field_12481); }
    /**
     * Stores the opposite of the placer's horizontal look, so a player looking north gets a block
     * facing south, toward them.
     */
    @Override public class_2680 method_9605(class_1750 context) { return method_9564().method_11657(class_2741.field_12481, context.method_8042().method_10153()); }
    @Override public class_2680 method_9598(class_2680 state, class_2470 rotation) { return state.method_11657(class_2741.field_12481, rotation.method_10503(state.method_11654(class_2741.field_12481))); }
    /**
     * Mirroring is applied as the rotation that the mirror maps the current facing to.
     */
    @Override public class_2680 method_9569(class_2680 state, class_2415 mirror) { return state.method_26186(mirror.method_10345(state.method_11654(class_2741.field_12481))); }
    /**
     * Draws as an ordinary baked model; a block with an entity otherwise renders nothing by
     * itself.
     */
    @Override public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new SampleArchiveBlockEntity(pos, state); }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 next, boolean moved) {
        // Only a change to another block, not a turn, scatters the contents before super removes the entity.
        if (!state.method_27852(next.method_26204())) {
            if (world.method_8321(pos) instanceof SampleArchiveBlockEntity archive) class_1264.method_5451(world, pos, archive);
            // Tells adjacent comparators to recheck once the contents have left.
            world.method_8455(pos, this);
        }
        super.method_9536(state, world, pos, next, moved);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Only the server opens the screen, yet both sides report success.
        if (!world.field_9236 && world.method_8321(pos) instanceof SampleArchiveBlockEntity archive) player.method_17355(archive);
        return class_1269.field_5812;
    }

    @Override public boolean method_9498(class_2680 state) { return true; }
    /**
     * With no entity at the position, the helper yields a signal of 0.
     */
    @Override public int method_9572(class_2680 state, class_1937 world, class_2338 pos) { return class_1703.method_7608(world.method_8321(pos)); }
}
