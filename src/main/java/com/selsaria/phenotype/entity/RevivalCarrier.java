/*
 * Lets an object expose and replace its revival NBT compound.
 */
package com.selsaria.phenotype.entity;

import net.minecraft.class_2487;

public interface RevivalCarrier {
	class_2487 revivalData();
	void setRevivalData(class_2487 data);
}
