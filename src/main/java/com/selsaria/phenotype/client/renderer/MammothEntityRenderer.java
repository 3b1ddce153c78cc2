/*
 * Renders the mammoth with the proboscidean model baked from ProboscideanEntityModel.LAYER and a
 * 1.5 shadow radius. The texture is chosen again on every call from isEnchanted, so an entity
 * switches between the plain and enchanted textures as soon as that flag changes. The renderer
 * itself stores nothing per entity.
 */
package com.selsaria.phenotype.client.renderer;

import com.selsaria.phenotype.client.model.ProboscideanEntityModel;
import com.selsaria.phenotype.entity.MammothEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public final class MammothEntityRenderer extends class_927<MammothEntity, ProboscideanEntityModel<MammothEntity>> {
	private static final class_2960 TEXTURE = new class_2960("genome_phenotype", "textures/entity/mammoth.png");
	private static final class_2960 ENCHANTED_TEXTURE = new class_2960("genome_phenotype", "textures/entity/mammoth_enchanted.png");

	public MammothEntityRenderer(class_5617.class_5618 context) {
		super(context, new ProboscideanEntityModel<>(context.method_32167(ProboscideanEntityModel.LAYER)), 1.5F);
	}

	@Override public class_2960 method_3931(MammothEntity entity) { return entity.isEnchanted() ? ENCHANTED_TEXTURE : TEXTURE; }
	/**
	 * Both overloads cast to class_1308, so a non-mob argument throws ClassCastException.
	 */
	protected boolean method_4055(class_1309 entity) { return super.method_4071((class_1308) entity); }
	protected boolean method_3921(class_1297 entity) { return super.method_4071((class_1308) entity); }
}
