/*
 * Drops purification rewards at a restored creature. Every species gets essence: one, two for
 * mammoths, or four when colossal. Five named species also get a species item.
 */
package com.selsaria.phenotype.entity;

import com.selsaria.phenotype.item.Content042;
import com.selsaria.phenotype.item.ModItems;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1928;

public final class PurificationRewards042 {
	public static boolean reward(class_1309 restored, class_1309 source, String species, boolean colossal) {
		// Returns false, with nothing handled, on the client side or when the creature is no
		// longer alive. With the checked game rule off it returns true but drops nothing.
		if (restored.method_37908().field_9236 || !restored.method_5805()) return false;
		if (!restored.method_37908().method_8450().method_8355(class_1928.field_19391)) return true;
		restored.method_5775(new class_1799(Content042.PURIFIED_ESSENCE, colossal ? 4 : species.equals("mammoth") ? 2 : 1));
		switch (species) {
			// A colossal mammoth therefore drops four essence and three ivory.
			case "mammoth" -> restored.method_5775(new class_1799(Content042.PURIFIED_IVORY, colossal ? 3 : 1));
			case "dodo" -> restored.method_5775(new class_1799(Content042.CLEANSED_PLUME, 2));
			case "saber_cat" -> restored.method_5775(new class_1799(Content042.CLEANSED_FANG));
			case "lantern_moth" -> restored.method_5775(new class_1799(ModItems.MOTH_DUST, 3));
			case "hornback_beast" -> restored.method_5775(new class_1799(ModItems.BEAST_HORN_FRAGMENT, 2));
		}
		return true;
	}
	private PurificationRewards042() {}
}
