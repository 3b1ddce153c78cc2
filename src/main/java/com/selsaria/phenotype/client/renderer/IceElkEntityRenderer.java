/*
 * Renders the ice elk with a model baked from IceElkEntityModel.LAYER, one fixed texture whatever
 * the entity's state, and a 0.82 shadow radius. The two trailing overloads cast their argument to
 * class_1308 and defer to the superclass method_4071, so passing any other entity throws
 * ClassCastException.
 */
package com.selsaria.phenotype.client.renderer;

import com.selsaria.phenotype.client.model.IceElkEntityModel;
import com.selsaria.phenotype.entity.IceElkEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public final class IceElkEntityRenderer extends class_927<IceElkEntity, IceElkEntityModel> {
	private static final class_2960 TEXTURE = new class_2960("genome_phenotype", "textures/entity/ice_elk.png");

	public IceElkEntityRenderer(class_5617.class_5618 context) {
		super(context, new IceElkEntityModel(context.method_32167(IceElkEntityModel.LAYER)), 0.82F);
	}

	@Override public class_2960 method_3931(IceElkEntity entity) { return TEXTURE; }
	protected boolean method_4055(class_1309 entity) { return super.method_4071((class_1308) entity); }
	protected boolean method_3921(class_1297 entity) { return super.method_4071((class_1308) entity); }
}
