/*
 * Item subclass of class_1810 built on WildlifeToolMaterial.HORN, passing the fixed values 1 and
 * -2.8F.
 */
package com.selsaria.phenotype.item;

import net.minecraft.class_1792;
import net.minecraft.class_1810;

public final class HornPickaxeItem extends class_1810 {
	public HornPickaxeItem(class_1792.class_1793 settings) {
		super(WildlifeToolMaterial.HORN, 1, -2.8F, settings);
	}
}
