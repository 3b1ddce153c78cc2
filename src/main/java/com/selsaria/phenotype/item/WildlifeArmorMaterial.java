/*
 * Defines the five wildlife armor materials: per-piece durability and protection, a shared
 * enchantability, equip sound, repair item, texture name, toughness and knockback resistance.
 * Shell and frost give protection to only one piece type and use a single durability for every
 * piece.
 */
package com.selsaria.phenotype.item;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1856;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

public enum WildlifeArmorMaterial implements class_1741 {
    HIDE("hide", 1.5F, 0.05F),
    SHELL("shell", 3.0F, 0.1F),
    FROST("frost", 1.0F, 0.0F),
    MAMMOTH("mammoth", 2.0F, 0.03F),
    COMPOSITE("composite", 3.0F, 0.08F);
    private final String name; private final float toughness; private final float knockback;
    WildlifeArmorMaterial(String n,float t,float k){name=n;toughness=t;knockback=k;}
    /**
     * Shell and frost use one durability for all types. Hide (the final branch), mammoth and
     * composite vary by type; for example composite with field_41935 gives 1056.
     */
    public int method_48402(class_1738.class_8051 type){
        return this==SHELL
            ?920
            :this==FROST
            ?560
            :this==COMPOSITE
            ?switch(type){case field_41934->720;case field_41935->1056;case field_41936->984;case field_41937->768;}
            :this==MAMMOTH
            ?switch(type){case field_41934->528;case field_41935->816;case field_41936->744;case field_41937->600;}
            :switch(type){case field_41934->384;case field_41935->576;case field_41936->528;case field_41937->456;};
    }
    public int method_48403(class_1738.class_8051 type){
        // Shell protects only field_41935, with 9, and frost only field_41937, with 3; every other
        // piece of those two materials gives 0.
        return this==SHELL
            ?type==class_1738.class_8051.field_41935?9:0
            :this==FROST
            ?type==class_1738.class_8051.field_41937?3:0
            :this==MAMMOTH
            ?switch(type){case field_41934,field_41937->3;case field_41935->7;case field_41936->5;}
            :this==COMPOSITE
            ?switch(type){case field_41934,field_41937->3;case field_41935->8;case field_41936->6;}
            :switch(type){case field_41934,field_41937->3;case field_41935->8;case field_41936->5;};
    }
    public int method_7699() { return 15; }
    public class_3414 method_7698() { return this == SHELL ? class_3417.field_14684 : class_3417.field_14581; }
    /**
     * Frost has no test of its own and falls through to the last choice, the icewing scale.
     */
    public class_1856 method_7695() { return class_1856.method_8091(this == MAMMOTH ? Equipment034.THERMAL_FABRIC : this == COMPOSITE ? Equipment034.BIO_COMPOSITE_PLATE : this == HIDE ? ModItems.ELEPHANT_HIDE : this == SHELL ? ModItems.TURTLE_SHELL_FRAGMENT : ModItems.ICEWING_SCALE); }
    /**
     * The name gets the genome_phenotype namespace, so shell becomes genome_phenotype:shell.
     */
    public String method_7694() { return "genome_phenotype:" + name; }
    public float method_7700() { return toughness; }
    public float method_24355() { return knockback; }
}
