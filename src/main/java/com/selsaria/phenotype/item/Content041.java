/*
 * Creates the corruption items and three class_1826 eggs for the corrupted entities, and registers
 * each under the genome_phenotype namespace. The id map keeps insertion order, so register adds
 * the items in the order they are put.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.entity.ModEntities;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class Content041 {
    public static final class_1792 DREAD_PLUME=new class_1792(new class_1792.class_1793());
    public static final class_1792 CURSED_FANG=new class_1792(new class_1792.class_1793());
    public static final class_1792 COLOSSAL_IVORY=new class_1792(new class_1792.class_1793());
    public static final class_1792 COLOSSAL_CORE=new ColossalCoreItem(new class_1792.class_1793().method_7889(16));

    /**
     * Must stay below the four item fields. Static fields initialize top to bottom, so moving this
     * line up would fill the map with null items.
     */
    public static final Map<String, class_1792> ITEMS=items();
    private static Map<String, class_1792> items(){
        LinkedHashMap<String, class_1792> m=new LinkedHashMap<>();
        m.put("dread_plume",DREAD_PLUME); m.put("cursed_fang",CURSED_FANG); m.put("colossal_ivory",COLOSSAL_IVORY);
        m.put("colossal_corruption_core",COLOSSAL_CORE);
        // These eggs exist only as map values, so other code reaches them through ITEMS.
        // ModEntities must already hold these entity types when this class loads.
        m.put("corrupted_dodo_spawn_egg", new class_1826(ModEntities.CORRUPTED_DODO,0x392F46,0xE78F43,new class_1792.class_1793()));
        m.put("corrupted_saber_cat_spawn_egg", new class_1826(ModEntities.CORRUPTED_SABER_CAT,0x352C44,0xDA523D,new class_1792.class_1793()));
        m.put("colossal_corrupted_mammoth_spawn_egg", new class_1826(ModEntities.COLOSSAL_MAMMOTH,0x302838,0xE58637,new class_1792.class_1793()));
        return Collections.unmodifiableMap(m);
    }

    public static void register(){ ITEMS.forEach((id,item)-> class_2378.method_10230(class_7923.field_41178,new class_2960("genome_phenotype",id),item)); }
    private Content041(){}
}
