/*
 * Draws the sedative dart as a three-cuboid model built in code instead of read from a registered
 * layer, and turns it to match the entity's yaw and pitch. The model is baked once in the
 * constructor and reused for every frame and every dart. A new texture Identifier is built on each
 * call.
 */
package com.selsaria.phenotype.client.renderer;

import com.selsaria.phenotype.entity.SedativeDartEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public final class SedativeDartRenderer extends class_897<SedativeDartEntity> {
	private final class_630 model;

	public SedativeDartRenderer(class_5617.class_5618 context) {
		super(context);
		class_5609 data = new class_5609();
		// The shaft is 0.7 thick and runs from z -5 to 5. A 1.4-wide collar covers z 1 to 4, and a
		// flat fin 2 wide and 0.4 tall covers z 4 to 6. Each part starts at its own texture
		// offset.
		data.method_32111().method_32117("dart", class_5606.method_32108()
			.method_32101(0, 0).method_32097(-0.35F, -0.35F, -5.0F, 0.7F, 0.7F, 10.0F)
			.method_32101(0, 4).method_32097(-0.7F, -0.7F, 1.0F, 1.4F, 1.4F, 3.0F)
			.method_32101(0, 9).method_32097(-1.0F, -0.2F, 4.0F, 2.0F, 0.4F, 2.0F), class_5603.field_27701);
		// These texture offsets assume a 32 by 16 texture.
		this.model = class_5607.method_32110(data, 32, 16).method_32109();
	}

	@Override public class_2960 method_3931(SedativeDartEntity entity) { return new class_2960("genome_phenotype", "textures/entity/sedative_dart.png"); }

	@Override
	public void method_3936(SedativeDartEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
		matrices.method_22903();
		// Yaw is negated here. The push before the rotations and the pop after the draw keep them
		// from affecting the superclass call below.
		matrices.method_22907(class_7833.field_40716.rotationDegrees(-entity.method_36454()));
		matrices.method_22907(class_7833.field_40714.rotationDegrees(entity.method_36455()));
		model.method_22698(matrices, consumers.getBuffer(class_1921.method_23576(method_3931(entity))), light, class_4608.field_21444);
		matrices.method_22909();
		super.method_3936(entity, yaw, tickDelta, matrices, consumers, light);
	}
}
