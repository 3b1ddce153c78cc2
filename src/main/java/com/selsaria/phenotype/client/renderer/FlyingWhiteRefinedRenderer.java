/*
 * Draws the refined flying white creature with a model baked from the "flying_white_refined"
 * cuboid layer and a 0.8 shadow radius, and picks its main texture through CreatureEyes. The
 * constructor adds a feature that runs the model's glow pass over the base texture. The two
 * overloads at the end cast to class_1308 and hand off to the superclass method_4071.
 */
package com.selsaria.phenotype.client.renderer;

import com.selsaria.phenotype.client.animation.CreatureEyes;
import com.selsaria.phenotype.client.model.FlyingWhiteRefinedModel;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public final class FlyingWhiteRefinedRenderer extends class_927<FlyingWhiteEntity, FlyingWhiteRefinedModel> {
	private static final class_2960 TEXTURE = new class_2960("genome_phenotype", "textures/entity/flying_white_refined.png");

	public FlyingWhiteRefinedRenderer(class_5617.class_5618 context) {
		super(context, new FlyingWhiteRefinedModel(context.method_32167(SimpleCuboidModel.layer("flying_white_refined"))), 0.8F);
		method_4046(new class_3887<>(this) {
			@Override
			public void method_4199(class_4587 matrices, class_4597 consumers, int light, FlyingWhiteEntity entity, float limbAngle, float limbDistance, float delta, float age, float headYaw, float headPitch) {
				// Both checks must pass, so an invisible entity that has glow markings draws no
				// glow.
				if (entity.hasModule("glow_markings") && !entity.method_5767()) {
					// Uses the fixed TEXTURE, not the eye-adjusted texture that method_3931
					// returns.
					method_17165().renderGlow(matrices, consumers.getBuffer(class_1921.method_23578(TEXTURE)), class_4608.field_21444);
				}
			}
		});
	}

	@Override
	public class_2960 method_3931(FlyingWhiteEntity entity) {
		return CreatureEyes.texture(entity, TEXTURE);
	}

	/**
	 * An argument that is not a class_1308 fails the cast with ClassCastException.
	 */
	protected boolean method_4055(class_1309 entity) { return super.method_4071((class_1308) entity); }
	protected boolean method_3921(class_1297 entity) { return super.method_4071((class_1308) entity); }
}
