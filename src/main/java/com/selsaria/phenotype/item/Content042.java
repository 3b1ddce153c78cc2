/*
 * Holds six plain items with default settings and registers them under the genome_phenotype
 * namespace. register feeds every entry of a read-only, insertion-ordered map to
 * class_2378.method_10230, with a class_2960 id built from the entry's key.
 */
package com.selsaria.phenotype.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class Content042 {
    public static final class_1792 PURIFIED_ESSENCE=new class_1792(new class_1792.class_1793());
    public static final class_1792 CLEANSED_PLUME=new class_1792(new class_1792.class_1793());
    public static final class_1792 CLEANSED_FANG=new class_1792(new class_1792.class_1793());
    public static final class_1792 PURIFIED_IVORY=new class_1792(new class_1792.class_1793());
    public static final class_1792 SHED_SKIN_FLAKE=new class_1792(new class_1792.class_1793());
    public static final class_1792 SABER_FUR=new class_1792(new class_1792.class_1793());

    /**
     * Declared after the fields it reads, because static initializers run in source order and an
     * earlier position would store nulls.
     */
    public static final Map<String, class_1792> ITEMS=items();
    private static Map<String, class_1792> items(){
        LinkedHashMap<String, class_1792> m=new LinkedHashMap<>();
        m.put("purified_essence",PURIFIED_ESSENCE); m.put("cleansed_plume",CLEANSED_PLUME); m.put("cleansed_fang",CLEANSED_FANG);
        m.put("purified_ivory",PURIFIED_IVORY); m.put("shed_skin_flake",SHED_SKIN_FLAKE); m.put("saber_fur",SABER_FUR);
        return Collections.unmodifiableMap(m);
    }
    /**
     * Ids come from the map keys: "shed_skin_flake" yields genome_phenotype:shed_skin_flake for
     * SHED_SKIN_FLAKE.
     */
    public static void register(){ ITEMS.forEach((id,item)-> class_2378.method_10230(class_7923.field_41178,new class_2960("genome_phenotype",id),item)); }
    private Content042(){}
}
