/*
 * A revival kit item that shows a fixed hint about the mammoth incubation route instead of acting
 * on the world. Using it in the air or on any block other than the hatchery sends the hint to the
 * player, and the tooltip carries the same line above the superclass's lines.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.block.ModBlocks;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public class MammothRevivalKitItem extends BlueprintItem {
	public MammothRevivalKitItem(class_1792.class_1793 settings) {
		super(settings);
	}

	private static void explain(class_1657 player) {
		if (player != null)
			player.method_7353(class_2561.method_43471("message.genome_phenotype.mammoth_incubation_route"), true);
	}

	@Override
	public class_1269 method_7884(class_1838 context) {
		// A click on a ModBlocks.HATCHERY block returns field_5811 at once and sends no hint.
		if (context.method_8045().method_8320(context.method_8037()).method_27852(ModBlocks.HATCHERY))
			return class_1269.field_5811;
		// The hint goes out only where field_9236 is false, while the returned result is still
		// built from field_9236 on both sides.
		if (!context.method_8045().field_9236)
			explain(context.method_8036());
		return class_1269.method_29236(context.method_8045().field_9236);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		if (!world.field_9236)
			explain(user);
		return class_1271.method_22427(user.method_5998(hand));
	}

	@Override
	public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
		tooltip.add(class_2561.method_43471("message.genome_phenotype.mammoth_incubation_route")
				.method_27692(class_124.field_1075));
		super.method_7851(stack, world, tooltip, context);
	}
}
