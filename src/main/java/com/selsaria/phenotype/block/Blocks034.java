/*
 * Builds one ordered, read-only table from registry path to block. It covers two workshop
 * machines, the status lamp, three decorative families with stair, slab and wall variants, and
 * three rich fossil blocks. register() adds every entry as both a block and a block item under the
 * same id. registerStorage() exposes the workshop block entity's inventory and, conditionally, its
 * water field to the transfer API.
 */
package com.selsaria.phenotype.block;

import com.selsaria.phenotype.block.entity.ModBlockEntities;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2482;
import net.minecraft.class_2510;
import net.minecraft.class_2544;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

/** Workshop machines, the research status lamp and fossil building blocks, each with a block item. */
public final class Blocks034 {
    /**
     * Emits light 6 while the state's boolean property is true and 0 otherwise; both workshop
     * machines use identical settings.
     */
    public static final class_2248 BIOPRESS = new WorkshopBlock(class_4970.class_2251.method_9630(class_2246.field_10085).method_9632(3F).method_22488().method_9631(s -> s.method_11654(class_2741.field_12548)?6:0));
    public static final class_2248 FOSSIL_WASHER = new WorkshopBlock(class_4970.class_2251.method_9630(class_2246.field_10085).method_9632(3F).method_22488().method_9631(s -> s.method_11654(class_2741.field_12548)?6:0));
    /**
     * Light is 10 when the lamp's STATUS is 1 and 3 for any other status, so the lamp never goes
     * fully dark.
     */
    public static final class_2248 STATUS_LAMP = new ResearchStatusLampBlock(class_4970.class_2251.method_9630(class_2246.field_10524).method_9631(s -> s.method_11654(ResearchStatusLampBlock.STATUS)==1?10:3));
    /**
     * This must stay below the three fields above. Static initializers run in text order and
     * blocks() reads those fields, so moving this line up would store nulls.
     */
    public static final Map<String, class_2248> BLOCKS = blocks();

    private static class Stair extends class_2510 { Stair(class_2680 base, class_4970.class_2251 s){super(base,s);} }
    /**
     * LinkedHashMap keeps insertion order, so registration follows the order of the puts.
     */
    private static Map<String, class_2248> blocks() {
        LinkedHashMap<String, class_2248> out = new LinkedHashMap<>();
        out.put("biopress", BIOPRESS); out.put("fossil_washer", FOSSIL_WASHER);
        out.put("research_status_lamp", STATUS_LAMP);
        // Each decorative block gets matching stairs, slab and wall.
        for(String n : List.of("fossil_bricks","cut_fossil_stone","bone_tiles")) {
            class_2248 base = new class_2248(class_4970.class_2251.method_9630(class_2246.field_10056));
            // Variants copy the base block's settings; for fossil_bricks this adds
            // fossil_bricks_stairs, fossil_bricks_slab and fossil_bricks_wall.
            out.put(n, base); out.put(n+"_stairs", new Stair(base.method_9564(), class_4970.class_2251.method_9630(base))); out.put(n+"_slab", new class_2482(class_4970.class_2251.method_9630(base))); out.put(n+"_wall", new class_2544(class_4970.class_2251.method_9630(base)));
        }
        // These three get strength 3 and the extra settings call, unlike the decorative bases.
        for(String n : List.of("rich_mammoth_fossil","rich_dodo_fossil","rich_saber_fossil"))
            out.put(n, new class_2248(class_4970.class_2251.method_9630(class_2246.field_10340).method_9632(3F).method_29292()));
        // Callers get a read-only view, so nothing can be added through BLOCKS after this point.
        return Collections.unmodifiableMap(out);
    }
    /**
     * Ids use the literal genome_phenotype namespace with the map key as path; the block item
     * wraps the same block instance with default item settings.
     */
    public static void register() { BLOCKS.forEach((name,b)->{ class_2960 id=new class_2960("genome_phenotype",name); class_2378.method_10230(class_7923.field_41175,id,b); class_2378.method_10230(class_7923.field_41178,id,new class_1747(b,new class_1792.class_1793())); }); }
    public static void registerStorage() {
        // Fluid storage is only exposed while the workshop is washing.
        ItemStorage.SIDED.registerForBlockEntity((b,s)->InventoryStorage.of(b,s), ModBlockEntities.WORKSHOP);
        // Returning null from the lookup means the block entity offers no fluid storage on any
        // side at that moment.
        FluidStorage.SIDED.registerForBlockEntity((b,s)->b.washing()?b.water:null, ModBlockEntities.WORKSHOP);
    }
    private Blocks034(){}
}
