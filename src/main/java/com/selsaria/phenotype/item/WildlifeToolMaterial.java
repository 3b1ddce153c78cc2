/*
 * Seven tool materials, each fixing durability, mining level, mining speed and attack damage. All
 * share an enchantability of 12, and each has its own repair ingredient.
 */
package com.selsaria.phenotype.item;

import net.minecraft.class_1802;
import net.minecraft.class_1832;
import net.minecraft.class_1856;

public enum WildlifeToolMaterial implements class_1832 {
    SHELL(1100, 1, 4.0F, 6.0F),
    ANTLER(560, 1, 4.0F, 4.0F),
    HORN(980, 2, 8.0F, 3.5F),
    FANG(840, 2, 7.0F, 4.0F),
    IVORY(760, 2, 7.5F, 2.5F),
    BONE(660, 1, 6.0F, 2.0F),
    COMPOSITE(1440, 3, 8.5F, 4.0F);
    private final int durability;
    private final int level;
    private final float speed;
    private final float damage;
    /**
     * Arguments run durability, level, speed, damage, so SHELL has 1100 uses, level 1, speed 4.0
     * and damage 6.0.
     */
    WildlifeToolMaterial(int durability,int level,float speed,float damage){this.durability=durability;this.level=level;this.speed=speed;this.damage=damage;}
    public int method_8025(){return durability;}
    public float method_8027(){return speed;}
    public float method_8028(){return damage;}
    public int method_8024(){return level;}
    public int method_8026(){return 12;}
    /**
     * The switch covers every constant; horn, fang and ivory accept any one of several items for
     * repair.
     */
    public class_1856 method_8023(){return switch(this){case SHELL->class_1856.method_8091(ModItems.TURTLE_SHELL_FRAGMENT);case ANTLER->class_1856.method_8091(ModItems.ELK_ANTLER_FRAGMENT);case HORN->class_1856.method_8091(ModItems.BEAST_HORN_FRAGMENT,ModItems.DEMON_HORN_FRAGMENT);case FANG->class_1856.method_8091(ModItems.SABER_FANG,ModItems.SABER_CLAW,Content042.CLEANSED_FANG);case IVORY->class_1856.method_8091(ModItems.IVORY_FRAGMENT,Content042.PURIFIED_IVORY);case BONE->class_1856.method_8091(class_1802.field_8606);case COMPOSITE->class_1856.method_8091(Equipment034.BIO_COMPOSITE_PLATE);};}
}
