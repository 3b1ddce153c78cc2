/*
 * Links the block to DesignBenchBlockEntity. The entity is created at placement and ticked through
 * a ticker that checks the block entity type. When a player uses the block on the server, the
 * entity is handed to DesignBenchScreenHandler together with its property delegate.
 */
package com.selsaria.phenotype.block;

import com.selsaria.phenotype.block.entity.DesignBenchBlockEntity;
import com.selsaria.phenotype.block.entity.ModBlockEntities;
import com.selsaria.phenotype.screen.DesignBenchScreenHandler;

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

/** Design bench: ticking block entity, drops its contents when removed and opens its screen on use. */
public class DesignBenchBlock extends class_2237 {
    public DesignBenchBlock(class_4970.class_2251 settings) { super(settings); }
    /**
     * Renders the block model, since the block-with-entity base type returns an invisible render
     * type otherwise.
     */
    @Override public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new DesignBenchBlockEntity(pos, state); }
    @Override public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 next, boolean moved) {
        // Only a change to a different block drops the contents, so state changes on the same
        // bench keep the inventory; comparators are updated after the drop.
        if (!state.method_27852(next.method_26204())) { if(world.method_8321(pos) instanceof DesignBenchBlockEntity bench) class_1264.method_5451(world,pos,bench); world.method_8455(pos,this); }
        super.method_9536(state,world,pos,next,moved);
    }
    @Override public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Returns null for any other block entity type, so only the bench type ticks. There is no
        // side check, so both client and server worlds tick it.
        return method_31618(type, ModBlockEntities.DESIGN_BENCH, (w,p,s,be)->DesignBenchBlockEntity.tick(w,p,s,be));
    }
    @Override public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Menus are opened only on the server; the client returns the same success result without
        // opening anything.
        if(!world.field_9236) { class_2586 be=world.method_8321(pos); if(be instanceof DesignBenchBlockEntity bench) player.method_17355(new class_747((id,inv,p)->new DesignBenchScreenHandler(id,inv,bench,bench.getPropertyDelegate()), class_2561.method_43471("block.genome_phenotype.design_bench"))); }
        return class_1269.field_5812;
    }
}
