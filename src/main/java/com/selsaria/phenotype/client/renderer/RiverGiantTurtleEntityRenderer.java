/*
 * Renders the river giant turtle with a model baked from RiverGiantTurtleEntityModel.LAYER, one
 * constant texture for every entity, and a 0.86 shadow radius. The two overloads take general
 * entity types but cast to class_1308 before calling the superclass method_4071, so only mobs may
 * reach them without a ClassCastException.
 */
package com.selsaria.phenotype.client.renderer;

import com.selsaria.phenotype.client.model.RiverGiantTurtleEntityModel;
import com.selsaria.phenotype.entity.RiverGiantTurtleEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public final class RiverGiantTurtleEntityRenderer extends class_927<RiverGiantTurtleEntity, RiverGiantTurtleEntityModel> {
	private static final class_2960 TEXTURE = new class_2960("genome_phenotype", "textures/entity/river_giant_turtle.png");

	public RiverGiantTurtleEntityRenderer(class_5617.class_5618 context) {
		super(context, new RiverGiantTurtleEntityModel(context.method_32167(RiverGiantTurtleEntityModel.LAYER)), 0.86F);
	}

	@Override public class_2960 method_3931(RiverGiantTurtleEntity entity) { return TEXTURE; }
	protected boolean method_4055(class_1309 entity) { return super.method_4071((class_1308) entity); }
	protected boolean method_3921(class_1297 entity) { return super.method_4071((class_1308) entity); }
}
