/*
 * An axe made of the bone tool material, with attack damage 5 and speed modifier -3.1.
 */
package com.selsaria.phenotype.item;

import net.minecraft.class_1743;
import net.minecraft.class_1792;

public final class BoneHatchetItem extends class_1743 {
    public BoneHatchetItem(class_1792.class_1793 settings) {
        super(WildlifeToolMaterial.BONE, 5.0F, -3.1F, settings);
    }
}
